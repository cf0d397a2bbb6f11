/*
 * Request to send a registration SMS code to a phone number, together with a random code.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.tools.JRMD5;

/**
 * 注册时的短信验证码请求对象
 * 
 */
public class SendValMsgForRegReq extends BasicReq {

	private String phoneNumber;
	private String randcode;

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	 

	/**
	 * Runs BasicReq's no-argument constructor and signs hash(hash(phoneNumber + clientKey) + time)
	 * from the parameter, so assigning the fields afterwards changes nothing in the sign.
	 */
	public SendValMsgForRegReq(String phoneNumber,String randcode) {
		sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(phoneNumber + getClientKey()) + getTime());
		this.phoneNumber = phoneNumber;
		this.randcode = randcode;
	}

	/**
	 * This path sets no sign in this class and leaves phoneNumber and randcode null.
	 */
	public SendValMsgForRegReq(MyApplication app) {
		super(app);
	}

	public String getRandcode() {
		return randcode;
	}

	public void setRandcode(String randcode) {
		this.randcode = randcode;
	}
	
	
}
