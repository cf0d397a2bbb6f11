/*
 * Configures a payment view: it attaches the two clients f and g, each built from this instance
 * and the view field a, reads a channel name and a credential url from the JSON params, and passes
 * that url to the inherited a(String, ...) method. The chrome client g sends file-chooser requests
 * back here, where the callback is stored in field l before an image picker starts with request
 * code 2.
 */
package com.pingplusplus.android.a;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;

import com.pingplusplus.android.p;

import java.util.Objects;

import org.json.JSONObject;

public class e extends p {

    boolean o = true;

    public e(Activity activity, JSONObject params) {
        super(activity, params);
    }

    @Override
    protected void a() {
        // requireNonNull makes a missing view fail here with a NullPointerException instead of
        // later inside either client.
        a.setWebViewClient(new f(this, Objects.requireNonNull(a)));
        a.setWebChromeClient(new g(this, Objects.requireNonNull(a)));
    }

    @Override
    protected void a(JSONObject params) {
        h = params.optString("channel");
        JSONObject credential = params.optJSONObject("credential");
        // qgbc_wap nests its url in an object; other channels give the url directly
        c = "qgbc_wap".equals(h)?credential.optJSONObject(h).optString("url"): credential.optString(h);
        a(c, null);
    }



    // Opens an image chooser; the result arrives with request code 2
    void a(ValueCallback<Uri[]> filePathCallback) {
        // Stored before the chooser starts so the callback is already in place when the request
        // code 2 result comes back.
        this.l = filePathCallback;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, i);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
        b.startActivityForResult(chooserIntent, 2);
    }
}
