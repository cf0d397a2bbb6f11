/*
 * Request asking whether a local service has been confirmed, holding a local service id and a user
 * id alongside what BasicReq carries.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.MyApplication;

/**
 * 判断是否服务确认更新
 */
public class IfServicesOkReq extends BasicReq {

    private String userId;
    private String localservicesId;

    /**
     * Instantiates a new if services ok req.
     * 
     * @param context
     *            the application
     */
    public IfServicesOkReq(MyApplication context, String localservicesId, String userId) {
        // After super(context) only the two ids are stored; this constructor assigns no sign
        // itself.
        super(context);

        this.localservicesId = localservicesId;
        this.userId = userId;
    }

    public String getLocalservicesId() {
        return localservicesId;
    }

    public String getUserId() {
        return userId;
    }

    public void setLocalservicesId(String localservicesId) {
        this.localservicesId = localservicesId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
