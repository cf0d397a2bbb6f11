package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.tools.JRMD5;

/**
 * 热频城市列表
 */
public class HotCityListReq extends BasicReq {

    /**
     * Instantiates a new hot city list req.
     * 
     * @param context
     *            the application
     */
    public HotCityListReq(MyApplication context) {
        // The caller passes the application instance, where other requests call
        // MyApplication.getInstance() themselves.
        super(context);
        sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(getDeviceType()+getClientKey())+getTime());
    }

}
