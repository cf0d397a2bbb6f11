/*
 * Request holding a userId and a localservicesId for cancelling an agreement; the constructor
 * stores both after super(app) and does not assign sign.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.MyApplication;

/** 表示取消同意（取消卖好） 请求类 */
public class CancelServicesOkReq extends BasicReq {
	private String userId;
	private String localservicesId;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getLocalservicesId() {
		return localservicesId;
	}

	public void setLocalservicesId(String localservicesId) {
		this.localservicesId = localservicesId;
	}

	/**
	 * Argument order is (app, userId, localservicesId), the reverse of ConfServicesOkReq; both are
	 * Strings, so swapped arguments still compile.
	 */
	public CancelServicesOkReq(MyApplication app, String userId, String localservicesId) {
		super(app);
		this.userId = userId;
		this.localservicesId = localservicesId;
	}

}
