/*
 * Payment credential holding an object string and the wx and alipay payloads; all three can only
 * be set.
 */
package cn.mirilix.jr.model.data;

/**
 * 支付凭证
 */
public class Credential {

    private String object;
    private WX wx;
    private Alipay alipay;

    public void setObject(String object) {
        this.object = object;
    }

    public void setWx(WX wx) {
        this.wx = wx;
    }

    public void setAlipay(Alipay alipay) {
        this.alipay = alipay;
    }
}
