/*
 * Profile of a local-resident user, covering account, display, avatar and location details,
 * verification status, star level, membership and tags. Most fields are read-only here. Only the
 * verification status and the membership flag can be both read and changed through their
 * accessors, and tags has a setter alone.
 */
package cn.mirilix.jr.model.data;

/**
 * 本地人用户
 */
public class LocalUser {
	private String id;	// 用户ID
	/**
	 * Kept apart from id above; this class never compares the two or copies one into the other.
	 */
	private String userId;
	private String userNo;	// 用户号
	private String userPwd;	// 密码
	private String nickName;	// 昵称
	private String sex;	// 性别 m:男
	/**
	 * Age and birthday are text here, unlike the int age in Stra and VipVo, so numeric use needs a
	 * parse that copes with null or non-numeric text.
	 */
	private String age;	// 年龄
	private String birthday;	// 生日
	private String avatarMiddle;	// 头像(中)
	private String avatarLarge;	// 头像(大)
	private String avatarHd;	// 头像(高清)
	private String bgPic;	// 背景图
	private String provice;	// 省份
	private String city;	// 城市
	private String profession;	// 职业
	private String marriageStatus;	// 婚姻状况
	private String manifesto;	// 宣言
	private int localsVerified;	// 本地人认证状态 2:已认证
	private int starLevel;	// 星级
	private boolean vip;	// 是否会员
	private String tags;	// 标签

	public String getId() {
		return id;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserNo() {
		return userNo;
	}

	public String getUserPwd() {
		return userPwd;
	}

	public String getNickName() {
		return nickName;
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

	public String getAvatarMiddle() {
		return avatarMiddle;
	}

	public String getAvatarLarge() {
		return avatarLarge;
	}

	public String getAvatarHd() {
		return avatarHd;
	}

	public String getBgPic() {
		return bgPic;
	}

	public String getProvice() {
		return provice;
	}

	public String getCity() {
		return city;
	}

	public String getProfession() {
		return profession;
	}

	public String getMarriageStatus() {
		return marriageStatus;
	}

	public String getManifesto() {
		return manifesto;
	}

	public int getLocalsVerified() {
		return localsVerified;
	}

	public void setLocalsVerified(int localsVerified) {
		this.localsVerified = localsVerified;
	}

	public int getStarLevel() {
		return starLevel;
	}

	public boolean isVip() {
		return vip;
	}

	public void setVip(boolean vip) {
		this.vip = vip;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}
}
