/*
 * Request for one destination's details by id; the caller supplies the application, and sign is
 * computed from its device type, client key and time.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.tools.JRMD5;

/**
 * 目的地详情
 */
public class DestinationDetailReq extends BasicReq {
	private String destinationId; // 目的地id

	public DestinationDetailReq(MyApplication app, String destinationId) {
		super(app);
		this.destinationId = destinationId;
		sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(getDeviceType() + getClientKey()) + getTime());
	}

	public String getDestinationId() {
		return destinationId;
	}
}
