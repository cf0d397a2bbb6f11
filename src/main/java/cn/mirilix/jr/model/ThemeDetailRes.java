/*
 * Wraps a single Theme for a detail response; getTheme returns null until the field is filled.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.model.data.Theme;
import cn.mirilix.jr.url.BasicRes;

/**
 * 主题详情
 */
public class ThemeDetailRes extends BasicRes {
	private Theme theme;

	public Theme getTheme() {
		return theme;
	}
}
