/*
 * Index request with no fields of its own; its constructor only passes the context on and builds
 * the sign.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.tools.JRMD5;

public class IndexReq extends BasicReq {

	public IndexReq(MyApplication context) {
		super(context);
		sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(getDeviceType()+getClientKey())+getTime());
	}
}
