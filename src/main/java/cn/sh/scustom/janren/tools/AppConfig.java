/*
 * Stores app settings in the private SharedPreferences file "appconfig" behind one lazily created
 * instance. getInstance builds it from the application context, so only the first caller's Context
 * is used and later ones are ignored. Reads fall back to the given default or 0, and setKeyValues
 * writes one boolean synchronously with commit.
 */
package cn.sh.scustom.janren.tools;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用设置 (新消息提示音, 震动等), 保存在 SharedPreferences 里
 */
public class AppConfig {

	private static final String NAME = "appconfig";

	private static AppConfig instance;

	private SharedPreferences sp;

	private AppConfig(Context context) {
		sp = context.getApplicationContext().getSharedPreferences(NAME,
				Context.MODE_PRIVATE);
	}

	public static synchronized AppConfig getInstance(Context context) {
		if (instance == null) {
			instance = new AppConfig(context);
		}
		return instance;
	}

	public boolean getBoolean(String key, boolean defValue) {
		return sp.getBoolean(key, defValue);
	}

	/**
	 * 未保存过时为 0
	 */
	public int getInt(String key) {
		return sp.getInt(key, 0);
	}

	public void setKeyValues(String key, boolean value) {
		sp.edit().putBoolean(key, value).commit();
	}
}
