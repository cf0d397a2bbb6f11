/*
 * Request removing friends named by one id string, signed from the inherited device type, client
 * key and time.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.tools.JRMD5;

/**
 * 删除好友
 */
public class DelFrReq extends BasicReq {
	/**
	 * Held as one String; the caller sets the format when several ids are sent.
	 */
	private String frIds; // 好友id

	public DelFrReq(String frIds) {
		super(MyApplication.getInstance());
		this.frIds = frIds;
		sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(getDeviceType() + getClientKey()) + getTime());
	}

	public String getFrIds() {
		return frIds;
	}
}
