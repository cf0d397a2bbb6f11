/*
 * Store recommendation wrapper holding a list of StoreGoodsType items, returned as stored and null
 * while unset.
 */
package cn.mirilix.jr.model.data;

import java.util.List;

/**
 * 商城推荐商品
 */
public class StoreRecoGoods {
	private List<StoreGoodsType> goods;	// 商品列表

	public List<StoreGoodsType> getGoods() {
		return goods;
	}
}
