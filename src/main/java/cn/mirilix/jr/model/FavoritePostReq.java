/*
 * Request that toggles a favorite on a post, holding a postId and a favoritType. It declares its
 * own private sign and overrides getSign and setSign to use it instead of the inherited field.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.tools.JRMD5;

public class FavoritePostReq extends BasicReq {

	/**
	 * 收藏 / 取消收藏
	 */
	public static final String ACTION_COLLECT = "";
	public static final String ACTION_CANCEL_COLLECT = "0";

	public static final String STATE_COLLECT_YES = "1";
	public static final String STATE_COLLECT_NO = "0";

	/**
	 * 活动的uuid
	 */
	private String postId;

	/**
	 * 动态，包括活动、下泡、活力群、河里
	 */
	private String favoritType;


	public FavoritePostReq(String postId, String favoritType) {
		this.postId = postId;
		this.favoritType = favoritType;
	}

	public String getPostId() {
		return postId;
	}

	public void setPostId(String postId) {
		this.postId = postId;
	}

	public String getFavoritType() {
		return favoritType;
	}

	public void setFavoritType(String favoritType) {
		this.favoritType = favoritType;
	}

	/**
	 * Field initializers run after the superclass constructor and before the constructor body. So
	 * sign is built from getId, client key and time before postId is assigned.
	 */
	private String sign = new JRMD5().getMD5ofStr(
			new JRMD5().getMD5ofStr(getId() + getClientKey()) + getTime());

	@Override
	public String getSign() {
		return sign;
	}

	@Override
	public void setSign(String sign) {
		this.sign = sign;
	}

}
