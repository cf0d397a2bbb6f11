/*
 * Payment status reply for an Alipay order: an int status code and a PayResult object, each with a
 * getter and setter.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.model.data.PayResult;
import cn.mirilix.jr.url.BasicRes;

/**
 * 支付宝订单支付状态
 */
public class AliPayOrderAsyStatusRes extends BasicRes {

    /**
     * payStatus is 0 until set, which matches neither constant.
     */
    public static final int pay_failed=1;
    public static final int pay_success=2;

    private int payStatus; // 1支付失败 2支付成功
    private PayResult payResult;

    public PayResult getPayResult() {
        return payResult;
    }

    public void setPayResult(PayResult payResult) {
        this.payResult = payResult;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

}
