/*
 * Sends a payment result for one hostel order id, coded as 1, 2 or 3.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.tools.JRMD5;

/**
 * 米橙订单状态同步 订单支付状态订单号同步
 */
public class OrderHostelSynStatusReq extends BasicReq {

    /**
     * These constants are the resultStatus codes listed in the field comment; pass one of them
     * rather than a bare number.
     */
    public static final int success = 1;
    public static final int failed = 2;
    public static final int delay = 3;

    public OrderHostelSynStatusReq(String hoid, int ResultStatus) {
        this.hoId = hoid;
        this.resultStatus = ResultStatus;
        // The sign leaves out hoId and resultStatus, so setters called after construction do not
        // re-sign.
        this.sign = new JRMD5().getMD5ofStr((new JRMD5().getMD5ofStr(getDeviceType() + getClientKey()) + getTime()));
    }

    // 	米橙订单号 	数据类型：字符串
    // 	必要性：必需填写米橙返回的订单号

    private String hoId;

    // 	支付状态 	数据类型：数字
    //1：支付成功  2：支付失败  3：支付延时
    private int resultStatus;

    public String getHoId() {
        return hoId;
    }

    public void setHoId(String hoId) {
        this.hoId = hoId;
    }

    public int getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(int resultStatus) {
        this.resultStatus = resultStatus;
    }
}
