/*
 * Order cancellation request. Unlike ActDetailReq, its sign covers the order: getMD5ofStr over
 * getMD5ofStr(orderId + getTime()) followed by getId().
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.tools.JRMD5;

/**
 * 取消订单请求
 */
public class CancelOrderReq extends BasicReq {

    private String orderId; // 订单号

    public CancelOrderReq(MyApplication app, String orderId) {
        super(app);
        this.orderId = orderId;
        sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(orderId + getTime()) + getId());
    }

    public String getOrderId() {
        return orderId;
    }
}
