/*
 * Pre-payment check for orderId, built with MyApplication.getInstance(). Its sign uses the device
 * type, client key and time, not the order id as CancelOrderReq's does.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.tools.JRMD5;

/**
 * 订单付款前效验请求
 */
public class CheckPayOrderReq extends BasicReq {

    private String orderId; // 订单号

    public CheckPayOrderReq(String orderId) {
        super(MyApplication.getInstance());
        this.orderId = orderId;
        sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(getDeviceType() + getClientKey()) + getTime());
    }

    public String getOrderId() {
        return orderId;
    }
}
