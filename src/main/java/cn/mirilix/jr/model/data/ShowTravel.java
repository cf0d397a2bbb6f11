/*
 * Holds one travel-show entry for a list: its name and image, the author's nickname, avatar and
 * id, a browse count, a show time, a part name and a display type, as a plain bean.
 */
package cn.mirilix.jr.model.data;

public class ShowTravel {
	/**
	 * These two constants are the values displayType is compared against; nothing here enforces
	 * that displayType holds one of them.
	 */
	public static final int no_pic = 0;  //无图
	public static final int yes_pic = 1;  //有图
	private String showName; // 游记名称
	private String showImgURL; // 游记图片， 当display_type=0时，type=3这个值为空
	private String nickName; // 用户昵称
	private int browseCount; // 游览数
	/**
	 * An unset value reads 0, the same as no_pic, so an entry whose type was never set is treated
	 * as having no picture.
	 */
	private int displayType; // 展现类型,0是无图，1是有图
	private String showId;
	private String userId;
	/**
	 * A String with no format checked here.
	 */
	private String showTime;
	private String partName;
	private String avaImgURL; // 游记头像
	
	public String getPartName() {
		return partName;
	}

	public void setPartName(String partName) {
		this.partName = partName;
	}
	
	public String getAvaImgURL() {
		return avaImgURL;
	}

	public void setAvaImgURL(String avaImgURL) {
		this.avaImgURL = avaImgURL;
	}

	public String getShowName() {
		return showName;
	}

	public void setShowName(String showName) {
		this.showName = showName;
	}

	public String getShowId() {
		return showId;
	}

	public void setShowId(String showId) {
		this.showId = showId;
	}

	public int getDisplayType() {
		return displayType;
	}

	public void setDisplayType(int displayType) {
		this.displayType = displayType;
	}

	public String getShowImgURL() {
		return showImgURL;
	}

	public void setShowImgURL(String showImgURL) {
		this.showImgURL = showImgURL;
	}

	public int getBrowseCount() {
		return browseCount;
	}

	public void setBrowseCount(int browseCount) {
		this.browseCount = browseCount;
	}

	public String getShowTime() {
		return showTime;
	}

	public void setShowTime(String showTime) {
		this.showTime = showTime;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

}
