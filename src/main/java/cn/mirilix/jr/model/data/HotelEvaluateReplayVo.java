/*
 * Bean for one reply attached to a hotel review; HotelEvaluateVo holds a list of these in its
 * replayList, and each reply carries the author's nickname and avatar, its text, its time and its
 * images.
 */
package cn.mirilix.jr.model.data;

import java.util.List;

/**
 * 酒店评价商家回复
 */
public class HotelEvaluateReplayVo {
	private String avatarMiddle; // 头像 中
	/**
	 * The time is kept as the raw string; no date parsing happens in this class.
	 */
	private String gmtCreate; // 创建时间
	private String herContent; // 内容
	private String herId; // 评价id
	private String id; // id
	/**
	 * Left null until set; unlike HotSearchKey.keys, there is no empty default.
	 */
	private List<ImgVo> imgList;
	/**
	 * An int flag with no range defined here; it defaults to 0 when the value is absent.
	 */
	private int localsVerified; // 实地认证
	private String nickName; // 昵称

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

	public String getHerContent() {
		return herContent;
	}

	public void setHerContent(String herContent) {
		this.herContent = herContent;
	}

	public String getHerId() {
		return herId;
	}

	public void setHerId(String herId) {
		this.herId = herId;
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
}
