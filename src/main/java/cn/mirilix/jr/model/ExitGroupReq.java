/*
 * Request for the user to leave a group by id, built from an application passed in by the caller.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.tools.JRMD5;

/**
 * 用户退出群
 */
public class ExitGroupReq extends BasicReq {
	private String groupId; // 群id

	public ExitGroupReq(MyApplication app, String groupId) {
		super(app);
		this.groupId = groupId;
		// Signed from getId() and the client key rather than the device type, then again with the
		// time.
		sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(getId() + getClientKey()) + getTime());
	}

	public String getGroupId() {
		return groupId;
	}
}
