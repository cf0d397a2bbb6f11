/*
 * Request for an activity's sign-up calendar, keyed by activity id; the constructor binds it to
 * the application instance and computes a nested MD5 signature once.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.tools.JRMD5;

/**
 * 活动报名 - 选择日历
 */
public class ActApplyCalReq extends BasicReq {

    private String actId;

    public ActApplyCalReq(String actId){
        super(MyApplication.getInstance());
        this.actId = actId;

        // The signature is MD5 of (MD5 of device type plus client key) followed by the time; actId
        // is not part of it, so a later setActId leaves the sign unchanged.
        this.sign = 
                new JRMD5().getMD5ofStr(
                            new JRMD5().getMD5ofStr(getDeviceType()+getClientKey())+getTime()
                        );
    }

    public String getActId() {
        return actId;
    }

    public void setActId(String actId) {
        this.actId = actId;
    }

}
