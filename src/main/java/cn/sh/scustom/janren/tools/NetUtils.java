/*
 * Classifies the active network from ConnectivityManager into one of three codes.
 */
package cn.sh.scustom.janren.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 当前网络类型
 */
public class NetUtils {

	private static final int NETWORK_MOBILE = 1;
	private static final int NETWORK_WIFI = 4;
	private static final int NETWORK_NONE = 17;

	/**
	 * @return 4 WIFI (或有线), 17 无网络, 1 移动网络 (流量)
	 */
	public static int checkNetworkType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing service or no active network is treated the same as a network that is not
		// connected.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return NETWORK_NONE;
		}
		// Ethernet is reported like WIFI; every other connected type falls through to the mobile
		// code.
		if (info.getType() == ConnectivityManager.TYPE_WIFI
				|| info.getType() == ConnectivityManager.TYPE_ETHERNET) {
			return NETWORK_WIFI;
		}
		return NETWORK_MOBILE;
	}
}
