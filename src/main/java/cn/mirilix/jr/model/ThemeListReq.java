/*
 * Paged request for themes, filtered by a destination id.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.tools.JRMD5;

public class ThemeListReq extends BasicReq {
	public ThemeListReq( int pageIndex,String destinationId) {
		// No application is passed in, so MyApplication.getInstance() is used. The sign depends
		// only on device type, client key and time, not on pageIndex or destinationId.
		super(MyApplication.getInstance());
		this.pageIndex = pageIndex;
		this.destinationId = destinationId;
		sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(getDeviceType() + BasicReq.getClientKey()) + BasicReq.getTime());
	}
	private int pageIndex;
	private String destinationId;

	public int getPageIndex() {
		return pageIndex;
	}
	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}
	public String getDestinationId() {
		return destinationId;
	}
	public void setDestinationId(String destinationId) {
		this.destinationId = destinationId;
	}
	
}
