/*
 * Holds one page of the home list of posts with pageIndex and totalPage. The list is null when
 * absent.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.model.data.PostListNew;
import cn.mirilix.jr.url.BasicRes;

import java.util.List;

/**
 * 捡人列表(首页)
 */
public class PostListNewRes extends BasicRes {
	private int pageIndex;
	private int totalPage;
	private List<PostListNew> posts;

	public int getPageIndex() {
		return pageIndex;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public List<PostListNew> getPosts() {
		return posts;
	}
}
