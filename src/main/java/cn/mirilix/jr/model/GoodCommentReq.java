/*
 * Request reviewing a purchased goods item, linking the goods id and order id with a rating level,
 * text and images.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.tools.JRMD5;

/**
 * 评价、评论商品
 */
public class GoodCommentReq extends BasicReq {
	private String goodsId; // 商品id
	private String oid; // 订单id
	/**
	 * Stored as any int; no range check is made.
	 */
	private int commentLevel; // 评价等级
	private String commentContent; // 评价内容
	private String imgs; // 评价图片

	public GoodCommentReq(String goodsId, String oid, int commentLevel, String commentContent, String imgs) {
		super(MyApplication.getInstance());
		this.goodsId = goodsId;
		this.oid = oid;
		this.commentLevel = commentLevel;
		this.commentContent = commentContent;
		this.imgs = imgs;
		// The signature covers device type, client key and time, not the review content.
		sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(getDeviceType() + getClientKey()) + getTime());
	}

	public String getGoodsId() {
		return goodsId;
	}

	public String getOid() {
		return oid;
	}

	public int getCommentLevel() {
		return commentLevel;
	}

	public String getCommentContent() {
		return commentContent;
	}

	public String getImgs() {
		return imgs;
	}
}
