/*
 * Read-only summary of a recommended activity: goods id, cover, name, like count, lowest price,
 * date and jump type.
 */
package cn.mirilix.jr.model.data;

/**
 * 推荐活动摘要
 */
public class ActionItem {

    private String goodsId;
    private String coverImg;
    private String goodsName;
    /** 想去人数 */
    private int likePersonCount;
    /**
     * minPrice is a double, while Goods keeps its price as a String; this class does no
     * formatting.
     */
    private double minPrice;
    /**
     * dateTime is kept as an unparsed string.
     */
    private String dateTime;
    /** 跳转类型 */
    private int jumpType;

    public String getGoodsId() {
        return goodsId;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public int getLikePersonCount() {
        return likePersonCount;
    }

    public double getMinPrice() {
        return minPrice;
    }

    public String getDateTime() {
        return dateTime;
    }

    public int getJumpType() {
        return jumpType;
    }
}
