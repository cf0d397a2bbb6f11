/*
 * Paged request for the activities of the user whose id is stored through the inherited setId. Its
 * sign uses device type, client key and time, not the id or the page index.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.tools.JRMD5;

public class UserActsReq extends BasicReq {
	public int getPageIndex() {
		return pageIndex;
	}
	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}
	public UserActsReq(String id, int pageIndex) {
		super(MyApplication.getInstance());
		this.setId(id);
		this.pageIndex = pageIndex;
		sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(getDeviceType() + BasicReq.getClientKey()) +BasicReq.getTime());
	}
	private int pageIndex;
	
}
