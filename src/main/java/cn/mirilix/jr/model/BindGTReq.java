/*
 * Request carrying a push client id (CID) and a user id, with a sign value computed once, at
 * construction, from base-class device type, client key and time.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.tools.JRMD5;

public class BindGTReq extends BasicReq{
	private String CID;
	private String userId;
	/**
	 * Arguments come in the order (CID, uid). sign reads neither of them, so changing either field
	 * through a setter later leaves sign as it was.
	 */
	public BindGTReq(String CID,String uid) {
		this.userId=uid;
		sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(getDeviceType()+getClientKey())+getTime());
		this.CID = CID;
	}
	public String getCID() {
		return CID;
	}
	public void setCID(String cID) {
		CID = cID;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	
	
}
