/*
 * Holds one page of a destination's groups together with pageIndex and totalPage. groups stays
 * null if the response leaves it out.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.model.data.Group;
import cn.mirilix.jr.url.BasicRes;

import java.util.List;

/**
 * 目的地的群组列表
 */
public class GroupListRes extends BasicRes {
	private int pageIndex;
	private int totalPage;
	private List<Group> groups;

	public int getPageIndex() {
		return pageIndex;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public List<Group> getGroups() {
		return groups;
	}
}
