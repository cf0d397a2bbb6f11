/*
 * Read-only membership card data: nickname, avatar, sex, age, points and the days of membership
 * remaining. Sex is a text code with only m labelled, while age, points and remaining days are
 * ints that read 0 when unset.
 */
package cn.mirilix.jr.model.data;

/**
 * 会员信息
 */
public class VipVo {
	private String nickName;	// 昵称
	private String avatarLarge;	// 头像
	private String sex;	// 性别 m:男
	private int age;	// 年龄
	private int integral;	// 积分
	private int vipLittleDay;	// 会员剩余天数

	public String getNickName() {
		return nickName;
	}

	public String getAvatarLarge() {
		return avatarLarge;
	}

	public String getSex() {
		return sex;
	}

	public int getAge() {
		return age;
	}

	public int getIntegral() {
		return integral;
	}

	public int getVipLittleDay() {
		return vipLittleDay;
	}
}
