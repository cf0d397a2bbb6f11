/*
 * Request that holds a theme id. Its constructor binds to the given application and computes the
 * inherited sign from the device type, the client key and the current time.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.tools.JRMD5;

public class ThemeDetailReq extends BasicReq {
	public ThemeDetailReq(MyApplication app, String themeId) {
		super(app);
		this.themeId = themeId;
		sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(getDeviceType() + BasicReq.getClientKey()) +BasicReq.getTime());
	}
	
	private String themeId;
	public String getThemeId() {
		return themeId;
	}
	
	public void setThemeId(String themeId) {
		this.themeId = themeId;
	}
}
