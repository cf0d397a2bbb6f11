/*
 * Holds the member list of one group, with no paging fields. The list is null when absent.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.model.data.GroupMember;
import cn.mirilix.jr.url.BasicRes;

import java.util.List;

/**
 * 获取群组成员
 */
public class GroupMemberRes extends BasicRes {
	private List<GroupMember> groupMembers;

	public List<GroupMember> getGroupMembers() {
		return groupMembers;
	}
}
