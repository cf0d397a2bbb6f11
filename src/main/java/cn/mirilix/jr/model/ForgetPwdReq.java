/*
 * Request asking for a password-reset verification code for a phone number.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.tools.JRMD5;

/**
 * 忘记密码 - 获取验证码
 */
public class ForgetPwdReq extends BasicReq {
	private String phoneNumber; // 手机号

	public ForgetPwdReq(String phoneNumber) {
		super(MyApplication.getInstance());
		this.phoneNumber = phoneNumber;
		// The phone number leads the signed text, so sign changes with the number; a null number
		// is concatenated as "null".
		sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(phoneNumber + getClientKey()) + getTime());
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}
}
