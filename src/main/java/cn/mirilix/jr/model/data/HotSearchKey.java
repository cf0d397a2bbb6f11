/*
 * Groups a list of hot keys under one type name.
 */
package cn.mirilix.jr.model.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门搜索关键字
 */
public class HotSearchKey {
	private String typeName;

	/**
	 * Starts as an empty list, so getKeys is non-null until setKeys replaces it, possibly with
	 * null.
	 */
	private List<HotKey> keys = new ArrayList<HotKey>();

	public HotSearchKey() {

	}

	public String getTypeName() {
		return typeName;
	}

	public List<HotKey> getKeys() {
		return keys;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public void setKeys(List<HotKey> keys) {
		this.keys = keys;
	}
}
