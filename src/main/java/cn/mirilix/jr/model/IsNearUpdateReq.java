/*
 * Asks whether the nearby list has updates since a given time. Only the sign is set in the
 * constructor.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.tools.JRMD5;

/**
 * 附近捡人是否有更新
 */
public class IsNearUpdateReq extends BasicReq {
	/**
	 * Defaults to 0 until setLastTime is called after construction. The sign does not include it.
	 */
	private long lastTime;// 上次时间

	public IsNearUpdateReq(MyApplication app) {
		super(app);
		sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(getDeviceType() + getClientKey()) + getTime());
	}

	public long getLastTime() {
		return lastTime;
	}

	public void setLastTime(long lastTime) {
		this.lastTime = lastTime;
	}
}
