/*
 * Groups one module's content: its id, type, name and count, plus four lists of hot activities,
 * posts, sub-blocks and theme blocks. Each list starts empty, so a fresh object returns empty
 * lists rather than null. The getters hand back the live lists, so adding to a returned list
 * changes this object.
 */
package cn.mirilix.jr.model.data;

import java.util.ArrayList;
import java.util.List;

public class PostIndex {
	private String moduleId;
	private int moduleType;
	private String moduleName;
	/**
	 * thisCount is stored on its own and is not computed from the sizes of the lists below.
	 */
	private int thisCount;
	private List<HotAct> hotActList = new ArrayList<HotAct>();
	private List<ListPost> postBlock = new ArrayList<ListPost>();
	private List<SubBlock> subBlock = new ArrayList<SubBlock>();
	private List<ThemeBlock> themeBlock = new ArrayList<ThemeBlock>();

	public String getModuleId() {
		return moduleId;
	}

	public int getModuleType() {
		return moduleType;
	}

	public String getModuleName() {
		return moduleName;
	}

	public int getThisCount() {
		return thisCount;
	}

	public List<HotAct> getHotActList() {
		return hotActList;
	}

	public List<ListPost> getPostBlock() {
		return postBlock;
	}

	public List<SubBlock> getSubBlock() {
		return subBlock;
	}

	public List<ThemeBlock> getThemeBlock() {
		return themeBlock;
	}

	public void setModuleId(String moduleId) {
		this.moduleId = moduleId;
	}

	public void setModuleType(int moduleType) {
		this.moduleType = moduleType;
	}

	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}

	public void setThisCount(int thisCount) {
		this.thisCount = thisCount;
	}

	/**
	 * Each list setter replaces the reference outright, so passing null undoes the empty-list
	 * default.
	 */
	public void setHotActList(List<HotAct> hotActList) {
		this.hotActList = hotActList;
	}

	public void setPostBlock(List<ListPost> postBlock) {
		this.postBlock = postBlock;
	}

	public void setSubBlock(List<SubBlock> subBlock) {
		this.subBlock = subBlock;
	}

	public void setThemeBlock(List<ThemeBlock> themeBlock) {
		this.themeBlock = themeBlock;
	}

}
