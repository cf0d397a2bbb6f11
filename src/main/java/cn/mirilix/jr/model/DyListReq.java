/*
 * Request for one page of a group's dynamic posts, signed at construction from the inherited
 * device type, client key and time.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.tools.JRMD5;

/**
 * 获取群动态列表
 */
public class DyListReq extends BasicReq {
	private String groupId; // 群id
	/**
	 * Not checked here, so zero or negative values are sent unchanged.
	 */
	private int pageIndex; // 页数

	public DyListReq(String groupId, int pageIndex) {
		super(MyApplication.getInstance());
		this.groupId = groupId;
		this.pageIndex = pageIndex;
		sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(getDeviceType() + getClientKey()) + getTime());
	}

	public String getGroupId() {
		return groupId;
	}

	public int getPageIndex() {
		return pageIndex;
	}
}
