/* Stand-in for the Umeng share SDK (not served by any registry): third-party sign-in without the
 * platforms' apps. A sign-in answers with the one account the settings name, or is cancelled.
 *
 * Settings (system properties):
 *   stub.signin.uid        account id; unset (default) -> every sign-in ends in onCancel
 *   stub.signin.unionid    cross-app id (WeChat "unionid"); default = stub.signin.uid
 *   stub.signin.token      access token; default "token-" + uid
 *   stub.signin.name       display name ("screen_name"/"nickname"); default = uid
 *   stub.signin.avatar     avatar url ("profile_image_url"/"headimgurl"); default ""
 *   stub.signin.installed  whether a platform's app counts as installed; default false
 * Callbacks arrive on the main looper after onStart, as the SDK would deliver them. A WeChat
 * authorisation with WeChat installed waits for WeChat's answer, which reaches the app's
 * WXEntryActivity (WXCallbackActivity) and comes here through weixinAnswered. */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class UMShareAPI {

    // action codes handed to UMAuthListener
    private static final int ACTION_AUTHORIZE = 0;
    private static final int ACTION_GET_PROFILE = 2;

    private static final Map<Context, UMShareAPI> INSTANCES = new WeakHashMap<Context, UMShareAPI>();
    private static Handler main;
    /** The WeChat authorisation waiting for WeChat's answer, if any. */
    private static Runnable weixinOk, weixinCancel;

    private final Context context;

    private UMShareAPI(Context context) {
        this.context = context;
    }

    public static synchronized UMShareAPI get(Context context) {
        UMShareAPI api = INSTANCES.get(context);
        if (api == null) {
            api = new UMShareAPI(context);
            INSTANCES.put(context, api);
        }
        return api;
    }

    /** Posts r to the main looper, tagged with token so release() can drop it. */
    static synchronized void post(Object token, Runnable r) {
        if (main == null) {
            main = new Handler(Looper.getMainLooper());
        }
        main.postAtTime(r, token, SystemClock.uptimeMillis());
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return Boolean.parseBoolean(System.getProperty("stub.signin.installed", "false"));
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        signIn(activity, platform, ACTION_AUTHORIZE, listener);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        signIn(activity, platform, ACTION_GET_PROFILE, listener);
    }

    private void signIn(Activity activity, final SHARE_MEDIA platform, final int action,
                        final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        listener.onStart(platform);
        final Map<String, String> account = account();
        Runnable answer = new Runnable() {
            @Override
            public void run() {
                if (account == null) {
                    listener.onCancel(platform, action);
                } else {
                    listener.onComplete(platform, action, account);
                }
            }
        };
        if (platform == SHARE_MEDIA.WEIXIN && action == ACTION_AUTHORIZE && isInstall(activity, platform)) {
            synchronized (UMShareAPI.class) {
                weixinOk = answer;
                weixinCancel = new Runnable() {
                    @Override
                    public void run() {
                        listener.onCancel(platform, action);
                    }
                };
            }
        } else {
            post(activity, answer);
        }
    }

    /**
     * WeChat's answer to the waiting authorisation (BaseResp.errCode, 0 when the user agreed): the
     * account the settings name, or a cancel.
     */
    public static void weixinAnswered(int errCode) {
        Runnable r;
        synchronized (UMShareAPI.class) {
            r = errCode == 0 ? weixinOk : weixinCancel;
            weixinOk = null;
            weixinCancel = null;
        }
        if (r != null) {
            post(UMShareAPI.class, r);
        }
    }

    /** The configured account under the keys the platforms report, or null when none is set. */
    private static Map<String, String> account() {
        String uid = System.getProperty("stub.signin.uid");
        if (uid == null || uid.isEmpty()) {
            return null;
        }
        String name = System.getProperty("stub.signin.name", uid);
        String avatar = System.getProperty("stub.signin.avatar", "");
        Map<String, String> data = new HashMap<String, String>();
        data.put("uid", uid);
        data.put("openid", uid);
        data.put("unionid", System.getProperty("stub.signin.unionid", uid));
        data.put("access_token", System.getProperty("stub.signin.token", "token-" + uid));
        data.put("screen_name", name);
        data.put("nickname", name);
        data.put("profile_image_url", avatar);
        data.put("headimgurl", avatar);
        return data;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // no platform screen is ever started, so there is no result to take
    }

    public void onSaveInstanceState(Bundle outState) {
        // nothing pending that would need restoring
    }

    /** Drops callbacks still queued for this context and forgets the instance. */
    public void release() {
        synchronized (UMShareAPI.class) {
            if (main != null) {
                main.removeCallbacksAndMessages(context);
            }
            INSTANCES.remove(context);
        }
    }
}
