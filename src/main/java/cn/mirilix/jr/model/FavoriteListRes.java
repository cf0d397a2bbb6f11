/*
 * Response for one page of favourited posts as ListPost items, with the current page index and
 * total pages so callers can tell whether more pages remain.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.model.data.ListPost;
import cn.mirilix.jr.url.BasicRes;

import java.util.List;

/**
 * 单个用户收藏列表
 */
public class FavoriteListRes extends BasicRes {
	private int pageIndex; // 当前页
	private int totalPage; // 总页数
	private List<ListPost> favorites; // 收藏的帖子

	public int getPageIndex() {
		return pageIndex;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public List<ListPost> getFavorites() {
		return favorites;
	}
}
