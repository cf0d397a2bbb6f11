/*
 * Parameterless request that uses BasicReq's no-argument constructor and is signed from device
 * type, client key and time.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.tools.JRMD5;

public class FrListReq extends BasicReq {

    public FrListReq() {
        sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(getDeviceType() + getClientKey()) + getTime());
    }
}
