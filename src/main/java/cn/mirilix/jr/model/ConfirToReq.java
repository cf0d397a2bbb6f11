/*
 * Request confirming a place mark. placeType selects PLACETYPE_DESTINATION (1) or PLACETYPE_SCANCE
 * (2), actionType selects ACTIONTYPE_GONE (1) or ACTIONTYPE_WILL (2), and placeId names the place.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.tools.JRMD5;

/**
 * 表示确认 去往、到过 请求类
 */

public class ConfirToReq extends BasicReq {
	/**
	 * These are the codes for the two int fields; the constructor does not check its arguments
	 * against them.
	 */
	public static int PLACETYPE_DESTINATION = 1;
	public static int PLACETYPE_SCANCE = 2;
	public static int ACTIONTYPE_GONE = 1;
	public static int ACTIONTYPE_WILL = 2;
	private int placeType;
	private int actionType;
	private String placeId;

	/**
	 * sign is computed after super(app) from device type, client key and time only, so placeType,
	 * actionType and placeId, which are stored as given, do not affect it.
	 */
	public ConfirToReq(MyApplication app, int placeType, int actionType, String placeId) {
		super(app);
		sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(getDeviceType() + getClientKey()) + getTime());
		this.placeType = placeType;
		this.actionType = actionType;
		this.placeId = placeId;
	}

	public int getPlaceType() {
		return placeType;
	}

	public int getActionType() {
		return actionType;
	}

	public String getPlaceId() {
		return placeId;
	}

	public void setPlaceType(int placeType) {
		this.placeType = placeType;
	}

	public void setActionType(int actionType) {
		this.actionType = actionType;
	}

	public void setPlaceId(String placeId) {
		this.placeId = placeId;
	}

}
