/*
 * Paged list of comments on a dynamic post, carrying the total row count, the total pages, the
 * current page and that page's comments, all readable through getters.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.model.data.Comments;
import cn.mirilix.jr.url.BasicRes;

import java.util.List;

/**
 * 动态评论列表
 */
public class DyCommentListRes extends BasicRes {
	private int totalRow; // 总条数
	private int totalPage; // 总页数
	private int pageIndex; // 当前页
	private List<Comments> comments; // 评论列表

	public int getTotalRow() {
		return totalRow;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public List<Comments> getComments() {
		return comments;
	}
}
