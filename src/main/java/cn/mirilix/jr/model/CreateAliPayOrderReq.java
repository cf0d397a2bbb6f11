/*
 * Request creating an Alipay pre-order from a goods selection: combo, goods, count, date, contact
 * details, price and coupon. All nine values are set once in the constructor and exposed through
 * getters. The signature covers only the inherited device type, client key and time.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.tools.JRMD5;

/**
 * 生成支付宝预订单请求
 */
public class CreateAliPayOrderReq extends BasicReq {

    private String comboId; // 套餐id
    private String contactName; // 联系人名称
    private String desc; // 备注
    /**
     * The count is a String, so no numeric parsing or bound check happens on this side.
     */
    private String goodsCount; // 下单商品数量
    private String goodsId; // 商品id
    private String goodsTime; // 日期
    private String phone; // 电话号
    /**
     * Price is the only numeric value here; it is kept as a double and sent as given.
     */
    private double price; // 价格
    private String ticketId; // 优惠券id

    public CreateAliPayOrderReq(String comboId, String contactName, String desc, String goodsCount, String goodsId, String goodsTime, String phone, double price, String ticketId) {
        super(MyApplication.getInstance());
        this.comboId = comboId;
        this.contactName = contactName;
        this.desc = desc;
        this.goodsCount = goodsCount;
        this.goodsId = goodsId;
        this.goodsTime = goodsTime;
        this.phone = phone;
        this.price = price;
        this.ticketId = ticketId;
        // sign = digest(digest(deviceType + clientKey) + time); none of the order values enter it.
        sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(getDeviceType() + getClientKey()) + getTime());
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
