/*
 * Request reporting a share action to the server: its type and result codes plus the shared URL,
 * title and description. Every value is fixed by the constructor and read back through getters.
 * The signature is computed once from the inherited device type, client key and time, not from the
 * share values.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.tools.JRMD5;

/**
 * 收集分享信息请求
 */
public class CollectShareInfoReq extends BasicReq {

    private int shareType; // 分享类型
    private int shareResult; // 分享结果
    private String shareURL; // 分享链接
    private String shareTitle; // 分享标题
    private String shareDesc; // 分享描述

    /**
     * Values are stored exactly as passed, with no range or null check, so a null URL stays null.
     */
    public CollectShareInfoReq(int shareType, int shareResult, String shareURL, String shareTitle, String shareDesc) {
        super(MyApplication.getInstance());
        this.shareType = shareType;
        this.shareResult = shareResult;
        this.shareURL = shareURL;
        this.shareTitle = shareTitle;
        this.shareDesc = shareDesc;
        // Two-stage digest: the inner one covers device type plus client key, and the outer one
        // covers that result plus the time.
        sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(getDeviceType() + getClientKey()) + getTime());
    }

    public int getShareType() {
        return shareType;
    }

    public int getShareResult() {
        return shareResult;
    }

    public String getShareURL() {
        return shareURL;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareDesc() {
        return shareDesc;
    }
}
