/*
 * Carries a group id for a group detail request and signs it in the constructor from device type,
 * client key and getTime(). The group id is not part of the sign.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.tools.JRMD5;

/**
 * 获取小组详情接口（GroupDetailReq GroupDetailRes）
 */
public class GroupDetailReq extends BasicReq {
	private String groupId;

	public GroupDetailReq(String groupId) {
		super(MyApplication.getInstance());
		this.groupId = groupId;
		sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(getDeviceType() + getClientKey()) + getTime());
	}

	public String getGroupId() {
		return groupId;
	}
}
