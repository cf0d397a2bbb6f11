/*
 * Request to update a user's profile, from nickname to city; it stores eleven strings and signs
 * with the user id where the search and theme requests use the device type.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.tools.JRMD5;

/**
 * 更新用户资料
 */
public class UpdateUserInfoReq extends BasicReq {
	private String nickName;
	private String userMotto;
	private String userSex;
	private String userBirthday;
	private String occupation;
	private String maritalStatus;
	/**
	 * Height and weight are strings like every other field here, so this class does no numeric
	 * parsing or range check.
	 */
	private String height;
	private String weight;
	private String country;
	private String province;
	private String city;

	/**
	 * The argument order must match the intended fields exactly: all eleven parameters are String,
	 * so swapping two, such as height and weight, still compiles and sends the values in the wrong
	 * fields.
	 */
	public UpdateUserInfoReq(String nickName, String userMotto,
			String userSex, String userBirthday, String occupation,
			String maritalStatus, String height, String weight,
			String country, String province, String city) {
		super(MyApplication.getInstance());
		this.nickName = nickName;
		this.userMotto = userMotto;
		this.userSex = userSex;
		this.userBirthday = userBirthday;
		this.occupation = occupation;
		this.maritalStatus = maritalStatus;
		this.height = height;
		this.weight = weight;
		this.country = country;
		this.province = province;
		this.city = city;
		// The first hash takes getId() plus the client key, so the sign depends on whatever id the
		// base request holds when this line runs.
		sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(getId() + getClientKey()) + getTime());
	}

	public String getNickName() {
		return nickName;
	}

	public String getUserMotto() {
		return userMotto;
	}

	public String getUserSex() {
		return userSex;
	}

	public String getUserBirthday() {
		return userBirthday;
	}

	public String getOccupation() {
		return occupation;
	}

	public String getMaritalStatus() {
		return maritalStatus;
	}

	public String getHeight() {
		return height;
	}

	public String getWeight() {
		return weight;
	}

	public String getCountry() {
		return country;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}
}
