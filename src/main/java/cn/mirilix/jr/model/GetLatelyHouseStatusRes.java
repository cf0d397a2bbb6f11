/*
 * Response listing recent dates that cannot be chosen, as plain strings.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicRes;

import java.util.List;

/**
 * 最近房态
 */
public class GetLatelyHouseStatusRes extends BasicRes {
	private List<String> list; // 不可选的日期

	public List<String> getList() {
		return list;
	}
}
