/*
 * Holds the list of interest-group menu entries. The list is null when the response omits it.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.model.data.UpMenu;
import cn.mirilix.jr.url.BasicRes;

import java.util.List;

/**
 * 兴趣群组菜单
 */
public class InterestMenuRes extends BasicRes {
	/** 菜单列表 */
	private List<UpMenu> upMenu;

	public List<UpMenu> getUpMenu() {
		return upMenu;
	}
}
