/*
 * Returns a device identifier kept in the private preference file "udid". On the first call it is
 * derived as a name-based UUID from ANDROID_ID, or is a random UUID when ANDROID_ID is empty. It
 * is then committed, so later calls return the same string.
 */
package cn.mirilix.alisa.udid;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * 设备唯一标识: 第一次生成后保存, 以后一直使用同一个
 */
public class UDIDHelper {
	private static final String SP_NAME = "udid";

	private final Context context;

	public UDIDHelper(Context context) {
		this.context = context;
	}

	public String getUDID() {
		SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
		String udid = sp.getString(SP_NAME, "");
		if (TextUtils.isEmpty(udid)) {
			String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			udid = TextUtils.isEmpty(androidId) ? UUID.randomUUID().toString()
					: UUID.nameUUIDFromBytes(androidId.getBytes()).toString();
			sp.edit().putString(SP_NAME, udid).commit();
		}
		return udid;
	}
}
