/*
 * Requests a user's info by id: the id is set on the base request, then the sign is built from
 * device type, client key and time.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.tools.JRMD5;

/**
 * 获取用户信息
 */
public class UserInfoReq extends BasicReq {

    public UserInfoReq(MyApplication app, String id) {
        super(app);
        this.setId(id);
        sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(getDeviceType() + getClientKey()) + getTime());
    }
}
