/*
 * Response carrying a list of Group entries the user belongs to, exposed through a single getter.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.model.data.Group;
import cn.mirilix.jr.url.BasicRes;

import java.util.List;

/**
 * 用户好友列表
 */
public class FrListRes extends BasicRes {
	private List<Group> groups; // 用户加入的群

	public List<Group> getGroups() {
		return groups;
	}
}
