/*
 * Serializable left-menu entry for interest groups that pairs a label with its groups; UpMenu
 * nests a list of these under each top label.
 */
package cn.mirilix.jr.model.data;

import java.io.Serializable;
import java.util.List;

/**
 * 兴趣群组左侧菜单
 */
public class LeftMenu implements Serializable {
	private String lableName;	// 菜单名称
	private List<Group> groups;	// 圈子列表

	public String getLableName() {
		return lableName;
	}

	public List<Group> getGroups() {
		return groups;
	}
}
