/*
 * Request to browse one theme, taking the application from MyApplication.getInstance().
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.tools.JRMD5;

/**
 * 专题浏览请求
 * 
 */
public class ThemeBrowseReq extends BasicReq {

	private String themeId;

	public ThemeBrowseReq(String themeId) { 
		super(MyApplication.getInstance());
		this.themeId = themeId;
		// themeId is not part of the sign, which covers device type, client key and time, so
		// setThemeId leaves the sign unchanged.
		sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(getDeviceType() + getClientKey()) + getTime());

	}

	public String getThemeId() {
		return themeId;
	}

	public void setThemeId(String themeId) {
		this.themeId = themeId;
	}

}
