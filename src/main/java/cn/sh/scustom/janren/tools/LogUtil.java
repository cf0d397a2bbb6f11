/*
 * Gates logging: only error messages reach android.util.Log, and only while Testing.isTest is
 * true; the info and warning methods do nothing.
 */
package cn.sh.scustom.janren.tools;

import android.util.Log;

import cn.mirilix.alisa.debug.Testing;

public class LogUtil {

	public static void printLogI(String tag, String info) {
	}

	public static void printLogE(String tag, String info) {
		if (Testing.isTest) {
			Log.e(tag, info);
		}
	}

	public static void printLogW(String tag, String info) {
	}

	public static void printLogW(String tag, Exception e) {
	}
}
