/*
 * One page of a user's goods with page numbers; nothing here sets the fields, so they read 0 or
 * null until filled from outside this class.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.model.data.UserGoodsModel;
import cn.mirilix.jr.url.BasicRes;

import java.util.List;

/**
 * 用户商品列表
 */
public class UserGoodsRes extends BasicRes {

    private int pageIndex;
    private int totalPage;
    private List<UserGoodsModel> goods;

    public int getPageIndex() {
        return pageIndex;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public List<UserGoodsModel> getGoods() {
        return goods;
    }
}
