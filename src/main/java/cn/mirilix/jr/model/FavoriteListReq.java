/*
 * Request for one page of the user's favourites, using the shared application instance.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.tools.JRMD5;

/**
 * 获取单个用户收藏列表
 */
public class FavoriteListReq extends BasicReq {
	private int pageIndex; // 页数

	public FavoriteListReq(int pageIndex) {
		super(MyApplication.getInstance());
		this.pageIndex = pageIndex;
		// Like ExitGroupReq, sign starts from getId() plus the client key before the time is
		// appended.
		sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(getId() + getClientKey()) + getTime());
	}

	public int getPageIndex() {
		return pageIndex;
	}
}
