/*
 * Parameterless request that hands the application to BasicReq and sets sign from device type,
 * client key and time.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.tools.JRMD5;

public class DiscoverReq extends BasicReq {

    public DiscoverReq(MyApplication app) {
        super(app);
        sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(getDeviceType() + getClientKey()) + getTime());
    }
}
