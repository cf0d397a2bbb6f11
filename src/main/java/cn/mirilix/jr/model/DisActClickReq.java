/*
 * Request recording a click on an activity shown on the discover page, identified by activity id
 * and signed once at construction.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.tools.JRMD5;

/**
 * 发现页面活动点击量统计
 */
public class DisActClickReq extends BasicReq {
	private String actId; // 活动id

	public DisActClickReq(MyApplication app, String actId) {
		super(app);
		this.actId = actId;
		sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(getDeviceType() + getClientKey()) + getTime());
	}

	public String getActId() {
		return actId;
	}
}
