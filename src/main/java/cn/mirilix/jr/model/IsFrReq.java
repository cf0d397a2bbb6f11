/*
 * Carries one frUserId to the server. It is built from the given application and signed in the
 * constructor.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.tools.JRMD5;

public class IsFrReq extends BasicReq {

    public String getFrUserId() {
        return frUserId;
    }

    public void setFrUserId(String frUserId) {
        this.frUserId = frUserId;
    }

    private String frUserId;

    public IsFrReq(MyApplication myApplication,String frUserId) {
        super(myApplication);
        this.frUserId = frUserId;
        // The sign reads only device type, client key and time, so neither frUserId nor
        // setFrUserId ever changes it.
        this.sign = new JRMD5().getMD5ofStr((new JRMD5().getMD5ofStr(getDeviceType() + getClientKey()) + getTime()));
    }

}
