/*
 * Friend request sent to a found user, tagged with the way the user was found; the class keeps its
 * own sign field and overrides the sign accessors to use it.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.tools.JRMD5;

/**
 * 使用手机号搜索,发送好友请求
 */
public class AddFrReq extends BasicReq {
    /**
     * These source codes are Strings, not ints, so fromWay is compared by text.
     */
    public static final String FROM_ACCOUNT_SEARCH="1"; // 账号搜索(手机号搜索)
    public static final String FROM_SEARCH_STRANGER="2"; // 陌生人搜索添加
    public static final String FROM_NEAR="3"; // 附近的人
    public static final String FROM_HOMEPAGE="4"; // 个人主页(名片)

    /**
     * This field hides the inherited sign, so the constructor assignment, getSign and setSign
     * below all work on this copy.
     */
    private String sign;

    private String frId;
    private String fromWay;

    public AddFrReq(String frId, String fromWay) {
        this.frId = frId;
        this.fromWay = fromWay;

        // MD5(MD5(id + clientKey) + time); neither frId nor fromWay is included, so changing them
        // later does not alter the sign.
        this.sign = new JRMD5().getMD5ofStr(
                        new JRMD5().getMD5ofStr(getId()+getClientKey())
                    + getTime()
        );
    }

    public String getFromWay() {
        return fromWay;
    }

    public void setFromWay(String fromWay) {
        this.fromWay = fromWay;
    }

    public String getFrId() {
        return frId;
    }

    public void setFrId(String frId) {
        this.frId = frId;
    }

    @Override
    public String getSign() {
        return sign;
    }

    @Override
    public void setSign(String sign) {
        this.sign = sign;
    }
}
