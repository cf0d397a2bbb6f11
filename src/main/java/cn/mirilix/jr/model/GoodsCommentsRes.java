/*
 * Holds one page of goods comments with its page index and total page count. No constructor or
 * setter assigns these fields, so any the parser leaves unset stay 0 or null.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.model.data.GoodsComment;
import cn.mirilix.jr.url.BasicRes;

import java.util.List;

/**
 * 商品评论列表
 */
public class GoodsCommentsRes extends BasicRes {
	private int pageIndex;
	private int totalPage;
	private List<GoodsComment> comments;

	public int getPageIndex() {
		return pageIndex;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public List<GoodsComment> getComments() {
		return comments;
	}
}
