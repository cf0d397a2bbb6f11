/*
 * Holds the LocalUser returned by a successful login, or null if the response has none.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.model.data.LocalUser;
import cn.mirilix.jr.url.BasicRes;

/**
 * 登录
 */
public class LoginRes extends BasicRes {
	private LocalUser user;

	public LocalUser getUser() {
		return user;
	}
}
