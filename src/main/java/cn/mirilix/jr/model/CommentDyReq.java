/*
 * Request posting comment content on the item dyId; reCommentId and reUId name the comment and the
 * user being replied to, and sign is keyed on dyId.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.tools.JRMD5;

/** 表示评论 请求类*/
public class CommentDyReq extends BasicReq {
	private String dyId;
	private String reCommentId; //评论编号
	private String reUId; 		// 被回复人编号
	private String content;

	/**
	 * Uses the MyApplication singleton for BasicReq. sign hashes the dyId argument plus the client
	 * key, appends the time and hashes again, so a later setDyId call leaves sign matching the old
	 * id.
	 */
	public CommentDyReq(String dyId, String reCommentId, String reUId, String content) {
		super(MyApplication.getInstance());
		sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(dyId + getClientKey()) + getTime());
		this.dyId = dyId;
		this.reCommentId = reCommentId;
		this.reUId = reUId;
		this.content = content;

	}

	public String getDyId() {
		return dyId;
	}

	public void setDyId(String dyId) {
		this.dyId = dyId;
	}

	public String getReCommentId() {
		return reCommentId;
	}

	public void setReCommentId(String reCommentId) {
		this.reCommentId = reCommentId;
	}

	public String getReUId() {
		return reUId;
	}

	public void setReUId(String reUId) {
		this.reUId = reUId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

}
