/*
 * Request that checks a phone number together with a received random code, used when a password is
 * forgotten.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.tools.JRMD5;

public class ValForgetPwdReq extends BasicReq {
	public ValForgetPwdReq(String phoneNumber, String randCode) {
		super();
		this.phoneNumber = phoneNumber;
		this.randcode = randCode;
		// The sign is derived from the phone number, so two such requests built at the same time
		// for different numbers get different signs.
		sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(phoneNumber+BasicReq.getClientKey()) +BasicReq.getTime());
	}
	public String getRandcode() {
		return randcode;
	}
	public void setRandcode(String randcode) {
		this.randcode = randcode;
	}
	public String getPhoneNumber() {
		return phoneNumber;
	}
	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}
	private String phoneNumber;
	private String randcode;
}
