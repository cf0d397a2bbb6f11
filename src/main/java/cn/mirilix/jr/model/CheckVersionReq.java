/*
 * Request reporting the client's version for an update check, signed from device type, client key
 * and time.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.tools.JRMD5;

public class CheckVersionReq extends BasicReq{
	/**
	 * The field initializer runs after super(), so this copies the inherited version value at that
	 * moment; later changes to version are not reflected here.
	 */
	private String versionCode = version; 
	
	public CheckVersionReq() {
		sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(getDeviceType()+getClientKey())+getTime());
		
	}

	public String getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}
	
}
