/*
 * Builds a join-group request for a group id. The optional QR info is attached afterwards through
 * setQrInfo.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.tools.JRMD5;

/**
 * 加入小组接口（GroupJoinReq GroupJoinRes）
 */
public class GroupJoinReq extends BasicReq {
	private String groupId;
	/** 二维码信息 */
	private String qrInfo;

	public GroupJoinReq(MyApplication app, String groupId) {
		super(app);
		this.groupId = groupId;
		// Unlike the device-type signs, this one starts from getId() plus the client key before
		// getTime() is appended.
		sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(getId() + getClientKey()) + getTime());
	}

	public String getGroupId() {
		return groupId;
	}

	public String getQrInfo() {
		return qrInfo;
	}

	/**
	 * Calling this after construction leaves sign unchanged, because qrInfo is never part of it.
	 */
	public void setQrInfo(String qrInfo) {
		this.qrInfo = qrInfo;
	}
}
