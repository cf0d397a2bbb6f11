/*
 * Groups the user has joined: a reported total and the group list, with nothing here tying the
 * total to the list's size.
 */
package cn.mirilix.jr.model.data;

import java.util.List;

/**
 * 加入的圈子
 */
public class JoinGroup {
	private int totalGroupCount;	// 圈子总数
	private List<Group> groups;	// 圈子列表

	public int getTotalGroupCount() {
		return totalGroupCount;
	}

	public List<Group> getGroups() {
		return groups;
	}
}
