/*
 * Accepts or refuses a pending friend request by status code; like AddFrReq, it keeps its own sign
 * field and overrides the sign accessors.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.tools.JRMD5;

/**
 * 同意好友请求
 */
public class AgreeFrReq extends BasicReq {
    /**
     * The constructor does not check agreeStatus against these two values, so any int is stored.
     */
    public final static int status_agree=1; // 同意添加好友
    public final static int status_refuse=2; // 拒绝添加好友

    private String frId;
    private int agreeStatus;
    private String sign;

    public AgreeFrReq(String frId,int agreeStatus) {
        this.frId = frId;
        this.agreeStatus = agreeStatus;

        // MD5(MD5(deviceType + clientKey) + time), stored in this class's own sign field, which
        // hides the inherited one; neither frId nor agreeStatus is covered.
        this.sign =  new JRMD5().getMD5ofStr(
                new JRMD5().getMD5ofStr(getDeviceType()+getClientKey())
                        + getTime()
        );
    }

    public String getFrId() {
        return frId;
    }

    public void setFrId(String frId) {
        this.frId = frId;
    }

    public int getAgreeStatus() {
        return agreeStatus;
    }

    public void setAgreeStatus(int agreeStatus) {
        this.agreeStatus = agreeStatus;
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
