/*
 * Carries a post id whose browse count should go up by one, signed from device type, client key
 * and getTime().
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.tools.JRMD5;

/**
 * 浏览帖子 +1
 */
public class OkPostReq extends BasicReq {
	private String postId;

	public OkPostReq(MyApplication app, String postId) {
		super(app);
		this.postId = postId;
		sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(getDeviceType() + getClientKey()) + getTime());
	}

	public String getPostId() {
		return postId;
	}
}
