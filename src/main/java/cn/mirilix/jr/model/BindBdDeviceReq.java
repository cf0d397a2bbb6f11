/*
 * Binds a user id to Baidu push identifiers, a push user id and a channel id, in a request signed
 * with MD5(MD5(deviceType + clientKey) + time).
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.tools.JRMD5;

/**
 * 绑定百度推送设备
 */
public class BindBdDeviceReq extends BasicReq {

    private String uid;
    private String bdUid;
    private String bdChannelId;

    /**
     * The superclass no-argument constructor runs implicitly; uid is taken as an argument and kept
     * in this class's own field, and none of the three values enters the signature.
     */
    public BindBdDeviceReq(String uid,String bdUid,String bdChannelId) {
        this.uid = uid;
        this.bdUid = bdUid;
        this.bdChannelId = bdChannelId;

        this.sign = 
                new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(getDeviceType()+getClientKey())+getTime());
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getBdUid() {
        return bdUid;
    }

    public void setBdUid(String bdUid) {
        this.bdUid = bdUid;
    }

    public String getBdChannelId() {
        return bdChannelId;
    }

    public void setBdChannelId(String bdChannelId) {
        this.bdChannelId = bdChannelId;
    }

}
