/*
 * Serializable promotion card with activity id, name, web address, image, broadcast text, view
 * count, a jump type and a keyword list. After these come the same target ids as WheelActData plus
 * a hotel id. Every field is read-only from outside, and nothing here ties jumpType to which id is
 * filled. Unset ids read as null and unset counts as 0.
 */
package cn.mirilix.jr.model.data.postlistnew;

import cn.mirilix.jr.model.data.KeyWord;

import java.io.Serializable;
import java.util.List;

/**
 * 活动推广
 */
public class ActSup implements Serializable {
	private String actId;	// 活动ID
	private String actName;	// 活动名称
	private String actURL;	// 活动网页地址
	private String imgURL;	// 图片地址
	private String broadcast;	// 广播内容
	private int browseCount;	// 浏览数
	private int jumpType;	// 跳转类型
	/**
	 * Returned as stored, not copied; Java serialization of an instance also writes this list, so
	 * its elements have to be serializable too.
	 */
	private List<KeyWord> keywords;	// 关键词
	private String goodsId;	// 商品ID
	private String postId;	// 帖子ID
	private String destinationId;	// 目的地ID
	private String destinationName;	// 目的地名称
	private String tagId;	// 主题ID
	private String chatUserId;	// 聊天用户ID
	private String groupId;	// 圈子ID
	private String userId;	// 用户ID
	private String hotelId;	// 酒店ID

	public String getActId() {
		return actId;
	}

	public String getActName() {
		return actName;
	}

	public String getActURL() {
		return actURL;
	}

	public String getImgURL() {
		return imgURL;
	}

	public String getBroadcast() {
		return broadcast;
	}

	public int getBrowseCount() {
		return browseCount;
	}

	public int getJumpType() {
		return jumpType;
	}

	public List<KeyWord> getKeywords() {
		return keywords;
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

	public String getHotelId() {
		return hotelId;
	}
}
