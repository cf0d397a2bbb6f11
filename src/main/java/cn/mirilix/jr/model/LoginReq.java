/*
 * Carries login credentials for one of several account types. Depending on the type, the caller
 * fills accountId and accountPwd or uid and accessToken. relogin marks an automatic login with the
 * locally stored account.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.tools.JRMD5;

/**
 * 登录
 */
public class LoginReq extends BasicReq {
	/** 账号类型 00:普通账号 01:qq 02:新浪 03:微信 */
	private String type;
	private String accountId;
	private String accountPwd;
	private String uid;
	private String accessToken;
	/** 1:使用本地保存的账号自动登录 */
	private int relogin;

	/**
	 * Every field is taken as given with no checks, so unused credential slots for the chosen type
	 * can be passed as null.
	 */
	public LoginReq(MyApplication app, String type, String accountId, String accountPwd, String uid,
			String accessToken, int relogin) {
		super(app);
		this.type = type;
		this.accountId = accountId;
		this.accountPwd = accountPwd;
		this.uid = uid;
		this.accessToken = accessToken;
		this.relogin = relogin;
		// The sign uses only device type, client key and getTime(); none of the credentials enter
		// it.
		sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(getDeviceType() + getClientKey()) + getTime());
	}

	public String getType() {
		return type;
	}

	public String getAccountId() {
		return accountId;
	}

	public String getAccountPwd() {
		return accountPwd;
	}

	public String getUid() {
		return uid;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public int getRelogin() {
		return relogin;
	}
}
