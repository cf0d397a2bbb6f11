/*
 * Plain data holder for one friend or group record, passed to FrindsDao by DBHelper for storing
 * and returned by its lookups. It has 25 fields, all object types, so every one of them, the
 * Integer ones included, can be null and has no default. There is no logic or validation: each
 * field has a getter and setter that store and return the reference as given. Three constructors
 * exist: an empty one, one that sets only id, and one that sets every field in declaration order.
 */
package cn.sh.scustom.janren.dao;

/**
 * entity class
 * 
 */
public class Frinds {
	/**
	 * Only id can be set through the one-argument constructor; every other field needs the full
	 * constructor or a setter.
	 */
	private String id;
	private String fid;
	private String mid;
	private String nickName;
	private String manifesto;
	private String sex;
	/**
	 * The counts and flags use Integer rather than int, so null means no value and unboxing one of
	 * them into an int throws a NullPointerException.
	 */
	private Integer age;
	private String avatarMiddle;
	private String avatarLarge;
	private String avatarHd;
	private String remarkName;
	private Integer fromWay;
	private Integer addStatus;
	private String groupId;
	private String groupAvaURL;
	private String groupSign;
	private String groupName;
	private String distance;
	private String groupStatus;
	private String birthday;
	private String banTime;
	private String banId;
	private Integer dataType;
	private Integer localsVerified;
	private String tags;

	/**
	 * Leaves every field null, including the Integer ones.
	 */
	public Frinds() {
	}

	public Frinds(String id) {
		this.id = id;
	}

	/**
	 * All 25 arguments are positional and follow the field declaration order; many neighbours
	 * share a type, for example groupId, groupAvaURL, groupSign and groupName, so swapping two of
	 * them still compiles and silently stores the values in the wrong fields.
	 */
	public Frinds(String id, String fid, String mid, String nickName, String manifesto, String sex, Integer age, String avatarMiddle, String avatarLarge, String avatarHd, String remarkName, Integer fromWay, Integer addStatus, String groupId, String groupAvaURL, String groupSign, String groupName, String distance, String groupStatus, String birthday, String banTime, String banId, Integer dataType, Integer localsVerified, String tags) {
		this.id = id;
		this.fid = fid;
		this.mid = mid;
		this.nickName = nickName;
		this.manifesto = manifesto;
		this.sex = sex;
		this.age = age;
		this.avatarMiddle = avatarMiddle;
		this.avatarLarge = avatarLarge;
		this.avatarHd = avatarHd;
		this.remarkName = remarkName;
		this.fromWay = fromWay;
		this.addStatus = addStatus;
		this.groupId = groupId;
		this.groupAvaURL = groupAvaURL;
		this.groupSign = groupSign;
		this.groupName = groupName;
		this.distance = distance;
		this.groupStatus = groupStatus;
		this.birthday = birthday;
		this.banTime = banTime;
		this.banId = banId;
		this.dataType = dataType;
		this.localsVerified = localsVerified;
		this.tags = tags;
	}

	/**
	 * Getters and setters neither copy nor check values, so null and empty strings pass through
	 * unchanged.
	 */
	public String getId() {
		return this.id;
	}
	public void setId(String id) {
		this.id = id;
	}

	public String getFid() {
		return this.fid;
	}
	public void setFid(String fid) {
		this.fid = fid;
	}

	public String getMid() {
		return this.mid;
	}
	public void setMid(String mid) {
		this.mid = mid;
	}

	public String getNickName() {
		return this.nickName;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getManifesto() {
		return this.manifesto;
	}
	public void setManifesto(String manifesto) {
		this.manifesto = manifesto;
	}

	public String getSex() {
		return this.sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}

	public Integer getAge() {
		return this.age;
	}
	public void setAge(Integer age) {
		this.age = age;
	}

	public String getAvatarMiddle() {
		return this.avatarMiddle;
	}
	public void setAvatarMiddle(String avatarMiddle) {
		this.avatarMiddle = avatarMiddle;
	}

	public String getAvatarLarge() {
		return this.avatarLarge;
	}
	public void setAvatarLarge(String avatarLarge) {
		this.avatarLarge = avatarLarge;
	}

	public String getAvatarHd() {
		return this.avatarHd;
	}
	public void setAvatarHd(String avatarHd) {
		this.avatarHd = avatarHd;
	}

	public String getRemarkName() {
		return this.remarkName;
	}
	public void setRemarkName(String remarkName) {
		this.remarkName = remarkName;
	}

	public Integer getFromWay() {
		return this.fromWay;
	}
	public void setFromWay(Integer fromWay) {
		this.fromWay = fromWay;
	}

	public Integer getAddStatus() {
		return this.addStatus;
	}
	public void setAddStatus(Integer addStatus) {
		this.addStatus = addStatus;
	}

	public String getGroupId() {
		return this.groupId;
	}
	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getGroupAvaURL() {
		return this.groupAvaURL;
	}
	public void setGroupAvaURL(String groupAvaURL) {
		this.groupAvaURL = groupAvaURL;
	}

	public String getGroupSign() {
		return this.groupSign;
	}
	public void setGroupSign(String groupSign) {
		this.groupSign = groupSign;
	}

	public String getGroupName() {
		return this.groupName;
	}
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getDistance() {
		return this.distance;
	}
	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getGroupStatus() {
		return this.groupStatus;
	}
	public void setGroupStatus(String groupStatus) {
		this.groupStatus = groupStatus;
	}

	public String getBirthday() {
		return this.birthday;
	}
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	
	public String getBanTime() {
		return this.banTime;
	}
	public void setBanTime(String banTime) {
		this.banTime = banTime;
	}

	public String getBanId() {
		return this.banId;
	}
	public void setBanId(String banId) {
		this.banId = banId;
	}

	public Integer getDataType() {
		return this.dataType;
	}
	public void setDataType(Integer dataType) {
		this.dataType = dataType;
	}

	/**
	 * May return null when the value was never set, as for the other Integer fields.
	 */
	public Integer getLocalsVerified() {
		return localsVerified;
	}

	public void setLocalsVerified(Integer localsVerified) {
		this.localsVerified = localsVerified;
	}

	public String getTags() {
		return tags;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}



}
