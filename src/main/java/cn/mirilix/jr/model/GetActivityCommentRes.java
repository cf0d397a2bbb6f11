/*
 * Paged response of activity comments: one page in list, plus the counters allPageNum,
 * allRecordNum, nowPageIndex and pageSize.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.model.data.ActivityComment;
import cn.mirilix.jr.url.BasicRes;

import java.util.List;

public class GetActivityCommentRes extends BasicRes {
	/**
	 * list has no initializer, so getList returns null until setList is called.
	 */
	private List<ActivityComment> list;
	/**
	 * The counters are stored independently; nothing checks that allPageNum agrees with
	 * allRecordNum and pageSize.
	 */
	private int allPageNum;
	private int allRecordNum;
	private int nowPageIndex;
	private int pageSize;

	public List<ActivityComment> getList() {
		return list;
	}

	public void setList(List<ActivityComment> list) {
		this.list = list;
	}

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
