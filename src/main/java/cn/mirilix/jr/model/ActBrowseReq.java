/*
 * Carries actId for the browse request. The constructor sets sign to getMD5ofStr of the text
 * getMD5ofStr(getDeviceType() + getClientKey()) followed by getTime().
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.tools.JRMD5;

/**
 * 活动浏览请求
 */
public class ActBrowseReq extends BasicReq {

    private String actId; // 活动id

    public ActBrowseReq(MyApplication app, String actId) {
        super(app);
        this.actId = actId;
        sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(getDeviceType() + getClientKey()) + getTime());
    }

    public String getActId() {
        return actId;
    }
}
