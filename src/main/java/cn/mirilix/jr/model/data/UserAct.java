/*
 * Read-only summary of an activity in a user's list, holding id, name and image, time and place as
 * text, the number of sign-ups and a status code.
 */
package cn.mirilix.jr.model.data;

/**
 * 用户活动
 */
public class UserAct {
	private String actId;	// 活动ID
	private String actName;	// 活动名称
	private String actImgURL;	// 活动图片
	private String actTime;	// 活动时间
	private String actAddress;	// 活动地点
	private int applyCount;	// 报名人数
	/**
	 * Only 1 is labelled, and the int default 0 is not that value, so an unset status never reads
	 * as ended.
	 */
	private int actStatus;	// 活动状态 1:已结束

	public String getActId() {
		return actId;
	}

	public String getActName() {
		return actName;
	}

	public String getActImgURL() {
		return actImgURL;
	}

	public String getActTime() {
		return actTime;
	}

	public String getActAddress() {
		return actAddress;
	}

	public int getApplyCount() {
		return applyCount;
	}

	public int getActStatus() {
		return actStatus;
	}
}
