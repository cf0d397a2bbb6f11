/*
 * Builds the okhttp form fields shared by requests: location, device type, version, a millisecond
 * timestamp, a client key and, when logged in, the user id. The key and timestamp used are kept in
 * fields, so getClientKey and getTime return what the last getBasicBody call sent and return null
 * before any call.
 */
package cn.mirilix.jr.url;

import android.text.TextUtils;

import cn.mirilix.alisa.udid.UDIDHelper;
import cn.sh.scustom.janren.MyApplication;

import com.squareup.okhttp.FormEncodingBuilder;

public class BasicBody {
	private String clientKey;
	private String time;

	/**
	 * Builds the shared form fields. Client key order: stored key, else a new UDID saved to the
	 * app, else getAndroidId.
	 */
	public FormEncodingBuilder getBasicBody() {
		MyApplication app = MyApplication.getInstance();
		try {
			clientKey = app.getClientKey();
			if (TextUtils.isEmpty(clientKey)) {
				UDIDHelper udh = new UDIDHelper(app);
				clientKey = udh.getUDID();
				app.setClientKey(clientKey);
			}
		} catch (Exception e) {
			// Errors from the stored-key or UDID lookup are swallowed, leaving clientKey possibly
			// empty for the fallback below.
			e.printStackTrace();
		}
		if (TextUtils.isEmpty(clientKey)) {
			clientKey = MyApplication.getInstance().getAndroidId();
		}
		// Defaults stay in use when location data is missing or either value is not above zero, so
		// a reading at exactly zero or with a negative value also falls back here.
		double lat = 31.229896;// 纬度 latitude
		double lon = 121.474101;// longitude 经度
		if (app.getLocationData() != null && app.getLocationData().getLat() > 0 && app.getLocationData().getLon() > 0) {
			lat = app.getLocationData().getLat();
			lon = app.getLocationData().getLon();
		}
		time = System.currentTimeMillis() + "";
		FormEncodingBuilder builder = new FormEncodingBuilder().add("lat", lat + "").add("lon", lon + "")
				.add("deviceType", "android").add("version", BasicConfig.version).add("time", time)
				.add("clientKey", clientKey);
		if (app.isLogin()) {
			builder.add("id", app.getLocalUser().getId());
		}
		return builder;
	}

	public String getClientKey() {
		return clientKey;
	}

	public String getTime() {
		return time;
	}

}
