/*
 * Requests one page of goods matching keywords, signed from device type, client key and getTime().
 * The keywords and page are not part of the sign.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.tools.JRMD5;

/**
 * 5.0版本商品搜索
 */
public class SelectGoodsReq extends BasicReq {
	private String keywords;
	private int pageIndex;

	public SelectGoodsReq(String keywords, int pageIndex) {
		super(MyApplication.getInstance());
		this.keywords = keywords;
		this.pageIndex = pageIndex;
		sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(getDeviceType() + getClientKey()) + getTime());
	}

	public String getKeywords() {
		return keywords;
	}

	public int getPageIndex() {
		return pageIndex;
	}
}
