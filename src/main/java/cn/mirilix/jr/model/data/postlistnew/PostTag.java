/*
 * Groups a list of ThemeBlock tags under an act id and a theme name.
 */
package cn.mirilix.jr.model.data.postlistnew;

import cn.mirilix.jr.model.data.ThemeBlock;

import java.util.ArrayList;
import java.util.List;

/**
 * 美文标签
 */
public class PostTag {
	/**
	 * 本标签属于哪个里程碑
	 */
	private String actId;
	/**
	 * 主题名称
	 */
	private String themeName;
	
	/**
	 * 标签
	 */
	private List<ThemeBlock> themeBlock = new ArrayList<ThemeBlock>();

	/**
	 * @return 本标签属于哪个里程碑
	 */
	public String getActId() {
		return actId;
	}

	/**
	 * @param actId 本标签属于哪个里程碑
	 */
	public void setActId(String actId) {
		this.actId = actId;
	}

	/**
	 * @return 标签
	 */
	public List<ThemeBlock> getThemeBlock() {
		// Returns the list itself, an empty ArrayList at first, so adding to it changes this
		// PostTag; it is null only after setThemeBlock(null).
		return themeBlock;
	}

	/**
	 * @param themeBlock 标签
	 */
	public void setThemeBlock(List<ThemeBlock> themeBlock) {
		// Stores the caller's list reference, so later edits to that list show up here.
		this.themeBlock = themeBlock;
	}

	public String getThemeName() {
		return themeName;
	}

	public void setThemeName(String themeName) {
		this.themeName = themeName;
	}
}
