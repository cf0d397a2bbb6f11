/*
 * Request for the recommended venue list, signed as hash(hash(deviceType + clientKey) + time)
 * through JRMD5.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.tools.JRMD5;

/**
 * 推荐场馆列表
 * 
 */
public class RoomListReq extends BasicReq {
	public RoomListReq(MyApplication app) {
		super(app);
		sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(getDeviceType() + getClientKey()) + getTime());
	}
}
