/*
 * Request asking about a house (hId) and house type (htId) for a stay from joinDate to outDate;
 * all four values are strings, and the request is signed at construction.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.tools.JRMD5;

public class CheckHouseStatusReq extends BasicReq {
	private String hId;// houseId
	private String htId;// houseTypeId
	private String joinDate;
	private String outDate;

	/**
	 * Relies on BasicReq's no-argument constructor. All four fields are set before sign, but sign
	 * reads none of them. Nothing checks that the dates parse or that outDate comes after
	 * joinDate.
	 */
	public CheckHouseStatusReq(String hId, String htId, String joinDate, String outDate) {
		this.hId = hId;
		this.htId = htId;
		this.joinDate = joinDate;
		this.outDate = outDate;
		sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(getDeviceType() + getClientKey()) + getTime());

	}

	public String getHId() {
		return hId;
	}

	public void sethId(String hId) {
		this.hId = hId;
	}

	public String getHtId() {
		return htId;
	}

	public void setHtId(String htId) {
		this.htId = htId;
	}

	public String getJoinDate() {
		return joinDate;
	}

	public void setJoinDate(String joinDate) {
		this.joinDate = joinDate;
	}

	public String getOutDate() {
		return outDate;
	}

	public void setOutDate(String outDate) {
		this.outDate = outDate;
	}

}
