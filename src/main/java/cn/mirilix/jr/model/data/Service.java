/*
 * Describes one local service listing. It records who offers it, its title, content, type, price,
 * city and publish time, its like, comment and view counts, and the author's verification flags
 * and video address. It is a plain bean with a getter and setter per field and no logic, and
 * values are stored exactly as given. The image list is the one field that starts non-null, so a
 * fresh instance reports an empty list instead of null.
 */
package cn.mirilix.jr.model.data;

import java.util.ArrayList;
import java.util.List;

public class Service {

	private String serviceAuthorAvatar;//头像
	private String localservicesId;//消息id
	private int timeType;//服务周期
	private String serviceContent;//消息详细内容
	private String serviceAuthorId;//服务者id
	private String serviceTypeName;//服务类别
	private String title;//标题
	private String serviceAuthorName;//服务者昵称
	/**
	 * Kept as text, unlike the double price in RecoGoods, so it reaches callers as received, with
	 * no numeric parsing or rounding here.
	 */
	private String price;//价格
	private int okCount;//点赞数
	private int serviceAge;//服务本地年
	/**
	 * The publish time is a String with no format enforced, and this class never parses or
	 * compares it.
	 */
	private String addTime;//服务发布时间
	private String phoneNumber;//公共电话
	private String serviceAuthorSex;//服务者性别
	private String typeId;//服务类型ID
	private int commentCount;//评论数
	/**
	 * localsVerified is an int, while the three verification flags below are booleans. An unset
	 * int reads 0 and an unset boolean reads false.
	 */
	private int localsVerified;//判断是否存在
	private int viewCount;//浏览数
	private String cityName;//城市
	private boolean vedioVerified;//是否含有视频认证
	private boolean phoneVerified;//是否手机认证
	private boolean cardVerified;//是否身份证认证
	private String vedioURL;//视频地址
	
	/**
	 * Starts as an empty ArrayList, so getServiceimgs returns a list even when no images were set.
	 * setServiceimgs replaces the reference outright, so passing null makes later reads return
	 * null.
	 */
	private List<ServiceImg> serviceimgs = new ArrayList<ServiceImg>();

	public String getCityName() {
		return cityName;
	}

	public String getServiceAuthorAvatar() {
		return serviceAuthorAvatar;
	}


	public String getLocalservicesId() {
		return localservicesId;
	}


	public int getTimeType() {
		return timeType;
	}


	public String getServiceContent() {
		return serviceContent;
	}


	public String getServiceAuthorId() {
		return serviceAuthorId;
	}


	public String getServiceTypeName() {
		return serviceTypeName;
	}


	public String getTitle() {
		return title;
	}


	public String getServiceAuthorName() {
		return serviceAuthorName;
	}


	public String getPrice() {
		return price;
	}


	public int getOkCount() {
		return okCount;
	}


	public int getServiceAge() {
		return serviceAge;
	}


	public String getAddTime() {
		return addTime;
	}


	public String getServiceAuthorSex() {
		return serviceAuthorSex;
	}


	/**
	 * Returns the held list itself, so adding to or clearing the result changes this object's
	 * images.
	 */
	public List<ServiceImg> getServiceimgs() {
		return serviceimgs;
	}


	public void setCityName(String cityName) {
		this.cityName = cityName;
	}


	public void setServiceAuthorAvatar(String serviceAuthorAvatar) {
		this.serviceAuthorAvatar = serviceAuthorAvatar;
	}


	public void setLocalservicesId(String localservicesId) {
		this.localservicesId = localservicesId;
	}


	public void setTimeType(int timeType) {
		this.timeType = timeType;
	}


	public void setServiceContent(String serviceContent) {
		this.serviceContent = serviceContent;
	}


	public void setServiceAuthorId(String serviceAuthorId) {
		this.serviceAuthorId = serviceAuthorId;
	}


	public void setServiceTypeName(String serviceTypeName) {
		this.serviceTypeName = serviceTypeName;
	}


	public void setTitle(String title) {
		this.title = title;
	}


	public void setServiceAuthorName(String serviceAuthorName) {
		this.serviceAuthorName = serviceAuthorName;
	}


	public void setPrice(String price) {
		this.price = price;
	}


	public void setOkCount(int okCount) {
		this.okCount = okCount;
	}


	public void setServiceAge(int serviceAge) {
		this.serviceAge = serviceAge;
	}


	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}


	public void setServiceAuthorSex(String serviceAuthorSex) {
		this.serviceAuthorSex = serviceAuthorSex;
	}


	/**
	 * Keeps the caller's list reference instead of copying it, so later changes to that list show
	 * up here.
	 */
	public void setServiceimgs(List<ServiceImg> serviceimgs) {
		this.serviceimgs = serviceimgs;
	}



	public String getPhoneNumber() {
		return phoneNumber;
	}



	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}



	public String getTypeId() {
		return typeId;
	}



	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}



	public int getLocalsVerified() {
		return localsVerified;
	}



	public void setLocalsVerified(int localsVerified) {
		this.localsVerified = localsVerified;
	}



	public int getViewCount() {
		return viewCount;
	}



	public void setViewCount(int viewCount) {
		this.viewCount = viewCount;
	}



	public boolean isVedioVerified() {
		return vedioVerified;
	}



	public void setVedioVerified(boolean vedioVerified) {
		this.vedioVerified = vedioVerified;
	}



	public boolean isPhoneVerified() {
		return phoneVerified;
	}



	public void setPhoneVerified(boolean phoneVerified) {
		this.phoneVerified = phoneVerified;
	}



	public int getCommentCount() {
		return commentCount;
	}



	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}



	public boolean isCardVerified() {
		return cardVerified;
	}



	public void setCardVerified(boolean cardVerified) {
		this.cardVerified = cardVerified;
	}



	public String getVedioURL() {
		return vedioURL;
	}



	public void setVedioURL(String vedioURL) {
		this.vedioURL = vedioURL;
	}
	
}
