/*
 * Requests all of the app's tags; it carries no parameters, only the application binding and a
 * signature MD5(MD5(deviceType + clientKey) + time) fixed at construction.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.tools.JRMD5;

/**
 * 获取app所有标签
 * 
 */
public class AllTagsReq extends BasicReq {

    public AllTagsReq() {
        super(MyApplication.getInstance());
        
        this.sign = 
                new JRMD5().getMD5ofStr(
                        new JRMD5().getMD5ofStr(getDeviceType()+getClientKey())+
                        getTime()
                );
    }

}
