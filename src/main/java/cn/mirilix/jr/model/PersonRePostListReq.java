/*
 * Requests one page of the current user's replies.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.tools.JRMD5;

/**
 * 个人回复列表
 */
public class PersonRePostListReq extends BasicReq {
	private int pageIndex;

	/**
	 * This constructor calls no super(...) with an application, so BasicReq's no-argument
	 * constructor runs. The sign starts from getId() plus the client key.
	 */
	public PersonRePostListReq(int pageIndex) {
		this.pageIndex = pageIndex;
		this.sign = new JRMD5().getMD5ofStr((new JRMD5().getMD5ofStr(getId() + getClientKey()) + getTime()));
	}

	public int getPageIndex() {
		return pageIndex;
	}
}
