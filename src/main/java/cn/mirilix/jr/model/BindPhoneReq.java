/*
 * Request holding a password, phone number and randcode for binding a phone; the constructor fills
 * all three and sets sign.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.tools.JRMD5;

public class BindPhoneReq extends BasicReq {
	private String userPwd;
	private String phoneNumber;
	private String randcode;
	
	public String getUserPwd() {
		return userPwd;
	}

	public void setUserPwd(String userPwd) {
		this.userPwd = userPwd;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getRandcode() {
		return randcode;
	}

	public void setRandcode(String randcode) {
		this.randcode = randcode;
	}

	/**
	 * sign hashes getDeviceType()+getClientKey() with JRMD5, appends getTime() and hashes again.
	 * It reads none of the three fields, so setting them afterward does not affect it, and later
	 * setter calls leave sign unchanged.
	 */
	public BindPhoneReq(String userPwd,String phoneNumber,String randcode) {
		sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(getDeviceType()+getClientKey())+getTime());
		this.userPwd = userPwd;
		this.phoneNumber = phoneNumber;
		this.randcode = randcode;
	}
}
