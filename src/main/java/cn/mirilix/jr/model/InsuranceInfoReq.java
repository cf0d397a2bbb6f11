/*
 * Builds an insurance request for one order. It holds an insurance string and an order id, plus a
 * sign taken once in the constructor.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.tools.JRMD5;

public class InsuranceInfoReq extends BasicReq {
    private String insuranceStr;
    private String orderId;

    public InsuranceInfoReq(String insuranceStr,String orderId) {
        this.insuranceStr = insuranceStr;
        this.orderId = orderId;
        // The sign is hash(hash(getId() + getTime()) + orderId), built from the constructor
        // argument. A null orderId is joined as the text "null", and setOrderId later leaves the
        // sign unchanged.
        this.sign = new JRMD5().getMD5ofStr((new JRMD5().getMD5ofStr(getId()+getTime())+orderId));
    }

    public String getInsuranceStr() {
        return insuranceStr;
    }

    public void setInsuranceStr(String insuranceStr) {
        this.insuranceStr = insuranceStr;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
