/*
 * Holds the friend relation returned by a friendship check. usfr is null when the two users are
 * not friends.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.model.data.UserFr;
import cn.mirilix.jr.url.BasicRes;

/**
 * 是否是好友
 */
public class IsFrRes extends BasicRes {
	/** 好友关系, 不是好友时为空 */
	private UserFr usfr;

	public UserFr getUsfr() {
		return usfr;
	}
}
