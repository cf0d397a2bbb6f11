/*
 * Read-only carousel item: broadcast text, a web address, and target ids for goods, post,
 * destination, theme, chat user, group and user. Nothing in the class marks which of the ids is
 * filled or checks that only one is, and unset ones read as null.
 */
package cn.mirilix.jr.model.data;

/**
 * 轮播活动数据
 */
public class WheelActData {
	private String broadcast;	// 广播内容
	private String htmlURL;	// 网页地址
	private String goodsId;	// 商品ID
	private String postId;	// 帖子ID
	private String destinationId;	// 目的地ID
	private String destinationName;	// 目的地名称
	private String tagId;	// 主题ID
	private String chatUserId;	// 聊天用户ID
	private String groupId;	// 圈子ID
	private String userId;	// 用户ID

	public String getBroadcast() {
		return broadcast;
	}

	public String getHtmlURL() {
		return htmlURL;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public String getPostId() {
		return postId;
	}

	public String getDestinationId() {
		return destinationId;
	}

	public String getDestinationName() {
		return destinationName;
	}

	public String getTagId() {
		return tagId;
	}

	public String getChatUserId() {
		return chatUserId;
	}

	public String getGroupId() {
		return groupId;
	}

	public String getUserId() {
		return userId;
	}
}
