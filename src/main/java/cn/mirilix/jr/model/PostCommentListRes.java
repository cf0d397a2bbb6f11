/*
 * Holds one page of post comments, the paging numbers, and an int isFavorite flag for the post.
 * Absent fields stay 0 or null.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.model.data.Comments;
import cn.mirilix.jr.url.BasicRes;

import java.util.List;

/**
 * 帖子评论列表
 */
public class PostCommentListRes extends BasicRes {
	private int pageIndex;
	private int totalPage;
	private int isFavorite;
	private List<Comments> comments;

	public int getPageIndex() {
		return pageIndex;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public int getIsFavorite() {
		return isFavorite;
	}

	public List<Comments> getComments() {
		return comments;
	}
}
