/*
 * Holds one blocked user as shown in a block list. It records the remaining block time and the
 * blocked user's id, plus profile data: age, manifesto, nickname, three avatar sizes, birthday,
 * sex and a local-resident flag. It is a plain bean with a getter and setter per field and no
 * logic.
 */
package cn.mirilix.jr.model.data;

public class ShieldUser {
	/**
	 * Kept as a String, so the remaining time is shown as received; nothing here counts it down or
	 * parses it.
	 */
	private String banTime;    //屏蔽剩余时间
	private String banId;	   //屏蔽用户id
	/**
	 * age and birthday are stored separately, and nothing keeps them consistent.
	 */
	private int age;
	private String manifesto;
	private String nickName;
	private String avatarHd;
	private String avatarMiddle;
	private String avatarLarge;
	private int localsVerified; //是否当地人
	private String birthday;
	private String sex;
	 
	public String getBirthday() {
		return birthday;
	}
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public String getAvatarHd() {
		return avatarHd;
	}
	public void setAvatarHd(String avatarHd) {
		this.avatarHd = avatarHd;
	}
	public String getAvatarMiddle() {
		return avatarMiddle;
	}
	public void setAvatarMiddle(String avatarMiddle) {
		this.avatarMiddle = avatarMiddle;
	}
	public String getNickName() {
		return nickName;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public String getManifesto() {
		return manifesto;
	}
	public void setManifesto(String manifesto) {
		this.manifesto = manifesto;
	}
	public int getAge() {
		return age;
	}
	public void setAge(int age) {
		this.age = age;
	}
	public String getBanTime() {
		return banTime;
	}
	public void setBanTime(String banTime) {
		this.banTime = banTime;
	}
	public String getBanId() {
		return banId;
	}
	public void setBanId(String banId) {
		this.banId = banId;
	}
	public String getAvatarLarge() {
		return avatarLarge;
	}
	public void setAvatarLarge(String avatarLarge) {
		this.avatarLarge = avatarLarge;
	}
	public int getLocalsVerified() {
		return localsVerified;
	}
	public void setLocalsVerified(int localsVerified) {
		this.localsVerified = localsVerified;
	}

}
