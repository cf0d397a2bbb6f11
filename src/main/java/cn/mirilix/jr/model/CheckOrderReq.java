/*
 * Request for one hoId, with sign built from device type, client key and time.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.tools.JRMD5;

public class CheckOrderReq extends BasicReq {
	private String hoId;

	public CheckOrderReq(String hoId) {
		this.hoId = hoId;
		sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(getDeviceType() + getClientKey()) + getTime());
	}

	public String getHoId() {
		return hoId;
	}

	public void setHoId(String hoId) {
		this.hoId = hoId;
	}

}
