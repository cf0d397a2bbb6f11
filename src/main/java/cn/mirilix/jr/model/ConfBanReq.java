/*
 * Request carrying a banId, signed at construction.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.tools.JRMD5;

public class ConfBanReq extends BasicReq {
	private String banId;

	public String getBanId() {
		return banId;
	}

	public void setBanId(String banId) {
		this.banId = banId;
	}

	/**
	 * banId is assigned first, but the inner hash reads the inherited getId() plus the client key;
	 * getTime() is then appended and the result hashed again.
	 */
	public ConfBanReq(String banId) {
		this.banId = banId;
		sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(getId() + getClientKey()) + getTime());
		
	}

	
}
