/*
 * Queries an Alipay order's payment status by merchant trade number, bound to the application
 * instance; the trade number is part of the signature.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.tools.JRMD5;

/**
 * 支付宝订单支付状态
 */
public class AliPayOrderAsyStatusReq extends BasicReq {

    private String out_trade_no;

    public AliPayOrderAsyStatusReq(String out_trade_no) {
        super(MyApplication.getInstance());

        this.out_trade_no = out_trade_no;

        // This signature differs from the common form: MD5(MD5(id + time) + out_trade_no), with no
        // client key. A later setOut_trade_no leaves the sign tied to the original number.
        this.sign = 
                new JRMD5().getMD5ofStr(
                        new JRMD5().getMD5ofStr(getId()+getTime())+out_trade_no
                );
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

}
