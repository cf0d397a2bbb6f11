/*
 * Request creating a payment pre-order for goods through a chosen channel, carrying combo, goods,
 * count, date, contact, price and coupon. Its fields match CreateAliPayOrderReq with a channel
 * added. All ten values are stored unchanged. The signature, computed last in the constructor,
 * uses only the inherited device type, client key and time.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.tools.JRMD5;

/**
 * 生成Ping++预订单请求
 */
public class CreatePayOrderReq extends BasicReq {

    private String channel; // 支付渠道
    private String comboId; // 套餐id
    private String contactName; // 联系人名
    private String desc; // 描述
    /**
     * The count arrives as a String, so the caller must format it; no conversion happens here.
     */
    private String goodsCount; // 商品个数
    private String goodsId; // 商品id
    private String goodsTime; // 商品日期
    private String phone; // 联系人电话
    private double price; // 价格
    private String ticketId; // 优惠券id

    public CreatePayOrderReq(String channel, String comboId, String contactName, String desc, String goodsCount, String goodsId, String goodsTime, String phone, double price, String ticketId) {
        super(MyApplication.getInstance());
        this.channel = channel;
        this.comboId = comboId;
        this.contactName = contactName;
        this.desc = desc;
        this.goodsCount = goodsCount;
        this.goodsId = goodsId;
        this.goodsTime = goodsTime;
        this.phone = phone;
        this.price = price;
        this.ticketId = ticketId;
        // Two nested digests: the first of device type and client key, the second of that result
        // plus the time.
        sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(getDeviceType() + getClientKey()) + getTime());
    }

    public String getChannel() {
        return channel;
    }

    public String getComboId() {
        return comboId;
    }

    public String getContactName() {
        return contactName;
    }

    public String getDesc() {
        return desc;
    }

    public String getGoodsCount() {
        return goodsCount;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsTime() {
        return goodsTime;
    }

    public String getPhone() {
        return phone;
    }

    public double getPrice() {
        return price;
    }

    public String getTicketId() {
        return ticketId;
    }
}
