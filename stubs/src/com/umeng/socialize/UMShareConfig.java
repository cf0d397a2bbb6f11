/* Stand-in for the Umeng share SDK (not served by any registry): holds the share options the
 * app sets; the stand-in share flow has no screens or auth steps that read them. */
package com.umeng.socialize;

public class UMShareConfig {

    private boolean needAuthOnGetUserInfo = true;
    private boolean openShareEditActivity;
    private int sinaAuthType;

    public void isNeedAuthOnGetUserInfo(boolean need) {
        needAuthOnGetUserInfo = need;
    }

    public void isOpenShareEditActivity(boolean open) {
        openShareEditActivity = open;
    }

    public void setSinaAuthType(int type) {
        sinaAuthType = type;
    }
}
