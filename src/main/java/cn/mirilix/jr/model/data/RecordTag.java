/*
 * Holds one tag's id, name, sign and image URL, along with its browse and join counts, as a plain
 * bean with a getter and setter per field and no logic.
 */
package cn.mirilix.jr.model.data;

public class RecordTag {
	private String tagId;
	private String tagName;
	private String tagSign;
	private String tagImgURL; //标签图片URL
	/**
	 * Both counts default to zero when never set, so a missing count cannot be told apart from a
	 * real zero.
	 */
	private int browseCount;  //标签游览数
	private int joinCount;    //标签参与数
	public String getTagSign() {
		return tagSign;
	}
	public void setTagSign(String tagSign) {
		this.tagSign = tagSign;
	}
	public int getBrowseCount() {
		return browseCount;
	}
	public void setBrowseCount(int browseCount) {
		this.browseCount = browseCount;
	}
	public int getJoinCount() {
		return joinCount;
	}
	public void setJoinCount(int joinCount) {
		this.joinCount = joinCount;
	}
	public String getTagName() {
		return tagName;
	}
	public void setTagName(String tagName) {
		this.tagName = tagName;
	}
	public String getTagImgURL() {
		return tagImgURL;
	}
	public void setTagImgURL(String tagImgURL) {
		this.tagImgURL = tagImgURL;
	}
	public String getTagId() {
		return tagId;
	}
	public void setTagId(String tagId) {
		this.tagId = tagId;
	}
	
}
