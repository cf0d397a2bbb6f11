/*
 * Carries the details of one share action: its type, result, title, image URL and description. It
 * can be filled field by field, or all at once through the five-argument constructor.
 */
package cn.mirilix.jr.model.data;

public class ShareInfo {
	/**
	 * Starts at -1, so an instance built with the no-argument constructor has no share type until
	 * one is set.
	 */
	private int shareType = -1;    // 分享类型  微博或微信 -1为空
	/**
	 * Defaults to 0, so a fresh instance reports a failed share until this is set.
	 */
	private int shareResult;  //分享结果  0失败，1成功
	private String shareTitle; //分享标题
	private String shareURL;   //分享图片URL
	private String shareDesc;   //分享文字介绍
	
	public ShareInfo(){
		
	}
	public ShareInfo(int shareType,int shareResult,String shareTitle,String shareURL,String shareDesc){
		this.shareType = shareType;
		this.shareResult = shareResult;
		this.shareTitle = shareTitle;
		this.shareURL = shareURL;
		this.shareDesc = shareDesc;
	}
	public int getShareType() {
		return shareType;
	}
	public void setShareType(int shareType) {
		this.shareType = shareType;
	}
	public int getShareResult() {
		return shareResult;
	}
	public void setShareResult(int shareResult) {
		this.shareResult = shareResult;
	}
	public String getShareTitle() {
		return shareTitle;
	}
	public void setShareTitle(String shareTitle) {
		this.shareTitle = shareTitle;
	}
	public String getShareURL() {
		return shareURL;
	}
	public void setShareURL(String shareURL) {
		this.shareURL = shareURL;
	}
	public String getShareDesc() {
		return shareDesc;
	}
	public void setShareDesc(String shareDesc) {
		this.shareDesc = shareDesc;
	}
	
}
