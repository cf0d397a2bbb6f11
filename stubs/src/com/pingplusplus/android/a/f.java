/* Stand-in for the Ping++ payment SDK (not served by any registry): the page client of a
 * web-based payment; pages load in the payment's own view. */
package com.pingplusplus.android.a;

import android.webkit.WebViewClient;

import com.pingplusplus.android.WebViewEx;

class f extends WebViewClient {

    final e a;
    final WebViewEx b;

    f(e payment, WebViewEx webView) {
        this.a = payment;
        this.b = webView;
    }
}
