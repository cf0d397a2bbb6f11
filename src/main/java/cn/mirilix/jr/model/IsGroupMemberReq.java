/*
 * Carries a group id to ask whether the current user has joined that group, signed from device
 * type, client key and getTime().
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.tools.JRMD5;

/**
 * 判断用户是否已加入群
 */
public class IsGroupMemberReq extends BasicReq {
	private String groupId;

	public IsGroupMemberReq(MyApplication app, String groupId) {
		super(app);
		this.groupId = groupId;
		sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(getDeviceType() + getClientKey()) + getTime());
	}

	public String getGroupId() {
		return groupId;
	}
}
