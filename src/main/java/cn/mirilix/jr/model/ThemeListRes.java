/*
 * Paged list of destination themes; pageIndex, totalPage and themes are only readable here and are
 * 0 or null until filled from outside.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.model.data.Theme;
import cn.mirilix.jr.url.BasicRes;

import java.util.List;

/**
 * 目的地主题列表
 */
public class ThemeListRes extends BasicRes {
	private int pageIndex;
	private int totalPage;
	private List<Theme> themes;

	public int getPageIndex() {
		return pageIndex;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public List<Theme> getThemes() {
		return themes;
	}
}
