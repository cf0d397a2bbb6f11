/*
 * Describes one activity theme: its id and name, a list of detail entries, whether tapping it
 * navigates, and whether its address is a web address or a dynamic id.
 */
package cn.mirilix.jr.model.data;

import java.util.List;

public class DynamicTheme {
	
	public static final int skip_no = 0;  //活动 不跳转
	public static final int skip_yes = 1; // 活动 跳转详情
	
	public static final int type_web = 1;  //地址为网页地址
	public static final int type_ori = 2;  // 地址为动态id



	private String themeId;  // 活动ID 
	private List<DynamicThemeData> data;  // 活动详情数据
	/**
	 * Takes skip_no or skip_yes. An unset instance holds 0, which equals skip_no.
	 */
	private int isSkip;   //是否跳转
	private String themeName; //活动名称
	/**
	 * Takes type_web or type_ori. The default 0 matches neither, and setType accepts any int.
	 */
	private int type; //类型
	
	public int getIsSkip() {
		return isSkip;
	}
	public void setIsSkip(int isSkip) {
		this.isSkip = isSkip;
	}
	public String getThemeName() {
		return themeName;
	}
	public void setThemeName(String themeName) {
		this.themeName = themeName;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public List<DynamicThemeData> getData() {
		return data;
	}
	public void setData(List<DynamicThemeData> data) {
		this.data = data;
	}
	public String getThemeId() {
		return themeId;
	}
	public void setThemeId(String themeId) {
		this.themeId = themeId;
	} 
	
	
}
