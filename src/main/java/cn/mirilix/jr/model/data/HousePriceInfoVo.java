/*
 * Serializable bean for one price plan of one room type in one hotel. It combines hotel data
 * (name, address, coordinates, level, score), room-type data (area, beds, stock, capacity, images,
 * introduction), plan data (title, price, tips, booking and refund rules) and a user's profile
 * fields (age, avatar, nickname, sex). Every field is set through a plain setter and read back
 * unchanged.
 */
package cn.mirilix.jr.model.data;

import java.io.Serializable;
import java.util.List;

public class HousePriceInfoVo implements Serializable {
	private int age; // 年龄
	private String avatarMiddle; // 头像 中
	private String groupId; // 组id
	private String hAddress; // 地址
	private int hCommentSum; // 评论数
	private String hEnglishName; // 简称
	private String hId; // id
	private String hIntroduce; // 介绍
	private double hLat; // 纬度
	/**
	 * The setter accepts any int, so values outside the 0 to 3 in the comment are kept unchanged.
	 */
	private int hLevel; // 酒店档次 0：三星级以下、1：三星级、2：四星级、3：五星级
	private double hLon; // 经度
	private String hName; // 名字
	/**
	 * Starts null, and the setter stores the caller's list reference as given, so later changes to
	 * that list show through.
	 */
	private List<String> hpContentList; // 提示
	/**
	 * A double, unlike the float prices in HotelOrderVo and HotelVo, so narrowing it to float when
	 * copying across needs a cast and may drop precision.
	 */
	private double hpPrice; // 价钱
	private String hpRefundRule; // 退单规则
	private String hpReserveRule; // 预订条件
	private String hpTitle; // 房型名字
	/**
	 * A double score with no range; an unset value reads 0.0.
	 */
	private double hScore; // 评分
	private String htArea; // 房型面积
	private String htBedConfig; // 床配置
	private String hTel; // 联系电话
	/**
	 * An int stock with no lower bound, so a zero or negative count is stored as is.
	 */
	private int htHouseStock; // 房间库存
	private String htId; // 房型 id
	/**
	 * Java serialization of this object also writes these ImgVo elements, so ImgVo must be
	 * Serializable for writeObject to succeed.
	 */
	private List<ImgVo> htImgList; // 房型图
	private String htIntroduced; // 房型介绍
	private String htName; // 房间类名字
	private int htPeopleNumber; // 房间人数
	/**
	 * Separate from hId and htId; the three are set independently.
	 */
	private String id; // id
	private String nickName; // 昵称
	/**
	 * Sex is a String, so the comment's 0 and 1 are held as the strings "0" and "1", and an unset
	 * value is null.
	 */
	private String sex; // 性别 0 = 女 , 1 = 男

	/**
	 * Rule text is stored as plain strings, and no parsing or validation of refund or booking
	 * terms happens here.
	 */
	public String getHpRefundRule() {
		return hpRefundRule;
	}

	public void setHpRefundRule(String hpRefundRule) {
		this.hpRefundRule = hpRefundRule;
	}

	public String getHpReserveRule() {
		return hpReserveRule;
	}

	public void setHpReserveRule(String hpReserveRule) {
		this.hpReserveRule = hpReserveRule;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public String getAvatarMiddle() {
		return avatarMiddle;
	}

	public void setAvatarMiddle(String avatarMiddle) {
		this.avatarMiddle = avatarMiddle;
	}

	public String gethAddress() {
		return hAddress;
	}

	public void sethAddress(String hAddress) {
		this.hAddress = hAddress;
	}

	public int gethCommentSum() {
		return hCommentSum;
	}

	public void sethCommentSum(int hCommentSum) {
		this.hCommentSum = hCommentSum;
	}

	public String gethEnglishName() {
		return hEnglishName;
	}

	public void sethEnglishName(String hEnglishName) {
		this.hEnglishName = hEnglishName;
	}

	public String gethId() {
		return hId;
	}

	public void sethId(String hId) {
		this.hId = hId;
	}

	public String gethIntroduce() {
		return hIntroduce;
	}

	public void sethIntroduce(String hIntroduce) {
		this.hIntroduce = hIntroduce;
	}

	public double gethLat() {
		return hLat;
	}

	public void sethLat(double hLat) {
		this.hLat = hLat;
	}

	public int gethLevel() {
		return hLevel;
	}

	public void sethLevel(int hLevel) {
		this.hLevel = hLevel;
	}

	public double gethLon() {
		return hLon;
	}

	public void sethLon(double hLon) {
		this.hLon = hLon;
	}

	/**
	 * Unlike the other hotel accessors, hName uses getHName and setHName with a capital H, while
	 * hAddress, hId and the rest keep the lowercase h, so callers and any accessor-based binding
	 * must use this exact spelling.
	 */
	public String getHName() {
		return hName;
	}

	public void setHName(String hName) {
		this.hName = hName;
	}

	public List<String> getHpContentList() {
		return hpContentList;
	}

	public void setHpContentList(List<String> hpContentList) {
		this.hpContentList = hpContentList;
	}

	public double getHpPrice() {
		return hpPrice;
	}

	public void setHpPrice(double hpPrice) {
		this.hpPrice = hpPrice;
	}

	public String getHpTitle() {
		return hpTitle;
	}

	public void setHpTitle(String hpTitle) {
		this.hpTitle = hpTitle;
	}

	public double gethScore() {
		return hScore;
	}

	public void sethScore(double hScore) {
		this.hScore = hScore;
	}

	public String getHtArea() {
		return htArea;
	}

	public void setHtArea(String htArea) {
		this.htArea = htArea;
	}

	public String getHtBedConfig() {
		return htBedConfig;
	}

	public void setHtBedConfig(String htBedConfig) {
		this.htBedConfig = htBedConfig;
	}

	public String gethTel() {
		return hTel;
	}

	public void sethTel(String hTel) {
		this.hTel = hTel;
	}

	public int getHtHouseStock() {
		return htHouseStock;
	}

	public void setHtHouseStock(int htHouseStock) {
		this.htHouseStock = htHouseStock;
	}

	public String getHtId() {
		return htId;
	}

	public void setHtId(String htId) {
		this.htId = htId;
	}

	public List<ImgVo> getHtImgList() {
		return htImgList;
	}

	public void setHtImgList(List<ImgVo> htImgList) {
		this.htImgList = htImgList;
	}

	public String getHtIntroduced() {
		return htIntroduced;
	}

	public void setHtIntroduced(String htIntroduced) {
		this.htIntroduced = htIntroduced;
	}

	public String getHtName() {
		return htName;
	}

	public void setHtName(String htName) {
		this.htName = htName;
	}

	public int getHtPeopleNumber() {
		return htPeopleNumber;
	}

	public void setHtPeopleNumber(int htPeopleNumber) {
		this.htPeopleNumber = htPeopleNumber;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}
}
