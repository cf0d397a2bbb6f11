/*
 * Read-only card for a featured route in a circle, holding the activity id and name, an image with
 * its display type, a price, and view and comment counts, all returned as stored.
 */
package cn.mirilix.jr.model.data;

/**
 * 圈子接待路线
 */
public class HotLine {
	private int imgType;	// 图片类型 2:大图
	private String actId;	// 活动ID
	private String imgURL;	// 图片URL
	private String actName;	// 活动名称
	private double price;	// 价格
	private int browseCount;	// 浏览数
	private int commentCount;	// 评论数

	public int getImgType() {
		return imgType;
	}

	public String getActId() {
		return actId;
	}

	public String getImgURL() {
		return imgURL;
	}

	public String getActName() {
		return actName;
	}

	public double getPrice() {
		return price;
	}

	public int getBrowseCount() {
		return browseCount;
	}

	public int getCommentCount() {
		return commentCount;
	}
}
