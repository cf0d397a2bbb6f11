/*
 * Read-only details of a membership purchase: name, description, duration, price and the end time
 * after buying.
 */
package cn.mirilix.jr.model.data;

/**
 * 购买会员商品
 */
public class BuyVipGoodsVo {

    private String goodsName;
    /** 介绍 */
    private String desc;
    /** 会员时长 */
    private int longTime;
    private double price;
    /** 购买后的到期时间 */
    private String newEndTime;

    public String getGoodsName() {
        return goodsName;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * longTime is an int with no unit stated in this class.
     */
    public int getLongTime() {
        return longTime;
    }

    public double getPrice() {
        return price;
    }

    /**
     * newEndTime is an unparsed string.
     */
    public String getNewEndTime() {
        return newEndTime;
    }
}
