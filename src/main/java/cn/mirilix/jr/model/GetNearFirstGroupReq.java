/*
 * Request with no fields; the constructor only computes the inherited sign from the device type,
 * client key and time.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.tools.JRMD5;

public class GetNearFirstGroupReq extends BasicReq {

    public GetNearFirstGroupReq(){
        sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(getDeviceType() + getClientKey()) + getTime());
    }


}
