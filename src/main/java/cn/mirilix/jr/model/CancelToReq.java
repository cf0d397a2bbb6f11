/*
 * Request undoing a "going to" or "been to" mark, identified by placeType, actionType and placeId,
 * and signed at construction from base-class values.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.tools.JRMD5;

/**
 * 表示取消去往、到过
 */

public class CancelToReq extends BasicReq {
	private int placeType;
	private int actionType;
	private String placeId;

	public int getPlaceType() {
		return placeType;
	}

	public void setPlaceType(int placeType) {
		this.placeType = placeType;
	}

	public int getActionType() {
		return actionType;
	}

	public void setActionType(int actionType) {
		this.actionType = actionType;
	}

	/**
	 * Takes the same (app, placeType, actionType, placeId) shape as ConfirToReq, and neither int
	 * is range-checked here. sign is computed after super(app) from device type, client key and
	 * time only, so the three fields do not affect it.
	 */
	public CancelToReq(MyApplication app, int placeType, int actionType, String placeId) {
		super(app);
		sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(getDeviceType() + getClientKey()) + getTime());
		this.placeType = placeType;
		this.actionType = actionType;
		this.placeId = placeId;

	}

	public String getPlaceId() {
		return placeId;
	}

	public void setPlaceId(String placeId) {
		this.placeId = placeId;
	}

}
