/*
 * Request holding a localservicesId and a userId for confirming an agreement; the constructor only
 * stores them after super(app) and does not assign sign.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.MyApplication;

/** 表示确认同意（卖好） 请求类 */
public class ConfServicesOkReq extends BasicReq {
	private String localservicesId;
	private String userId;

	/**
	 * Argument order is (app, localservicesId, userId), the reverse of CancelServicesOkReq; both
	 * are Strings, so swapped arguments still compile.
	 */
	public ConfServicesOkReq(MyApplication app, String localservicesId, String userId) {
		super(app);
		this.localservicesId = localservicesId;
		this.userId = userId;
	}

	public String getLocalservicesId() {
		return localservicesId;
	}

	public String getUserId() {
		return userId;
	}

	public void setLocalservicesId(String localservicesId) {
		this.localservicesId = localservicesId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

}
