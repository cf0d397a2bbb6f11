/*
 * Registration response that adds the returned LocalUser to the BasicRes fields.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.model.data.LocalUser;
import cn.mirilix.jr.url.BasicRes;

public class RegistRes extends BasicRes {

	private LocalUser user;

	public LocalUser getUser() {
		return user;
	}

	public void setUser(LocalUser user) {
		this.user = user;
	}
	
}
