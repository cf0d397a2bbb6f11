/*
 * Chrome client for the payment page. Closing the window destroys that WebView and then calls
 * onBackPressed on field b of the e it was given, and file-chooser requests are forwarded to e's
 * image-chooser method.
 */
package com.pingplusplus.android.a;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.pingplusplus.android.WebViewEx;
import com.pingplusplus.android.y;

class g extends y {
    final e b;
    g(e payment, WebViewEx webView) {
        super(webView);
        this.b = payment;
    }

    @Override
    public void onCloseWindow(WebView window) {
        super.onCloseWindow(window);
        window.destroy();
        b.b.onBackPressed();
    }

    @Override
    public boolean onShowFileChooser(WebView webView,
                                     ValueCallback<Uri[]> filePathCallback,
                                     WebChromeClient.FileChooserParams fileChooserParams) {
        b.a(filePathCallback);
        // Returning true tells the WebView that the callback will be handled, so it must be
        // invoked later with the chosen files or null.
        return true;
    }
}
