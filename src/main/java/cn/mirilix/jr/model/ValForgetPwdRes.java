/*
 * Response that adds a single string, resetPwd, to the inherited BasicRes fields.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicRes;

public class ValForgetPwdRes extends BasicRes {
	public String getResetPwd() {
		return resetPwd;
	}
	public void setResetPwd(String resetPwd) {
		this.resetPwd = resetPwd;
	}
	private String resetPwd;	// 返回修改密码时需要的重置码
}
