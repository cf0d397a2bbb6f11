/*
 * Bean for one row of a hotel list, holding identity, address and coordinates, a cover image, a
 * label list, counts of comments and images, a minimum price, a score and a phone. Every field is
 * filled through an unchecked setter.
 */
package cn.mirilix.jr.model.data;

import java.util.List;

/**
 * 酒店列表
 */
public class HotelVo {
	private String groupId; // 组id
	private String hAddress; // 地址
	/**
	 * Stored as a String although its comment describes numeric codes, and the stated default of 0
	 * is not applied here, so an unset value is null rather than "0".
	 */
	private String hAttribute;// 酒店属性 0：好店 1:折扣店 2：会员店 默认是0
	/**
	 * Counts are ints that default to 0, and nothing ties them to list sizes held elsewhere.
	 */
	private int hCommentSum;// 评论数
	private ImgVo hCoverImgVo;// 封面图
	private String hEnglishName; // 簡寫
	private String hId; // id
	private int hImgSum;// 图片数
	private String hIntroduce; // 酒店介绍
	/**
	 * Starts null, so callers that show labels need a null check.
	 */
	private List<String> hLabelList;
	/**
	 * Plain doubles with no range check; an unset position reads 0.0 for both latitude and
	 * longitude.
	 */
	private double hLat; // 纬度
	private double hLon; // 经度
	private String hName; // 酒店名字
	/**
	 * These are floats, while HousePriceInfoVo uses doubles for its price and score, so assigning
	 * those double values here needs a cast.
	 */
	private float hMinPrice;// 酒店最低价格
	private float hScore; // 评分
	private String hTel; // 联系电话

	/**
	 * The accessors keep the lowercase h after get and set.
	 */
	public List<String> gethLabelList() {
		return hLabelList;
	}

	public void sethLabelList(List<String> hLabelList) {
		this.hLabelList = hLabelList;
	}

	public float gethMinPrice() {
		return hMinPrice;
	}

	public void sethMinPrice(float hMinPrice) {
		this.hMinPrice = hMinPrice;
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

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String gethAttribute() {
		return hAttribute;
	}

	public void sethAttribute(String hAttribute) {
		this.hAttribute = hAttribute;
	}

	public ImgVo gethCoverImgVo() {
		return hCoverImgVo;
	}

	public void sethCoverImgVo(ImgVo hCoverImgVo) {
		this.hCoverImgVo = hCoverImgVo;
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

	public int gethImgSum() {
		return hImgSum;
	}

	public void sethImgSum(int hImgSum) {
		this.hImgSum = hImgSum;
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

	public double gethLon() {
		return hLon;
	}

	public void sethLon(double hLon) {
		this.hLon = hLon;
	}

	public String gethName() {
		return hName;
	}

	public void sethName(String hName) {
		this.hName = hName;
	}

	public float gethScore() {
		return hScore;
	}

	public void sethScore(float hScore) {
		this.hScore = hScore;
	}

	public String gethTel() {
		return hTel;
	}

	public void sethTel(String hTel) {
		this.hTel = hTel;
	}
}
