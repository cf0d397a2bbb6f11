/*
 * Marks or unmarks a post as wanted. The type field chooses which, and the request is signed from
 * the user's id.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.tools.JRMD5;

/**
 * 想去 / 取消想去
 */
public class PostWantReq extends BasicReq {
	private String postId;
	private int type;// 是否想去 0=取消 1=想去

	public PostWantReq(String postId, int type) {
		super(MyApplication.getInstance());
		this.postId = postId;
		this.type = type;
		// The sign begins with getId() rather than the device type; postId and type do not enter
		// it.
		sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(getId() + getClientKey()) + getTime());
	}

	public String getPostId() {
		return postId;
	}

	public int getType() {
		return type;
	}
}
