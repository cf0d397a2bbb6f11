/*
 * Entry in a mall theme page holding goods id, name, price, large image URL, merchant id and a web
 * link URL.
 */
package cn.mirilix.jr.model.data;

/**
 * 商城主题 - 商品
 */
public class DynamicThemeData {

    private String goodsId;
    private String goodsName;
    private String goodsPrice;
    private String goodsBigImgURL;
    /** 商家ID */
    private String buzId;
    /** 外链 */
    private String webLinkURL;

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    /**
     * goodsPrice is a string, unlike the double prices of ActionItem and GoodsCombo, so no
     * arithmetic is done on it here.
     */
    public String getGoodsPrice() {
        return goodsPrice;
    }

    public String getGoodsBigImgURL() {
        return goodsBigImgURL;
    }

    public String getBuzId() {
        return buzId;
    }

    public String getWebLinkURL() {
        return webLinkURL;
    }
}
