/*
 * Serializable top-menu entry for interest groups: a label and the left-menu entries under it,
 * each of which carries its own group list.
 */
package cn.mirilix.jr.model.data;

import java.io.Serializable;
import java.util.List;

/**
 * 兴趣群组顶部菜单
 */
public class UpMenu implements Serializable {
	private String lableName;	// 菜单名称
	private List<LeftMenu> leftMenu;	// 左侧菜单

	public String getLableName() {
		return lableName;
	}

	public List<LeftMenu> getLeftMenu() {
		return leftMenu;
	}
}
