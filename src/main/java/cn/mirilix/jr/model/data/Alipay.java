/*
 * Holds the order info string; it can be set, but this class has no getter for it.
 */
package cn.mirilix.jr.model.data;

/**
 * 支付宝支付凭证
 */
public class Alipay {

    private String orderInfo;

    public void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }
}
