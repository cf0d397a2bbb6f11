/*
 * Request with no fields of its own. It is built from the given application and signed from device
 * type, client key and time.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.tools.JRMD5;

public class InterestMenuReq extends BasicReq {

    public InterestMenuReq(MyApplication myApplication) {
        super(myApplication);
        this.sign = new JRMD5().getMD5ofStr((new JRMD5().getMD5ofStr(getDeviceType() + getClientKey()) + getTime()));
    }
}
