package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.tools.JRMD5;

/**
 * 华性搜索关键字
 * HotSearchKeyReq HotSearchKeyRes
 */
public class HotSearchKeyReq extends BasicReq {

    /**
     * Instantiates a new hot search key req.
     * 
     * @param context
     *            the application
     */
    public HotSearchKeyReq(MyApplication context) {
        super(context);
        // There are no fields of its own, so the sign depends only on base values.
        sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(getDeviceType()+getClientKey())+getTime());
    }
}
