/*
 * Request creating a pre-order to buy a membership period, naming the goods, the payment channel
 * and the price, signed at construction.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.tools.JRMD5;

/**
 * 生成购买会员预订单请求
 */
public class CreateBuyVipOrderReq extends BasicReq {

    /**
     * Stored without a range check, so a zero or negative duration is passed through.
     */
    private int longTime; // 会员时长
    private String channel; // 支付渠道
    private String goodsId; // 商品id
    private String goodsName; // 商品名
    private double price; // 价格

    public CreateBuyVipOrderReq(int longTime, String channel, String goodsId, String goodsName, double price) {
        super(MyApplication.getInstance());
        this.longTime = longTime;
        this.channel = channel;
        this.goodsId = goodsId;
        this.goodsName = goodsName;
        this.price = price;
        // Computed after all fields are set but uses none of them: a digest of device type plus
        // client key, then a digest of that plus the time.
        sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(getDeviceType() + getClientKey()) + getTime());
    }

    public int getLongTime() {
        return longTime;
    }

    public String getChannel() {
        return channel;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public double getPrice() {
        return price;
    }
}
