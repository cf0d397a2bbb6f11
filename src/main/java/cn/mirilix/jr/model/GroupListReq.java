/*
 * Requests one page of groups for a destination id. The request is signed in the constructor from
 * the inherited device type, client key and getTime().
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.tools.JRMD5;

/**
 * 目的地的群组列表
 */
public class GroupListReq extends BasicReq {
	/**
	 * No range check is made; pageIndex and destinationId are stored as given, even zero, negative
	 * or null.
	 */
	private int pageIndex;
	private String destinationId;

	public GroupListReq(MyApplication app, int pageIndex, String destinationId) {
		super(app);
		this.pageIndex = pageIndex;
		this.destinationId = destinationId;
		sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(getDeviceType() + getClientKey()) + getTime());
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public String getDestinationId() {
		return destinationId;
	}
}
