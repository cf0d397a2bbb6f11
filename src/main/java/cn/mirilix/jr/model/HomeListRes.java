/*
 * Holds a tag's name and image URL along with one page of posts under that tag and the paging
 * numbers. No setter exists, so absent fields stay null or 0.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.model.data.HomeListData;
import cn.mirilix.jr.url.BasicRes;

import java.util.List;

/**
 * 标签下的帖子列表
 */
public class HomeListRes extends BasicRes {
	private String tagName;
	private String tagImgURL;
	private int pageIndex;
	private int totalPage;
	private List<HomeListData> posts;

	public String getTagName() {
		return tagName;
	}

	public String getTagImgURL() {
		return tagImgURL;
	}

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
