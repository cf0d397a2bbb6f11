/*
 * Paged response of hotel evaluations, holding one page of HotelEvaluateVo in list together with
 * allPageNum, allRecordNum, nowPageIndex and pageSize.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.model.data.HotelEvaluateVo;
import cn.mirilix.jr.url.BasicRes;

import java.util.List;

public class GetHotelEvaluateRes extends BasicRes {
	/**
	 * list has no initializer and stays null until setList is called.
	 */
	private List<HotelEvaluateVo> list;
	/**
	 * Each counter is set on its own; nothing here checks that nowPageIndex lies within allPageNum
	 * or that the counts agree.
	 */
	private int allPageNum;
	private int allRecordNum;
	private int nowPageIndex;
	private int pageSize;

	public int getAllPageNum() {
		return allPageNum;
	}

	public void setAllPageNum(int allPageNum) {
		this.allPageNum = allPageNum;
	}

	public int getAllRecordNum() {
		return allRecordNum;
	}

	public void setAllRecordNum(int allRecordNum) {
		this.allRecordNum = allRecordNum;
	}

	public List<HotelEvaluateVo> getList() {
		return list;
	}

	public void setList(List<HotelEvaluateVo> list) {
		this.list = list;
	}

	public int getNowPageIndex() {
		return nowPageIndex;
	}

	public void setNowPageIndex(int nowPageIndex) {
		this.nowPageIndex = nowPageIndex;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
}
