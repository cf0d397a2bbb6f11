/*
 * Service detail request with no fields of its own: it hands the application to BasicReq, then
 * computes the sign from the device type, client key and time.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.tools.JRMD5;

public class GetServiceDetailReq extends BasicReq {

    public GetServiceDetailReq(MyApplication chatApp) {
        super(chatApp);
        sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(getDeviceType() + getClientKey()) + getTime());
    }


}
