/*
 * Holds one search hit identified by straId, with a title, a share flag and the address of an HTML
 * page, as a plain bean.
 */
package cn.mirilix.jr.model.data;

public class SearchStraData {
	private String straId;
	/**
	 * Defaults to 0, so an unset flag fails any check for 1.
	 */
	private int actIsShare;     //是否可以分享，0否，1是
	private String straTitle;   //标题
	private String htmlURL;     //html地址
	
	public int getActIsShare() {
		return actIsShare;
	}
	public void setActIsShare(int actIsShare) {
		this.actIsShare = actIsShare;
	}
	public String getStraTitle() {
		return straTitle;
	}
	public void setStraTitle(String straTitle) {
		this.straTitle = straTitle;
	}
	public String getStraId() {
		return straId;
	}
	public void setStraId(String straId) {
		this.straId = straId;
	}
	public String getHtmlURL() {
		return htmlURL;
	}
	public void setHtmlURL(String htmlURL) {
		this.htmlURL = htmlURL;
	}
	
}
