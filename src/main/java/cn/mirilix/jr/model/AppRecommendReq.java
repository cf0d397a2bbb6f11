/*
 * Parameterless welcome-page recommendation request; super() runs with no application, and the
 * signature is MD5(MD5(deviceType + clientKey) + time).
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.tools.JRMD5;

/**
 * 欢迎页面推荐
 */
public class AppRecommendReq extends BasicReq {

    public AppRecommendReq() {
        super();
        this.sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(
                getDeviceType() + getClientKey())
                + getTime());
    }

}
