/*
 * Holds one recommended item for a list: an activity's id, name and image, its price, its comment,
 * sale and browse counts, a jump type, and a merchant id and name. It is a plain bean with one
 * getter and setter per field and no logic. Callers read and write each field on its own, and
 * nothing checks that the filled fields fit the item's kind.
 */
package cn.mirilix.jr.model.data;

public class RecoGoods {
	/**
	 * Every int and double field starts at zero, so a count or type that was never set reads the
	 * same as a real zero.
	 */
	private int imgType;          //图片大类型
	private String actId;         //活动ID
	private String imgURL;        //图片URL
	private String actName;       //活动名称
	private double price;         //现价 4-1活动专用
	private int commentCount;     //评论数
	private int sellCount;		  //卖出数
	private int browseCount;      //游览数   4-2活动专用
	private int jumpType;		  //跳转类型  4-3  圈子专用  4-1-5 结伴，特殊 1 跳转
	private String busId;		//商户ID   4-3圈子专用
	private String busName;     //商户名称	 4-3圈子专用
	
	public String getBusId() {
		return busId;
	}
	public void setBusId(String busId) {
		this.busId = busId;
	}
	public String getBusName() {
		return busName;
	}
	public void setBusName(String busName) {
		this.busName = busName;
	}
	public int getJumpType() {
		return jumpType;
	}
	public void setJumpType(int jumpType) {
		this.jumpType = jumpType;
	}
	public int getBrowseCount() {
		return browseCount;
	}
	public void setBrowseCount(int browseCount) {
		this.browseCount = browseCount;
	}
	public int getImgType() {
		return imgType;
	}
	public void setImgType(int imgType) {
		this.imgType = imgType;
	}
	public String getActId() {
		return actId;
	}
	public void setActId(String actId) {
		this.actId = actId;
	}
	public String getImgURL() {
		return imgURL;
	}
	public void setImgURL(String imgURL) {
		this.imgURL = imgURL;
	}
	public String getActName() {
		return actName;
	}
	public void setActName(String actName) {
		this.actName = actName;
	}	
	public double getPrice() {
		return price;
	}
	public void setPrice(double price) {
		this.price = price;
	}
	public int getCommentCount() {
		return commentCount;
	}
	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}
	public int getSellCount() {
		return sellCount;
	}
	public void setSellCount(int sellCount) {
		this.sellCount = sellCount;
	}
	
}
