/*
 * Carries a group id to report that group. The request is signed from getId() plus the client key,
 * then getTime() is appended and the result digested again.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.tools.JRMD5;

/**
 * 用户举报群
 */
public class ReportGroupReq extends BasicReq {
	private String groupId;

	public ReportGroupReq(MyApplication app, String groupId) {
		super(app);
		this.groupId = groupId;
		sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(getId() + getClientKey()) + getTime());
	}

	public String getGroupId() {
		return groupId;
	}
}
