/*
 * Holds one page of groups the user has joined, with pageIndex and totalPage. The list is null
 * when absent.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.model.data.Group;
import cn.mirilix.jr.url.BasicRes;

import java.util.List;

/**
 * 查询参加的圈子
 */
public class JoinedGroupsRes extends BasicRes {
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
