/*
 * Holds the pull-to-refresh log tag and a helper that logs, at error level, a deprecated attribute
 * name alongside its replacement.
 */
package cn.sh.scustom.janren.pullview;

import cn.sh.scustom.janren.tools.LogUtil;

public class Utils {

    static final String LOG_TAG = "PullToRefresh";

    public static void warnDeprecation(String depreacted, String replacement) {
        LogUtil.printLogE(LOG_TAG, "You're using the deprecated " + depreacted + " attr, please switch over to " + replacement);
    }
}
