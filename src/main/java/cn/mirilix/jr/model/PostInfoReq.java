/*
 * Carries a post id for a post detail request, using the application from
 * MyApplication.getInstance(); the id is not part of the sign.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.tools.JRMD5;

/**
 * 获取帖子详情
 */
public class PostInfoReq extends BasicReq {
	private String postId;

	public PostInfoReq(String postId) {
		super(MyApplication.getInstance());
		this.postId = postId;
		sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(getDeviceType() + getClientKey()) + getTime());
	}

	public String getPostId() {
		return postId;
	}
}
