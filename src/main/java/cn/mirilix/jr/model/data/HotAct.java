/*
 * Mutable bean for one hot activity entry, holding an id, a name, an image link, a page link and
 * an apply count. It is created with the no-argument constructor and then filled through the
 * setters.
 */
package cn.mirilix.jr.model.data;

/**
 * 热门活动
 */
public class HotAct {
	private String hotId;
	private String hotName;
	private String imgURL;
	private String htmlURL;
	/**
	 * This is a primitive int, so it reads 0 until it is set rather than null.
	 */
	private int applyCount;

	public HotAct() {

	}

	public String getHotId() {
		return hotId;
	}

	public String getHotName() {
		return hotName;
	}

	public String getImgURL() {
		return imgURL;
	}

	public String getHtmlURL() {
		return htmlURL;
	}

	public int getApplyCount() {
		return applyCount;
	}

	public void setHotId(String hotId) {
		this.hotId = hotId;
	}

	public void setHotName(String hotName) {
		this.hotName = hotName;
	}

	public void setImgURL(String imgURL) {
		this.imgURL = imgURL;
	}

	public void setHtmlURL(String htmlURL) {
		this.htmlURL = htmlURL;
	}

	public void setApplyCount(int applyCount) {
		this.applyCount = applyCount;
	}
}
