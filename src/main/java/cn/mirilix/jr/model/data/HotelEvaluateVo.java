/*
 * Bean for one hotel review that ties a user, a hotel, an order and a room type together by their
 * id strings. It also holds a numeric score, text, images and the shop's replies as a nested
 * HotelEvaluateReplayVo list.
 */
package cn.mirilix.jr.model.data;

import java.util.List;

/**
 * 酒店评价
 */
public class HotelEvaluateVo {
	private String avatarMiddle; // 头像 中
	private String gmtCreate; // 创建时间
	private String heContent; // 内容
	private String heId; // 用户id
	/**
	 * A double with no range check; an unset score reads 0.0, which cannot be told apart from a
	 * real zero.
	 */
	private double heScore; // 分数
	private String hId; // 酒店id
	private String hoId; // 订单id
	private String htId; // 房型id
	private String id; // id
	/**
	 * Both lists start null and the getters hand back the stored reference, so callers must
	 * null-check before iterating.
	 */
	private List<ImgVo> imgList;
	private int localsVerified; // 实地认证
	private String nickName; // 昵称
	private List<HotelEvaluateReplayVo> replayList;

	public String getAvatarMiddle() {
		return avatarMiddle;
	}

	public void setAvatarMiddle(String avatarMiddle) {
		this.avatarMiddle = avatarMiddle;
	}

	public String getGmtCreate() {
		return gmtCreate;
	}

	public void setGmtCreate(String gmtCreate) {
		this.gmtCreate = gmtCreate;
	}

	public String getHeContent() {
		return heContent;
	}

	public void setHeContent(String heContent) {
		this.heContent = heContent;
	}

	public String getHeId() {
		return heId;
	}

	public void setHeId(String heId) {
		this.heId = heId;
	}

	public double getHeScore() {
		return heScore;
	}

	public void setHeScore(double heScore) {
		this.heScore = heScore;
	}

	/**
	 * The accessors keep the field's lowercase h prefix (gethId, not getHId), so callers must use
	 * this exact spelling.
	 */
	public String gethId() {
		return hId;
	}

	public void sethId(String hId) {
		this.hId = hId;
	}

	public String getHoId() {
		return hoId;
	}

	public void setHoId(String hoId) {
		this.hoId = hoId;
	}

	public String getHtId() {
		return htId;
	}

	public void setHtId(String htId) {
		this.htId = htId;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public List<ImgVo> getImgList() {
		return imgList;
	}

	public void setImgList(List<ImgVo> imgList) {
		this.imgList = imgList;
	}

	public int getLocalsVerified() {
		return localsVerified;
	}

	public void setLocalsVerified(int localsVerified) {
		this.localsVerified = localsVerified;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public List<HotelEvaluateReplayVo> getReplayList() {
		return replayList;
	}

	public void setReplayList(List<HotelEvaluateReplayVo> replayList) {
		this.replayList = replayList;
	}
}
