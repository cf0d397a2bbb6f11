/*
 * Carries the fields for account registration: credentials, third-party uid and token, profile
 * details and a random code. All values are strings set once in the constructor.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.tools.JRMD5;

/**
 * 注册账号
 */
public class RegistReq extends BasicReq {
	private String regUserId;
	private String regPwd;
	private String userType;
	private String uid;
	private String accessToken;
	private String nickName;
	private String avatarMiddle;
	private String sex;
	private String age;
	private String birthday;
	private String randcode;

	/**
	 * Every argument is stored unchecked. Fields unused by the chosen userType, such as uid or
	 * accessToken, can be passed as null. Age and birthday are independent strings, and nothing
	 * keeps them consistent.
	 */
	public RegistReq(String regUserId, String regPwd, String userType,
			String uid, String accessToken, String nickName,
			String avatarMiddle, String sex, String age, String birthday,
			String randcode) {
		super(MyApplication.getInstance());
		this.regUserId = regUserId;
		this.regPwd = regPwd;
		this.userType = userType;
		this.uid = uid;
		this.accessToken = accessToken;
		this.nickName = nickName;
		this.avatarMiddle = avatarMiddle;
		this.sex = sex;
		this.age = age;
		this.birthday = birthday;
		this.randcode = randcode;
		// The sign is built from device type, client key and getTime() alone, so none of the
		// registration data, password included, enters it.
		sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(getDeviceType() + getClientKey()) + getTime());
	}

	public String getRegUserId() {
		return regUserId;
	}

	public String getRegPwd() {
		return regPwd;
	}

	public String getUserType() {
		return userType;
	}

	public String getUid() {
		return uid;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public String getNickName() {
		return nickName;
	}

	public String getAvatarMiddle() {
		return avatarMiddle;
	}

	public String getSex() {
		return sex;
	}

	public String getAge() {
		return age;
	}

	public String getBirthday() {
		return birthday;
	}

	public String getRandcode() {
		return randcode;
	}
}
