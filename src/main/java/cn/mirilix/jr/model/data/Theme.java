/*
 * Plain mutable holder for one theme record: string ids, title, body text, image and link strings,
 * a sort index and two int counters. Each accessor only reads or writes its own field with no
 * checks, so nulls and negative numbers pass through unchanged and unset ints read as zero.
 */
package cn.mirilix.jr.model.data;

public class Theme {

	private String themeId;
	private String destinationId;
	/**
	 * Only stored here; nothing in this class orders Theme objects by it, so any sorting must read
	 * it explicitly.
	 */
	private int sortIndex;
	private String themeTitle;
	private String themeContent;
	private int browseCount;
	private int straCount;
	private String themeImgURL;
	private String themeLink;
	/**
	 * Kept apart from themeContent; neither is derived from the other, so both must be set
	 * separately.
	 */
	private String pureText;

	public String getThemeId() {
		return themeId;
	}
	public void setThemeId(String themeId) {
		this.themeId = themeId;
	}
	public String getDestinationId() {
		return destinationId;
	}
	public void setDestinationId(String destinationId) {
		this.destinationId = destinationId;
	}
	public int getSortIndex() {
		return sortIndex;
	}
	public void setSortIndex(int sortIndex) {
		this.sortIndex = sortIndex;
	}
	public String getThemeTitle() {
		return themeTitle;
	}
	public void setThemeTitle(String themeTitle) {
		this.themeTitle = themeTitle;
	}
	public String getThemeContent() {
		return themeContent;
	}
	public void setThemeContent(String themeContent) {
		this.themeContent = themeContent;
	}
	public int getBrowseCount() {
		return browseCount;
	}
	public void setBrowseCount(int browseCount) {
		this.browseCount = browseCount;
	}
	public int getStraCount() {
		return straCount;
	}
	public void setStraCount(int straCount) {
		this.straCount = straCount;
	}
	public String getThemeImgURL() {
		return themeImgURL;
	}
	public void setThemeImgURL(String themeImgURL) {
		this.themeImgURL = themeImgURL;
	}
	public String getThemeLink() {
		return themeLink;
	}
	public void setThemeLink(String themeLink) {
		this.themeLink = themeLink;
	}
	public String getPureText() {
		return pureText;
	}
	public void setPureText(String pureText) {
		this.pureText = pureText;
	}

}
