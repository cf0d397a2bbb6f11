/*
 * Request to edit an existing comment, carrying its id, type, text and voice URL, built on the
 * shared application instance and signed at construction.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.tools.JRMD5;

/**
 * 评论修改
 */
public class UpdateCommentReq extends BasicReq {
	private String commentId;
	private int commentType;
	private String content;
	private String commentVoiceURL;

	/**
	 * All four arguments are stored as given; nothing here checks for null content, a missing
	 * voice URL or an unknown commentType.
	 */
	public UpdateCommentReq(String commentId, int commentType, String content, String commentVoiceURL) {
		super(MyApplication.getInstance());
		this.commentId = commentId;
		this.commentType = commentType;
		this.content = content;
		this.commentVoiceURL = commentVoiceURL;
		// Device type plus client key is hashed, then hashed again with the time appended; no
		// comment field enters the sign.
		sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(getDeviceType() + getClientKey()) + getTime());
	}

	public String getCommentId() {
		return commentId;
	}

	public int getCommentType() {
		return commentType;
	}

	public String getContent() {
		return content;
	}

	public String getCommentVoiceURL() {
		return commentVoiceURL;
	}
}
