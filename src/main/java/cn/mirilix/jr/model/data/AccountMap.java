/*
 * Groups a login state: an auto-login flag, a loginType string and two Account references,
 * normalAccount and thirdAccount, each set and read on its own.
 */
package cn.mirilix.jr.model.data;

public class AccountMap {
	
	/**
	 * These two constants sit next to loginType, but nothing in this class checks loginType
	 * against them, so callers must compare against them themselves.
	 */
	public static final String type_third = "third";
	public static final String type_one = "one";
	
	private boolean isAutoLogin;
	private String loginType;
	private Account normalAccount;
	private Account thirdAccount;
	
	public boolean isAutoLogin() {
		return isAutoLogin;
	}
	public void setAutoLogin(boolean isAutoLogin) {
		this.isAutoLogin = isAutoLogin;
	}
	public String getLoginType() {
		return loginType;
	}
	public void setLoginType(String loginType) {
		this.loginType = loginType;
	}
	public Account getNormalAccount() {
		return normalAccount;
	}
	public void setNormalAccount(Account normalAccount) {
		this.normalAccount = normalAccount;
	}
	public Account getThirdAccount() {
		return thirdAccount;
	}
	public void setThirdAccount(Account thirdAccount) {
		this.thirdAccount = thirdAccount;
	}
	
	

}
