/*
 * Request for a user's block list; the target user id is passed to setId on the base request
 * before the sign is built.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.tools.JRMD5;

/**
 * 获取用户的屏蔽列表
 */
public class UserBanListReq extends BasicReq {

    public UserBanListReq(String id) {
        super(MyApplication.getInstance());
        this.setId(id);
        // The sign uses the device type, not the id set just above, so swapping these two lines
        // would not change it.
        sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(getDeviceType() + getClientKey()) + getTime());
    }
}
