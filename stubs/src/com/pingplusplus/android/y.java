/* Stand-in for the Ping++ payment SDK (not served by any registry): base chrome client of the
 * payment web view. */
package com.pingplusplus.android;

import android.webkit.WebChromeClient;

public class y extends WebChromeClient {

    protected final WebViewEx a;

    public y(WebViewEx webView) {
        this.a = webView;
    }
}
