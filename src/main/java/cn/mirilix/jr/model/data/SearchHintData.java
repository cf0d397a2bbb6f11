/*
 * Holds one suggested keyword for search hints, readable only through getSmartKey.
 */
package cn.mirilix.jr.model.data;

/**
 * 搜索提示
 */
public class SearchHintData {
	private String smartKey;	// 提示关键字

	public String getSmartKey() {
		return smartKey;
	}
}
