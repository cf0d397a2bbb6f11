/* Stand-in for the Ping++ payment SDK (not served by any registry): the web view a web-based
 * payment channel is shown in. */
package com.pingplusplus.android;

import android.content.Context;
import android.webkit.WebView;

public class WebViewEx extends WebView {

    public WebViewEx(Context context) {
        super(context);
    }
}
