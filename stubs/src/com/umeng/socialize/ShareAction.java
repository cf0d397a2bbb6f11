/* Stand-in for the Umeng share SDK (not served by any registry): a share to a platform. No
 * platform app is reached; the share reports onStart and then, on the main looper, onResult.
 *
 * Settings (system properties):
 *   stub.share.fail  true -> the share ends in onError instead; default false */
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMShareListener listener;
    private String text;
    private String subject;
    private UMImage image;
    private UMWeb web;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withSubject(String subject) {
        this.subject = subject;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.image = image;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public void share() {
        final UMShareListener l = listener;
        final SHARE_MEDIA p = platform;
        if (l == null) {
            return;
        }
        l.onStart(p);
        final String error;
        if (p == null) {
            error = "no platform set";
        } else if (text == null && subject == null && image == null && web == null) {
            error = "nothing to share";
        } else if (Boolean.parseBoolean(System.getProperty("stub.share.fail", "false"))) {
            error = "share failed (stub.share.fail)";
        } else {
            error = null;
        }
        UMShareAPI.post(activity, new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    l.onResult(p);
                } else {
                    l.onError(p, new Throwable(error));
                }
            }
        });
    }
}
