/*
 * Plain data holder for one push message, its sender, the related content ids and several status
 * codes. Fields mix object and primitive types: id is a Long and can be null, while the long and
 * int fields default to 0 and can never be null. The 27-argument constructor sets every field
 * except dyId, straId, themeId, orderId and groupId, which stay null until their setters are
 * called. Apart from the constructors there are only getters and setters, with no checks and no
 * logic.
 */
package cn.sh.scustom.janren.dao;

/**
 *
 * 类PushRecord.java的实现描述：推送消息的实体类
 */
public class PushRecord {

	/**
	 * A Long rather than a long, so null is possible, as after the empty constructor.
	 */
	private Long id;

	private String frNickName;

	private String frId;

	private String servicesId;
	/**
	 * dyId, straId, themeId and orderId are not constructor parameters and can be set only through
	 * their setters.
	 */
	private String dyId;
	private String straId;
	private String themeId;
	private String orderId;

	/**
	 * A primitive long, so an unset time reads as 0 rather than null.
	 */
	private long pushTime;

	/**
	 * pushType, contentType, frAgreeStatus, pushResult, status, agreeStatus and type are primitive
	 * ints, so a value that was never set reads as 0, the same as an explicit zero.
	 */
	private int pushType;

	private int contentType;

	private int frAgreeStatus;

	private String postId;

	private int pushResult;

	private String commentAvatarMiddle;

	private String content;

	private String commentNickName;

	private String userId;

	private String commentUserId;

	private int status;

	private String showContent;

	private String reUId;

	private String commentAvaMiddleURL;

	private String nickName;

	private int agreeStatus;

	private String tagId;

	private String destinationName;// 目的地名字

	private String htmlURL;

	private String goodsId;

	private int type;

	private String chatId;

	/**
	 * Like the four ids above, groupId is left out of the full constructor and must be set with
	 * setGroupId.
	 */
	private String groupId; // 群组消息的群id





	public String getDestinationName() {
		return destinationName;
	}

	public void setDestinationName(String destinationName) {
		this.destinationName = destinationName;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getReUId() {
		return reUId;
	}

	public void setReUId(String reUId) {
		this.reUId = reUId;
	}

	public String getCommentAvaMiddleURL() {
		return commentAvaMiddleURL;
	}

	public void setCommentAvaMiddleURL(String commentAvaMiddleURL) {
		this.commentAvaMiddleURL = commentAvaMiddleURL;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public int getAgreeStatus() {
		return agreeStatus;
	}

	public void setAgreeStatus(int agreeStatus) {
		this.agreeStatus = agreeStatus;
	}

	public String getTagId() {
		return tagId;
	}

	public void setTagId(String tagId) {
		this.tagId = tagId;
	}

	public String getHtmlURL() {
		return htmlURL;
	}

	public void setHtmlURL(String htmlURL) {
		this.htmlURL = htmlURL;
	}

	public String getShowContent() {
		return showContent;
	}

	public void setShowContent(String showContent) {
		this.showContent = showContent;
	}

	/**
	 * Leaves id and every String field null and every numeric primitive at 0.
	 */
	public PushRecord() {
	}

	/**
	 * Sets only id; the rest keep their default null or 0.
	 */
	public PushRecord(Long id) {
		this.id = id;
	}

	/**
	 * Arguments follow the constructor's own parameter order, which differs from the field
	 * declaration order because dyId, straId, themeId, orderId and groupId are skipped; several
	 * same-typed neighbours mean a swapped pair still compiles.
	 */
	public PushRecord(Long id, String frNickName, String frId,
			String servicesId, long pushTime, int pushType, int contentType,
			int frAgreeStatus, String postId, int pushResult,
			String commentAvatarMiddle, String content, String commentNickName,
			String userId, String commentUserId, int status,
			String showContent, String reUId, String commentAvaMiddleURL,
			String nickName, int agreeStatus, String tagId,
			String destinationName, String htmlURL, String goodsId, int type,
			String chatId) {
		// Explicitly calls Object's constructor, the same as Java would do without it.
		super();
		this.id = id;
		this.frNickName = frNickName;
		this.frId = frId;
		this.servicesId = servicesId;
		this.pushTime = pushTime;
		this.pushType = pushType;
		this.contentType = contentType;
		this.frAgreeStatus = frAgreeStatus;
		this.postId = postId;
		this.pushResult = pushResult;
		this.commentAvatarMiddle = commentAvatarMiddle;
		this.content = content;
		this.commentNickName = commentNickName;
		this.userId = userId;
		this.commentUserId = commentUserId;
		this.status = status;
		this.showContent = showContent;
		this.reUId = reUId;
		this.commentAvaMiddleURL = commentAvaMiddleURL;
		this.nickName = nickName;
		this.agreeStatus = agreeStatus;
		this.tagId = tagId;
		this.destinationName = destinationName;
		this.htmlURL = htmlURL;
		this.goodsId = goodsId;
		this.type = type;
		this.chatId = chatId;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getFrNickName() {
		return frNickName;
	}

	public void setFrNickName(String frNickName) {
		this.frNickName = frNickName;
	}

	public String getFrId() {
		return frId;
	}

	public void setFrId(String frId) {
		this.frId = frId;
	}

	public String getServicesId() {
		return servicesId;
	}

	public void setServicesId(String servicesId) {
		this.servicesId = servicesId;
	}

	/**
	 * Returns 0 when the time was never set.
	 */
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

	public int getPushResult() {
		return pushResult;
	}

	public void setPushResult(int pushResult) {
		this.pushResult = pushResult;
	}

	public String getCommentAvatarMiddle() {
		return commentAvatarMiddle;
	}

	public void setCommentAvatarMiddle(String commentAvatarMiddle) {
		this.commentAvatarMiddle = commentAvatarMiddle;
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

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * null unless setDyId was called, since no constructor sets it.
	 */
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

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getChatId() {
		return chatId;
	}

	public void setChatId(String chatId) {
		this.chatId = chatId;
	}

	/**
	 * null unless setOrderId was called, since no constructor sets it.
	 */
	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

}
