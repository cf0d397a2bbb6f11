/*
 * Request for a global search by keyword string; the keyword is stored unchanged, and sign depends
 * only on inherited values.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.tools.JRMD5;

/**
 * 全局搜索
 */
public class GlobalSearchReq extends BasicReq {
	private String keywords; // 搜索的关键字

	public GlobalSearchReq(String keywords) {
		super(MyApplication.getInstance());
		this.keywords = keywords;
		sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(getDeviceType() + getClientKey()) + getTime());
	}

	public String getKeywords() {
		return keywords;
	}
}
