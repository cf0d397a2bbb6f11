/*
 * One page of Stra entries with its page position; nothing here assigns the fields, so they read 0
 * or null until filled from outside.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.model.data.Stra;
import cn.mirilix.jr.url.BasicRes;

import java.util.List;

/**
 * 玩乐游记列表
 */
public class StraListRes extends BasicRes {
	private int pageIndex;
	private int totalPage;
	private List<Stra> stras;

	public int getPageIndex() {
		return pageIndex;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public List<Stra> getStras() {
		return stras;
	}
}
