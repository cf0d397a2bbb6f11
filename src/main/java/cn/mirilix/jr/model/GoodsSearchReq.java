/*
 * Builds a paged keyword search for goods with an explicit page size. The request is signed once,
 * in the constructor.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.tools.JRMD5;

/**
 * 商家搜索
 */
public class GoodsSearchReq extends BasicReq {
	private String keyWords;
	private int pageIndex;
	private int pageSize;

	/**
	 * The caller passes the MyApplication on to BasicReq, where other requests fetch
	 * MyApplication.getInstance() themselves; keyWords and paging stay out of the sign.
	 */
	public GoodsSearchReq(MyApplication app, String keyWords, int pageIndex, int pageSize) {
		super(app);
		this.keyWords = keyWords;
		this.pageIndex = pageIndex;
		this.pageSize = pageSize;
		sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(getDeviceType() + getClientKey()) + getTime());
	}

	public String getKeyWords() {
		return keyWords;
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public int getPageSize() {
		return pageSize;
	}
}
