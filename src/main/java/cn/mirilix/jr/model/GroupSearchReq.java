/*
 * Requests one page of group search results for a search key. The sign covers device type, client
 * key and getTime(), but not the key or the page.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.tools.JRMD5;

/**
 * 群组搜索
 */
public class GroupSearchReq extends BasicReq {
	private String searchKey;
	private int pageIndex;

	/**
	 * searchKey is stored unchecked, so an empty or null key reaches the request object as is.
	 */
	public GroupSearchReq(String searchKey, int pageIndex) {
		super(MyApplication.getInstance());
		this.searchKey = searchKey;
		this.pageIndex = pageIndex;
		sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(getDeviceType() + getClientKey()) + getTime());
	}

	public String getSearchKey() {
		return searchKey;
	}

	public int getPageIndex() {
		return pageIndex;
	}
}
