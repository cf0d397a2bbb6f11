/*
 * Requests one page of nearby groups, signed in the constructor from device type, client key and
 * getTime(); pageIndex is not in the sign.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.tools.JRMD5;

/**
 * 获取附近的群组
 */
public class NearGroupsReq extends BasicReq {
	private int pageIndex;

	public NearGroupsReq(MyApplication app, int pageIndex) {
		super(app);
		this.pageIndex = pageIndex;
		sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(getDeviceType() + getClientKey()) + getTime());
	}

	public int getPageIndex() {
		return pageIndex;
	}
}
