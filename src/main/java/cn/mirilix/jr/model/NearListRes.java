/*
 * Holds one page of nearby users with pageIndex and totalPage. users stays null if the response
 * omits it.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.model.data.NormalUser;
import cn.mirilix.jr.url.BasicRes;

import java.util.List;

/**
 * 附近的人
 */
public class NearListRes extends BasicRes {
	private int pageIndex;
	private int totalPage;
	private List<NormalUser> users;

	public int getPageIndex() {
		return pageIndex;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public List<NormalUser> getUsers() {
		return users;
	}
}
