/*
 * Response of popular user tags split into groups; each UserTagGroup wraps one list of UserTag.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.model.data.UserTag;
import cn.mirilix.jr.url.BasicRes;

import java.util.List;

/**
 * 热门用户标签 (按组返回)
 */
public class GetHotUserTagsRes extends BasicRes {
	private List<UserTagGroup> usertags; // 标签分组

	public List<UserTagGroup> getUsertags() {
		return usertags;
	}

	/** 一组标签 */
	public static class UserTagGroup {
		private List<UserTag> tags;

		public List<UserTag> getTags() {
			return tags;
		}
	}
}
