/*
 * Request naming one goodsId, built against the MyApplication singleton and signed from base-class
 * device type, client key and time.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.tools.JRMD5;

public class BrowseGoodsReq extends BasicReq {
	private String goodsId;

	public BrowseGoodsReq(String goodsId) {
		// Java runs super() first, so BasicReq gets the singleton before sign reads the base-class
		// getters.
		super(MyApplication.getInstance());
		this.goodsId = goodsId;
		sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(getDeviceType() + getClientKey()) + getTime());
	}

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}
}
