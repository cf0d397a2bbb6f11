/*
 * Builds a paged theme data request on the shared application instance, storing page, theme id and
 * type and signing the request at construction.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.tools.JRMD5;

/**
 * 主题分页数据
 */
public class ThemeDataReq extends BasicReq {
	private int pageIndex;
	private String themeId;
	private int type;

	/**
	 * Gets the application from MyApplication.getInstance() instead of taking it as a parameter,
	 * unlike SmartSearchReq.
	 */
	public ThemeDataReq(int pageIndex, String themeId, int type) {
		super(MyApplication.getInstance());
		this.pageIndex = pageIndex;
		this.themeId = themeId;
		this.type = type;
		// The sign covers device type, client key and time only; pageIndex, themeId and type do
		// not enter the hash.
		sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(getDeviceType() + getClientKey()) + getTime());
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public String getThemeId() {
		return themeId;
	}

	public int getType() {
		return type;
	}
}
