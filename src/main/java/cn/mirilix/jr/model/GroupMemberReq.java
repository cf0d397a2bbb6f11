/*
 * Carries a group id to fetch that group's members, signed in the constructor from device type,
 * client key and getTime().
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.tools.JRMD5;

/**
 * 获取群组成员
 */
public class GroupMemberReq extends BasicReq {
	private String groupId;

	public GroupMemberReq(String groupId) {
		super(MyApplication.getInstance());
		this.groupId = groupId;
		sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(getDeviceType() + getClientKey()) + getTime());
	}

	public String getGroupId() {
		return groupId;
	}
}
