/*
 * Response that carries a list of ShieldUser entries in banList. The getter returns the stored
 * list itself, so callers share it.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.model.data.ShieldUser;
import cn.mirilix.jr.url.BasicRes;

import java.util.List;

public class UserBanListRes extends BasicRes {

	private List<ShieldUser> banList;

	public List<ShieldUser> getBanList() {
		return banList;
	}

	public void setBanList(List<ShieldUser> banList) {
		this.banList = banList;
	}
}
