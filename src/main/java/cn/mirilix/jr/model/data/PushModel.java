/*
 * Carries one push notification as a mutable bean: its id, text, target user, time, kind codes,
 * and the ids of whatever it points at, such as a post, group, goods item, destination or tag.
 * Every accessor stores or returns its field unchanged. Fields are declared among the accessors,
 * which has no effect on behaviour. Several separate int codes describe the message (type,
 * pushType, contentType, frAgreeStatus and pushResult), and nothing here keeps them consistent.
 */
package cn.mirilix.jr.model.data;

/**
 * 推送对象
 */
public class PushModel {
	public static int TYPE_GROUP = 1;
	public static int TYPE_SYSTEM_MSG = 2;
	public static int TYPE_WAITER = 3;
	private String id;
	private String content;
	private String userId;
	private long pushTime;
	/**
	 * This initialiser reads TYPE_SYSTEM_MSG each time an object is built, so a new object has
	 * type 2 unless setType is called.
	 */
	private int type = TYPE_SYSTEM_MSG;// type：0：默认 1：群消息 ，2:系统消息  3：接待消息
	private String postId;// 话题帖子id

	/**
	 * agreeStatus is a boxed Integer, so it starts as null and getAgreeStatus returns null until
	 * set. Assigning that null to an int unboxes it and throws NullPointerException.
	 */
	private Integer agreeStatus;// 1 接待在进行中

	private String commentUserId;
	/**
	 * readStatus starts at false for a new object.
	 */
	private boolean readStatus;
	
	private String goodsId;//商品id
	
	private String destinationId;
	//android 自定义推送显示内容
	private String showContent;
	/**
	 * pushType and type are separate ints with separate setters, and neither is derived from the
	 * other.
	 */
	private int pushType;//1，系统消息，2，好友私聊,3，公会推送，4，好友添加...
	
	private int frAgreeStatus;//消息类型(如，添加好友 type=1 0：未确定；1：同意；2：拒绝   12:0 好友添加通知id  11：是否同意为好友)
	
	private int contentType;//-1，正在生成旅程 0，文字 1，音频 2，图片 (android版字段)
	private String servicesId;//为0或空，为无接待消息，不0或非空，为由该接待人发出的消息
	
	public String getFrNickName() {
		return frNickName;
	}
	public void setFrNickName(String frNickName) {
		this.frNickName = frNickName;
	}
	private String frNickName;
	public String getFrId() {
		return frId;
	}
	public void setFrId(String frId) {
		this.frId = frId;
	}
	private String frId;
	
	public String getServicesId() {
		return servicesId;
	}
	public void setServicesId(String servicesId) {
		this.servicesId = servicesId;
	}
	public long getPushTime() {
		return pushTime;
	}
	public void setPushTime(long pushTime) {
		this.pushTime = pushTime;
	}
	public int getPushType() {
		return pushType;
	}
	public void setPushType(int pushType) {
		this.pushType = pushType;
	}
	public int getContentType() {
		return contentType;
	}
	public void setContentType(int contentType) {
		this.contentType = contentType;
	}
	public int getFrAgreeStatus() {
		return frAgreeStatus;
	}
	public void setFrAgreeStatus(int frAgreeStatus) {
		this.frAgreeStatus = frAgreeStatus;
	}
	public String getPostId() {
		return postId;
	}
	public void setPostId(String postId) {
		this.postId = postId;
	}
	/**
	 * pushResult is another unchecked int that starts at 0, and no code here gives it named
	 * values.
	 */
	private int pushResult;
	public int getPushResult() {
		return pushResult;
	}
	public void setPushResult(int pushResult) {
		this.pushResult = pushResult;
	}
	private String commentAvatarMiddle;
	public String getCommentAvatarMiddle() {
		return commentAvatarMiddle;
	}
	public void setCommentAvatarMiddle(String commentAvatarMiddle) {
		this.commentAvatarMiddle = commentAvatarMiddle;
	}
	private String commentNickName;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getCommentNickName() {
		return commentNickName;
	}
	public void setCommentNickName(String commentNickName) {
		this.commentNickName = commentNickName;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getCommentUserId() {
		return commentUserId;
	}
	public void setCommentUserId(String commentUserId) {
		this.commentUserId = commentUserId;
	}
	public boolean isReadStatus() {
		return readStatus;
	}
	public void setReadStatus(boolean readStatus) {
		this.readStatus = readStatus;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getShowContent() {
		return showContent;
	}
	public void setShowContent(String showContent) {
		this.showContent = showContent;
	}
	private String reUId;
	public String getReUId() {
		return reUId;
	}
	public void setReUId(String reUId) {
		this.reUId = reUId;
	}
	/**
	 * commentAvatarMiddle and commentAvaMiddleURL are two separate fields, and setting one leaves
	 * the other unchanged.
	 */
	private String commentAvaMiddleURL;
	public String getCommentAvaMiddleURL() {
		return commentAvaMiddleURL;
	}
	public void setCommentAvaMiddleURL(String commentAvaMiddleURL) {
		this.commentAvaMiddleURL = commentAvaMiddleURL;
	}
	private String nickName;
	public String getNickName() {
		return nickName;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
public Integer getAgreeStatus() {
	return agreeStatus;
}
public void setAgreeStatus(Integer agreeStatus) {
	this.agreeStatus = agreeStatus;
}

private String tagId;
public String getTagId() {
	return tagId;
}
public void setTagId(String tagId) {
	this.tagId = tagId;
}
public String getDestinationId() {
	return destinationId;
}
public void setDestinationId(String destinationId) {
	this.destinationId = destinationId;
}

/**
 * htmlURL is stored exactly as given, with no format check.
 */
private String htmlURL;



public String getHtmlURL() {
	return htmlURL;
}
public void setHtmlURL(String htmlURL) {
	this.htmlURL = htmlURL;
}
/**
 * groupId, dyId, straId and themeId, like postId, goodsId and tagId, are independent strings that
 * each start null, and any number of them may be set on one object.
 */
private String groupId;
private String dyId;
private String straId;
private String themeId;


public String getGroupId() {
	return groupId;
}
public void setGroupId(String groupId) {
	this.groupId = groupId;
}
public String getDyId() {
	return dyId;
}
public void setDyId(String dyId) {
	this.dyId = dyId;
}
public String getStraId() {
	return straId;
}
public void setStraId(String straId) {
	this.straId = straId;
}
public String getThemeId() {
	return themeId;
}
public void setThemeId(String themeId) {
	this.themeId = themeId;
}
public String getGoodsId() {
	return goodsId;
}
public void setGoodsId(String goodsId) {
	this.goodsId = goodsId;
}

}
