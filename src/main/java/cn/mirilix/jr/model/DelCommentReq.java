/*
 * Request deleting one comment of a given type, built from an application passed in by the caller
 * and signed at construction.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.tools.JRMD5;

/**
 * 删除评论
 */
public class DelCommentReq extends BasicReq {
	private String commentId; // 评论id
	/**
	 * Stored without checking that it is 1 or 2; any other int is sent as is.
	 */
	private int commentType; // 评论类型 1 捡人 2 用户动态

	public DelCommentReq(MyApplication app, String commentId, int commentType) {
		super(app);
		this.commentId = commentId;
		this.commentType = commentType;
		sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(getDeviceType() + getClientKey()) + getTime());
	}

	public String getCommentId() {
		return commentId;
	}

	public int getCommentType() {
		return commentType;
	}
}
