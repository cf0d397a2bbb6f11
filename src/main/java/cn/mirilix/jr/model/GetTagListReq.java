package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.tools.JRMD5;

/**
 * 获取全部标签
 */
public class GetTagListReq extends BasicReq {

    /**
     * Instantiates a new gets the tag list req.
     */
    public GetTagListReq() {
        super();
        // Sign is MD5(MD5(deviceType + clientKey) + time); no request field goes into it.
        sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(getDeviceType()+getClientKey())+getTime());
    }
}
