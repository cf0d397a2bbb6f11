/*
 * Request for a destination's calendar by tag id, built from an application passed in by the
 * caller and signed at construction from its device type, client key and time.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.tools.JRMD5;

/**
 * 目的地 - 选人日历
 */
public class DestinationCalReq extends BasicReq {
	private String tagId; // 目的地id

	public DestinationCalReq(MyApplication app, String tagId) {
		super(app);
		this.tagId = tagId;
		sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(getDeviceType() + getClientKey()) + getTime());
	}

	public String getTagId() {
		return tagId;
	}
}
