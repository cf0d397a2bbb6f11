/* Stand-in for the Qupai video SDK (not served by any registry): there is no video service
 * here, so every authorization is answered with a failure. No settings. */
package com.duanqu.qupai.auth;

import android.content.Context;

public class AuthService {

    private static final int ERROR_NO_SERVICE = -1;

    private static final AuthService INSTANCE = new AuthService();

    private QupaiAuthListener listener;

    private AuthService() {
    }

    public static AuthService getInstance() {
        return INSTANCE;
    }

    public void setQupaiAuthListener(QupaiAuthListener listener) {
        this.listener = listener;
    }

    public void startAuth(Context context, String appKey, String appSecret, String space) {
        if (listener != null) {
            listener.onAuthError(ERROR_NO_SERVICE, "no video service available");
        }
    }
}
