/*
 * One page of theme goods or links with its current and total page; all three fields default to 0
 * or null until filled from outside this class.
 */
package cn.mirilix.jr.model;

import java.util.List;

import cn.mirilix.jr.model.data.DynamicThemeData;
import cn.mirilix.jr.url.BasicRes;

/**
 * 主题分页数据
 */
public class ThemeDataRes extends BasicRes {
	private int pageIndex;	// 当前页
	private int totalPage;	// 总页数
	private List<DynamicThemeData> data;	// 主题的商品或外链

	public int getPageIndex() {
		return pageIndex;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public List<DynamicThemeData> getData() {
		return data;
	}
}
