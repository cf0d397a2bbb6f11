/*
 * Requests one page of recommended goods, signed in the constructor from device type, client key
 * and getTime().
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.tools.JRMD5;

/**
 * 推荐商品
 */
public class RecoGoodsReq extends BasicReq {
	private int pageIndex;

	public RecoGoodsReq(int pageIndex) {
		super(MyApplication.getInstance());
		this.pageIndex = pageIndex;
		sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(getDeviceType() + getClientKey()) + getTime());
	}

	public int getPageIndex() {
		return pageIndex;
	}
}
