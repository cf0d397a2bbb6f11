/*
 * Holds one page of a single user's posts with pageIndex and totalPage. The posts list is null
 * when absent.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.model.data.ListPost;
import cn.mirilix.jr.url.BasicRes;

import java.util.List;

/**
 * 单个用户的发帖列表
 */
public class PersonPostListRes extends BasicRes {
	private int pageIndex;
	private int totalPage;
	private List<ListPost> posts;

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
