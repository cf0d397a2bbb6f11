/* Stand-in for the Ping++ payment SDK (not served by any registry): base of a web-based payment
 * channel. It makes the web view, lets the subclass install its clients (a()) and pick the
 * channel url from the charge (a(JSONObject)), which it then loads with a(String, Map).
 * No settings. */
package com.pingplusplus.android;

import android.app.Activity;
import android.net.Uri;
import android.webkit.ValueCallback;

import java.util.Map;

import org.json.JSONObject;

public abstract class p {

    /** the payment web view */
    protected WebViewEx a;
    /** the screen the payment runs in */
    public final Activity b;
    /** the channel url */
    protected String c;
    /** the channel name */
    protected String h;
    /** a pending file chooser answer */
    protected ValueCallback<Uri[]> l;

    protected p(Activity activity, JSONObject params) {
        this.b = activity;
        this.a = new WebViewEx(activity);
        a();
        a(params);
    }

    /** Installs the web view's clients. */
    protected abstract void a();

    /** Reads the channel and its url from the charge. */
    protected abstract void a(JSONObject params);

    /** Loads url in the payment view, with extra headers when given. */
    protected void a(String url, Map<String, String> headers) {
        if (headers == null) {
            a.loadUrl(url);
        } else {
            a.loadUrl(url, headers);
        }
    }
}
