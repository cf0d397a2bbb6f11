/*
 * Request for a hotel's images, keyed by hId, using BasicReq's no-argument constructor.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.tools.JRMD5;

public class GetHotelImgListReq extends BasicReq {

	// HId (String) 酒店id
	private String hId;

	public GetHotelImgListReq(String hId) {
		this.hId = hId;
		// sign uses device type, client key and time, not hId.
		sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(getDeviceType()
				+ getClientKey()) + getTime());
	}

	public String getHId() {
		return hId;
	}

	public void setHId(String hId) {
		this.hId = hId;
	}
}
