/*
 * Response holding matching school names as a plain list of strings.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicRes;

import java.util.List;

/**
 * 根据名称获取学校列表
 */
public class GetSchoolListRes extends BasicRes {
	private List<String> list; // 学校名称

	public List<String> getList() {
		return list;
	}
}
