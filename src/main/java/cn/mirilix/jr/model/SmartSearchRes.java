/*
 * Holds the list of search hints returned for typed keywords; getData returns null until something
 * outside this class fills the field.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.model.data.SearchHintData;
import cn.mirilix.jr.url.BasicRes;

import java.util.List;

/**
 * 输入智能提示
 */
public class SmartSearchRes extends BasicRes {
	private List<SearchHintData> data;

	public List<SearchHintData> getData() {
		return data;
	}
}
