/*
 * Push log query carrying a push time string; it passes the application to BasicReq before storing
 * the time and computing the sign.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.tools.JRMD5;

public class GetPushLogReq extends BasicReq {

    /**
     * Kept as text exactly as given; no format is checked here.
     */
    private String pushTime;

    public GetPushLogReq(MyApplication sstate, String pushTime) {
        super(sstate);
        this.pushTime = pushTime;
        sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(getDeviceType() + getClientKey()) + getTime());
    }

    public String getPushTime() {
        return pushTime;
    }

    public void setPushTime(String pushTime) {
        this.pushTime = pushTime;
    }
}
