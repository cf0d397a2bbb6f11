/*
 * Response with one page of posts as HomeListData, together with the current page and total page
 * count.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.model.data.HomeListData;
import cn.mirilix.jr.url.BasicRes;

import java.util.List;

/**
 * 帖子列表
 */
public class GetPostListRes extends BasicRes {
	private int pageIndex; // 当前页
	private int totalPage; // 总页数
	private List<HomeListData> posts; // 帖子列表

	public int getPageIndex() {
		return pageIndex;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public List<HomeListData> getPosts() {
		return posts;
	}
}
