/* Stand-in for the Umeng analytics SDK (not served by any registry): nothing leaves the device;
 * each call only bumps an in-memory counter for its event. No settings. */
package com.umeng.analytics;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class MobclickAgent {

    // event name -> times seen in this process
    private static final Map<String, Integer> COUNTS = new HashMap<String, Integer>();

    private MobclickAgent() {
    }

    private static synchronized void count(String event) {
        Integer n = COUNTS.get(event);
        COUNTS.put(event, n == null ? 1 : n + 1);
    }

    public static void onResume(Context context) {
        count("resume");
    }

    public static void onPause(Context context) {
        count("pause");
    }

    public static void onPageStart(String page) {
        count("page_start:" + page);
    }

    public static void onPageEnd(String page) {
        count("page_end:" + page);
    }

    public static void onProfileSignIn(String provider, String userId) {
        count("sign_in:" + provider);
    }

    public static void onProfileSignOff() {
        count("sign_off");
    }
}
