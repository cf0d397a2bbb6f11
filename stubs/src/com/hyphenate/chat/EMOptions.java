/* Stand-in for the Hyphenate chat SDK (not served by any registry): client options given to
 * EMClient.init. Auto login decides whether a logged-in user counts as "logged in before". */
package com.hyphenate.chat;

public class EMOptions {

    private boolean autoLogin = true;
    private boolean acceptInvitationAlways = true;

    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }

    public void setAcceptInvitationAlways(boolean value) {
        this.acceptInvitationAlways = value;
    }

    boolean isAutoLogin() {
        return autoLogin;
    }
}
