/*
 * Request carrying one banId, whose sign is derived from that id.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.tools.JRMD5;

public class CancelBanReq extends BasicReq {
	private String banId;
	public String getBanId() {
		return banId;
	}
	
	public void setBanId(String banId) {
		this.banId = banId;
	}
	

	/**
	 * banId must be assigned before sign because getBanId() feeds the inner hash; a null id would
	 * enter the string as "null".
	 */
	public CancelBanReq(String id) {
		this.banId = id;
		sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(getBanId()+ getClientKey())+getTime());
	}
	
	
}
