/*
 * Collects the fields every request carries when it is constructed and exposes them through
 * getters. The static getters return the time and client key of the most recently constructed
 * request, not of any particular instance.
 */
package cn.mirilix.jr.url;

import android.text.TextUtils;

import cn.mirilix.alisa.udid.UDIDHelper;
import cn.sh.scustom.janren.MyApplication;

/**
 * 所有请求的基类: 与 BasicBody 的表单字段相同 (设备类型, 版本, 时间, clientKey, 位置, 登录用户 id),
 * 子类在构造时用这些值算出 sign
 */
public class BasicReq {
	private String deviceType = "android";
	protected String version = BasicConfig.version;
	private String time;
	private String clientKey;
	/** 最近一个请求的时间和 clientKey, 子类在构造时用来算 sign */
	private static String lastTime;
	private static String lastClientKey;
	private String id;
	private double lat = 31.229896;// 纬度
	private double lon = 121.474101;// 经度
	protected String sign;

	public BasicReq() {
		this(MyApplication.getInstance());
	}

	public BasicReq(MyApplication app) {
		// Current time in milliseconds, as a decimal string.
		time = System.currentTimeMillis() + "";
		clientKey = app.getClientKey();
		// A missing client key is built once from the device UDID and saved on the application, so
		// later requests reuse it.
		if (TextUtils.isEmpty(clientKey)) {
			clientKey = new UDIDHelper(app).getUDID();
			app.setClientKey(clientKey);
		}
		// The location is used only when both coordinates are positive; otherwise the default
		// coordinates above stay.
		if (app.getLocationData() != null && app.getLocationData().getLat() > 0 && app.getLocationData().getLon() > 0) {
			lat = app.getLocationData().getLat();
			lon = app.getLocationData().getLon();
		}
		// Every construction overwrites these, so the static getters follow the latest request.
		lastTime = time;
		lastClientKey = clientKey;
		// For a guest, id stays null unless setId fills it.
		if (app.isLogin()) {
			id = app.getLocalUser().getId();
		}
	}

	public String getDeviceType() {
		return deviceType;
	}

	public String getVersion() {
		return version;
	}

	public static String getTime() {
		return lastTime;
	}

	public static String getClientKey() {
		return lastClientKey;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public double getLat() {
		return lat;
	}

	public double getLon() {
		return lon;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}
}
