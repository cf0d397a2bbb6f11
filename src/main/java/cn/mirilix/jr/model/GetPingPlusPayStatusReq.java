/*
 * Payment status query for one order number, stored as given; the constructor then computes the
 * sign, which does not include the number.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.tools.JRMD5;

public class GetPingPlusPayStatusReq extends BasicReq {
    private String orderNo;

    public GetPingPlusPayStatusReq(String no){
        orderNo = no;
        sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(getDeviceType() + getClientKey()) + getTime());
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
