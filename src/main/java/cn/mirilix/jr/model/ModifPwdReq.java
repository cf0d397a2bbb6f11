/*
 * Carries a user id with the old and new password for a password change. The user id is also used
 * to sign the request.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.tools.JRMD5;

/**
 * 用户修改密码
 */
public class ModifPwdReq extends BasicReq {
	private String userId;
	private String oldPwd;
	private String newPwd;

	public ModifPwdReq(String userId, String oldPwd, String newPwd) {
		super(MyApplication.getInstance());
		this.userId = userId;
		this.oldPwd = oldPwd;
		this.newPwd = newPwd;
		// The passed userId, not getId(), opens the sign, so a null userId is concatenated as the
		// text "null" before digesting.
		sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(userId + getClientKey()) + getTime());
	}

	public String getUserId() {
		return userId;
	}

	public String getOldPwd() {
		return oldPwd;
	}

	public String getNewPwd() {
		return newPwd;
	}
}
