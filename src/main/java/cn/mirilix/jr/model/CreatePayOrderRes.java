/*
 * Response for a payment pre-order that holds the charge both as raw JSON text and as a parsed
 * Charge object.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.model.data.Charge;
import cn.mirilix.jr.url.BasicRes;

/**
 * 生成Ping++预订单响应
 */
public class CreatePayOrderRes extends BasicRes {
    private Charge charge; // 解析后的支付凭据
    private String object; // 支付凭据的 JSON 字符串

    public Charge getCharge() {
        return charge;
    }

    /**
     * The setters let other code store the parsed form after reading object; nothing here keeps
     * the two fields consistent.
     */
    public void setCharge(Charge charge) {
        this.charge = charge;
    }

    public String getObject() {
        return object;
    }

    public void setObject(String object) {
        this.object = object;
    }
}
