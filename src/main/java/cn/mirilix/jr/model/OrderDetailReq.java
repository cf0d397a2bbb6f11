/*
 * Order detail lookup for one order id, using the shared application instance.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.tools.JRMD5;

public class OrderDetailReq extends BasicReq {
    private String orderId;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public OrderDetailReq(String orderid) {
        super(MyApplication.getInstance());
        this.orderId = orderid;
        // The sign is hash(hash(clientKey + time) + orderid). A null orderid is joined as "null",
        // and setOrderId does not re-sign.
        this.sign = new JRMD5().getMD5ofStr((new JRMD5().getMD5ofStr(getClientKey() + getTime()) + orderid));
    }
}
