/*
 * Request for one page of comments on an activity, whose id travels in the goodsId field, signed
 * at construction from the inherited device type, client key and time.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.tools.JRMD5;

/**
 * 获取活动评论
 */
public class GetActivityCommentReq extends BasicReq {
	private String goodsId; // 活动id
	private int pageIndex; // 页数

	public GetActivityCommentReq(String goodsId, int pageIndex) {
		super(MyApplication.getInstance());
		this.goodsId = goodsId;
		this.pageIndex = pageIndex;
		sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(getDeviceType() + getClientKey()) + getTime());
	}

	public String getGoodsId() {
		return goodsId;
	}

	public int getPageIndex() {
		return pageIndex;
	}
}
