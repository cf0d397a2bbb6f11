/*
 * Carries the keyword text for an input-hint search request and builds its sign once, in the
 * constructor.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.tools.JRMD5;

/**
 * 输入智能提示
 */
public class SmartSearchReq extends BasicReq {
	private String keywords;

	public SmartSearchReq(MyApplication app, String keywords) {
		super(app);
		this.keywords = keywords;
		// The sign is a double MD5: device type plus client key is hashed, then that hash plus the
		// time is hashed again; keywords are not part of it.
		sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(getDeviceType() + getClientKey()) + getTime());
	}

	public String getKeywords() {
		return keywords;
	}
}
