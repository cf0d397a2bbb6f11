/*
 * Requests one page of comments for a post, with a page size and a page index.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.tools.JRMD5;

/**
 * 帖子评论列表
 */
public class PostCommentListReq extends BasicReq {
	private String postId;
	/**
	 * pageSize is kept as a String while pageIndex is an int. Callers pass the size as text, and
	 * it is not checked or parsed here.
	 */
	private String pageSize;
	private int pageIndex;

	public PostCommentListReq(String postId, String pageSize, int pageIndex) {
		super(MyApplication.getInstance());
		this.postId = postId;
		this.pageSize = pageSize;
		this.pageIndex = pageIndex;
		sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(getDeviceType() + getClientKey()) + getTime());
	}

	public String getPostId() {
		return postId;
	}

	public String getPageSize() {
		return pageSize;
	}

	public int getPageIndex() {
		return pageIndex;
	}
}
