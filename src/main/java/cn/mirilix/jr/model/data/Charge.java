/*
 * Serializable payment charge record filled field by field through setters; of its twenty-four
 * fields only the order number can be read back here, through getOrderNo.
 */
package cn.mirilix.jr.model.data;

import java.io.Serializable;

/**
 * 支付对象 (charge)
 */
public class Charge implements Serializable {

    private String id;
    private String object;
    private String created;
    /**
     * The three booleans default to false, so an unset paid or refunded flag looks the same as an
     * explicit false.
     */
    private boolean livemode;
    private boolean paid;
    private boolean refunded;
    private String app;
    private String channel;
    /** 订单号 */
    private String orderNo;
    private String clientIp;
    /**
     * Amounts are ints, unlike the double prices elsewhere in this package; values, including
     * negative ones, are stored with no conversion or check.
     */
    private int amount;
    private int amountSettle;
    private String currency;
    private String subject;
    private String body;
    /**
     * Every time field, created included, is a string stored without parsing.
     */
    private String timePaid;
    private String timeSettle;
    private String timeExpire;
    private String transactionNo;
    /**
     * refunds holds a single OrderRefund object, not a list.
     */
    private OrderRefund refunds;
    private int amountRefunded;
    private String failureCode;
    private String failureMsg;
    /**
     * extra is an opaque string; any structure inside it is not interpreted here.
     */
    private String extra;

    public void setId(String id) {
        this.id = id;
    }

    public void setObject(String object) {
        this.object = object;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setLivemode(boolean livemode) {
        this.livemode = livemode;
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public void setRefunded(boolean refunded) {
        this.refunded = refunded;
    }

    public void setApp(String app) {
        this.app = app;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    /**
     * The only getter in the class.
     */
    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setClientIp(String clientIp) {
        this.clientIp = clientIp;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setAmountSettle(int amountSettle) {
        this.amountSettle = amountSettle;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setTimePaid(String timePaid) {
        this.timePaid = timePaid;
    }

    public void setTimeSettle(String timeSettle) {
        this.timeSettle = timeSettle;
    }

    public void setTimeExpire(String timeExpire) {
        this.timeExpire = timeExpire;
    }

    public void setTransactionNo(String transactionNo) {
        this.transactionNo = transactionNo;
    }

    public void setRefunds(OrderRefund refunds) {
        this.refunds = refunds;
    }

    public void setAmountRefunded(int amountRefunded) {
        this.amountRefunded = amountRefunded;
    }

    public void setFailureCode(String failureCode) {
        this.failureCode = failureCode;
    }

    public void setFailureMsg(String failureMsg) {
        this.failureMsg = failureMsg;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
