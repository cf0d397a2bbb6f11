/*
 * Request for posts similar to a given post, identified by postId and signed from device type,
 * client key and time.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.tools.JRMD5;

/**
 * 获取相似帖子
 */
public class GetLikePostReq extends BasicReq {
	private String postId; // 帖子id

	public GetLikePostReq(String postId) {
		super(MyApplication.getInstance());
		this.postId = postId;
		sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(getDeviceType() + getClientKey()) + getTime());
	}

	public String getPostId() {
		return postId;
	}
}
