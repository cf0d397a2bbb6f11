/*
 * Holds one popular search keyword, readable only through getKeyName.
 */
package cn.mirilix.jr.model.data;

/**
 * 热门搜索关键字项
 */
public class HotKey {
	private String keyName;	// 关键字

	public String getKeyName() {
		return keyName;
	}
}
