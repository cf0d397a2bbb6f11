/*
 * Request for the channel list that carries lastUpdateTime and is signed at construction from
 * device type, client key and time.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.tools.JRMD5;

/**
 * 获取所有的频道
 */
public class GetChannelListReq extends BasicReq {
	private String lastUpdateTime;// 上一次的更新时间，没有传空
	public GetChannelListReq(String lastUpdateTime) {
		super();
		this.lastUpdateTime = lastUpdateTime;
		// lastUpdateTime is not part of sign, so a later setLastUpdateTime does not affect it.
		sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(getDeviceType()
				+ getClientKey()) + getTime());
	}


	public String getLastUpdateTime() {
		return lastUpdateTime;
	}

	public void setLastUpdateTime(String lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}


}
