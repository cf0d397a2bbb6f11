/*
 * Sends the client-side Alipay result for an order back to the server, carrying the trade number
 * and a result status string; the request is bound to the application instance and signed once.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.tools.JRMD5;

/**
 * 支付宝支付完成后 同步支付状态
 */
public class AliPayOrderSynStatusReq extends BasicReq {

    /**
     * Four int codes from 0 to 3; this class itself never reads them, and resultStatus is stored
     * as a String.
     */
    public static final int state_normal=0;
    public static final int state_successed=1;
    public static final int state_failed=2;
    public static final int state_end=3;

    private String out_trade_no;
    private String resultStatus;

    public AliPayOrderSynStatusReq(String out_trade_no,String resultStatus) {
        super(MyApplication.getInstance());

        this.out_trade_no = out_trade_no;
        this.resultStatus = resultStatus;

        // The parts are ordered differently from AliPayOrderAsyStatusReq: MD5(MD5(id + time) +
        // clientKey). Neither the trade number nor resultStatus is covered by the sign.
        this.sign = 
                new JRMD5().getMD5ofStr(
                            new JRMD5().getMD5ofStr(getId()+getTime())+getClientKey()
                        );
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(String resultStatus) {
        this.resultStatus = resultStatus;
    }

}
