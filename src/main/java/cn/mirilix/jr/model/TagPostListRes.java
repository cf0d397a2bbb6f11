/*
 * Tag post list response that does not extend BasicRes. It declares its own status, statusCode and
 * discribe fields, the tag's id, name, image URL and subscription state, the current page index
 * and total page count, and one page of ListPost.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.model.data.ListPost;

import java.util.ArrayList;
import java.util.List;

public class TagPostListRes {
	private boolean status;
	private int statusCode;
	private String discribe;

	// 标签基本信息
	private String tagId;
	private String tagName;
	private String tagImgURL;
	/**
	 * Stored as a plain int next to subId; no value of it is interpreted in this class.
	 */
	private int ifSubed;
	private String subId;

	private int pageIndex;
	private int totalPage;

	/**
	 * Starts as an empty list, so getPosts returns a non-null list unless setPosts receives null.
	 */
	private List<ListPost> posts = new ArrayList<ListPost>();

	
	
	public int getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}

	public boolean isStatus() {
		return status;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public String getDiscribe() {
		return discribe;
	}

	public String getTagId() {
		return tagId;
	}

	public String getTagName() {
		return tagName;
	}

	public String getTagImgURL() {
		return tagImgURL;
	}

	public int getIfSubed() {
		return ifSubed;
	}

	public String getSubId() {
		return subId;
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public List<ListPost> getPosts() {
		return posts;
	}

	public void setStatus(boolean status) {
		this.status = status;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	public void setDiscribe(String discribe) {
		this.discribe = discribe;
	}

	public void setTagId(String tagId) {
		this.tagId = tagId;
	}

	public void setTagName(String tagName) {
		this.tagName = tagName;
	}

	public void setTagImgURL(String tagImgURL) {
		this.tagImgURL = tagImgURL;
	}

	public void setIfSubed(int ifSubed) {
		this.ifSubed = ifSubed;
	}

	public void setSubId(String subId) {
		this.subId = subId;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public void setPosts(List<ListPost> posts) {
		this.posts = posts;
	}

}
