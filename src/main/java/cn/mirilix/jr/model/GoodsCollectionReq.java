/*
 * Request adding a goods item to favourites or removing it, sending an int type alongside the
 * goods id.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.tools.JRMD5;

/**
 * 收藏商品 / 取消收藏商品
 */
public class GoodsCollectionReq extends BasicReq {
	private String goodsId;
	private int type;

	public GoodsCollectionReq(String goodsId, int type) {
		super(MyApplication.getInstance());
		this.goodsId = goodsId;
		this.type = type;
		// Signed from getId() plus the client key, then with the time appended.
		sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(getId() + getClientKey()) + getTime());
	}

	public String getGoodsId() {
		return goodsId;
	}

	public int getType() {
		return type;
	}
}
