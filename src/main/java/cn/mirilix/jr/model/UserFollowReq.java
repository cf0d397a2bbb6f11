/*
 * Request to follow or unfollow a user. It carries the target user id, a source string, a remark
 * and an operation type. It is signed from device type, client key and time.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.tools.JRMD5;

public class UserFollowReq extends BasicReq {
	
	/**
	 * Values for type: 1 follows the user and 0 cancels the follow. Neither the constructor nor
	 * setType checks that the value is one of these two.
	 */
	public static final int type_floow = 1; 	// 关注
	public static final int type_cancle = 0;	// 取消关注
	
	
	public UserFollowReq(String followUserId, String fromWay, String remark,
			int type) {
		super();
		this.followUserId = followUserId;
		this.fromWay = fromWay;
		this.remark = remark;
		this.type = type;
		// The sign does not include followUserId or type, so changing them through the setters
		// leaves it valid as computed.
		sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(getDeviceType()+BasicReq.getClientKey()) +BasicReq.getTime());
	}
	private String followUserId;
	private String fromWay;
	private String remark;
	private int type;
	public String getFollowUserId() {
		return followUserId;
	}
	public void setFollowUserId(String followUserId) {
		this.followUserId = followUserId;
	}
	public String getFromWay() {
		return fromWay;
	}
	public void setFromWay(String fromWay) {
		this.fromWay = fromWay;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	
	
}
