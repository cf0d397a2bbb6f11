/*
 * Paged response for selected goods, holding the total page count, the total record count, the
 * current page index and one page of RecoGoods.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.model.data.RecoGoods;
import cn.mirilix.jr.url.BasicRes;

import java.util.List;

/** 
 * 精选商品
 */
public class SelectGoodsRes extends BasicRes {

	private int allPageNum;
	private int allRecordNum;

	/**
	 * Not initialised, so getList returns null until the response is filled in or setList is
	 * called.
	 */
	private List<RecoGoods> list; // 精选的行列
	private int nowPageIndex;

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

	public List<RecoGoods> getList() {
		return list;
	}

	public void setList(List<RecoGoods> list) {
		this.list = list;
	}

	public int getNowPageIndex() {
		return nowPageIndex;
	}

	public void setNowPageIndex(int nowPageIndex) {
		this.nowPageIndex = nowPageIndex;
	}

}
