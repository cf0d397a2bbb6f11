/*
 * Response for a keyword post search: one page of ListPost results plus the current page and total
 * page count.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.model.data.ListPost;
import cn.mirilix.jr.url.BasicRes;

import java.util.List;

/**
 * 根据关键词搜索帖子
 */
public class GlobalSearchForPostRes extends BasicRes {
	private int pageIndex; // 当前页
	private int totalPage; // 总页数
	private List<ListPost> posts; // 帖子列表

	public int getPageIndex() {
		return pageIndex;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public List<ListPost> getPosts() {
		return posts;
	}
}
