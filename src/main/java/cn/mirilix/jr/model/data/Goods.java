/*
 * Read-only goods summary with id, name, price, small image URL and browse and favorite counts.
 */
package cn.mirilix.jr.model.data;

/**
 * 商品
 */
public class Goods {

    private String goodsId;
    private String goodsName;
    private String goodsPrice;
    private String goodsSmallImgURL;
    /** 浏览次数 */
    private int browseCount;
    /** 收藏人数 */
    private int favCount;

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    /**
     * The price is kept as a string.
     */
    public String getGoodsPrice() {
        return goodsPrice;
    }

    public String getGoodsSmallImgURL() {
        return goodsSmallImgURL;
    }

    /**
     * Both counts are ints and read 0 when unset.
     */
    public int getBrowseCount() {
        return browseCount;
    }

    public int getFavCount() {
        return favCount;
    }
}
