/*
 * Response model for one page of a category's goods: the current page, the total page count, the
 * sub-categories and the goods, all readable through getters only.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.model.data.Goods;
import cn.mirilix.jr.model.data.GoodsType;
import cn.mirilix.jr.url.BasicRes;

import java.util.List;

/**
 * 商家分类商品列表响应
 */
public class ClassifyGoodsRes extends BasicRes {
    private int pageIndex;
    private int totalPage;
    /**
     * No setter is declared, so if nothing assigns this field the getter returns null rather than
     * an empty list.
     */
    private List<GoodsType> subTypes; // 子分类
    private List<Goods> goods; // 商品列表

    public int getPageIndex() {
        return pageIndex;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public List<GoodsType> getSubTypes() {
        return subTypes;
    }

    public List<Goods> getGoods() {
        return goods;
    }
}
