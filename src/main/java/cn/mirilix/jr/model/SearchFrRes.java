/*
 * Holds the single user found by a friend search, or null if there is none.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.model.data.NormalUser;
import cn.mirilix.jr.url.BasicRes;

/**
 * 搜索好友
 */
public class SearchFrRes extends BasicRes {
	private NormalUser user;

	public NormalUser getUser() {
		return user;
	}
}
