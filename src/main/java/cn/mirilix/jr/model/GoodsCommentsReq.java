/*
 * Carries a goods id, page index and type for a goods-comment page request. The constructor signs
 * it using the application from MyApplication.getInstance().
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.tools.JRMD5;

/**
 * 商品评论列表
 */
public class GoodsCommentsReq extends BasicReq {
	private String goodsId;
	private int pageIndex;
	private int type;

	public GoodsCommentsReq(String goodsId, int pageIndex, int type) {
		super(MyApplication.getInstance());
		this.goodsId = goodsId;
		this.pageIndex = pageIndex;
		this.type = type;
		// The sign digests device type plus client key, appends getTime(), and digests again, so
		// goodsId, pageIndex and type never enter it.
		sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(getDeviceType() + getClientKey()) + getTime());
	}

	public String getGoodsId() {
		return goodsId;
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public int getType() {
		return type;
	}
}
