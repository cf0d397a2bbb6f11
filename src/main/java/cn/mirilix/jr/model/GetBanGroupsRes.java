/*
 * Response listing the groups whose messages are muted, as Group items behind a getter.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.model.data.Group;
import cn.mirilix.jr.url.BasicRes;

import java.util.List;

/**
 * 免打扰群
 */
public class GetBanGroupsRes extends BasicRes {
	private List<Group> groups; // 屏蔽消息的群

	public List<Group> getGroups() {
		return groups;
	}
}
