/*
 * Request for recommended venue keywords, signed as hash(hash(deviceType + clientKey) + time),
 * with JRMD5 doing each hash.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.tools.JRMD5;

/**
 * 推荐场馆关键字列表
 * 
 */
public class RecoSearchReq extends BasicReq {
	public RecoSearchReq(MyApplication app) {
		super(app);
		sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(getDeviceType() + getClientKey()) + getTime());
	}
}
