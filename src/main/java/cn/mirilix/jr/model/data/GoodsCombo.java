/*
 * One purchasable package of a goods item with content text, price, remaining stock and per-user
 * limit.
 */
package cn.mirilix.jr.model.data;

/**
 * 商品套餐
 */
public class GoodsCombo {

    private String comboId;
    private String comboContent;
    private double price;
    /** 剩余数量 */
    private int resetCount;
    /** 每人最多可订购数量 */
    private int userNum;

    public String getComboId() {
        return comboId;
    }

    public String getComboContent() {
        return comboContent;
    }

    public double getPrice() {
        return price;
    }

    /**
     * Both counts are ints with no checks here; a remaining count of 0 reads the same as an unset
     * one.
     */
    public int getResetCount() {
        return resetCount;
    }

    public int getUserNum() {
        return userNum;
    }
}
