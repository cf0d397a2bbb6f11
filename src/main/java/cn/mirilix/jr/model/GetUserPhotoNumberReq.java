package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.tools.JRMD5;

/**
 * 获取用户相册的数量
 */
public class GetUserPhotoNumberReq extends BasicReq {

    /**
     * Instantiates a new gets the user photo number req.
     */
    public GetUserPhotoNumberReq() {
        super();
        // No user or album id is set here; the sign covers only device type, client key and time.
        sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(getDeviceType()+getClientKey())+getTime());
    }
}
