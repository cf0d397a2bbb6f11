/*
 * Initialisation request whose sign depends on the id: hash(hash(clientKey + id) + time),
 * recomputed whenever setId is called.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.tools.JRMD5;

/**
 * 初始化
 * 
 */
public class ShowReq extends BasicReq {
	public ShowReq() {
		this(MyApplication.getInstance());
	}

	public ShowReq(MyApplication app) {
		super(app);
		sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(getClientKey() + getId()) + getTime());
	}

	 

	@Override
	public void setId(String id) {
		// super.setId must run first so that the recomputed sign below reads the new id and not
		// the old one.
		super.setId(id);
		sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(getClientKey() + getId()) + getTime());// 重新设置sign
	}
}
