/*
 * Seller-centre goods page with a total count and the list of goods.
 */
package cn.mirilix.jr.model.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 卖家中心商品信息
 */
public class UserGoods {
	private int totalCount;	// 商品总数
	/**
	 * Starts as an empty ArrayList, so within this class getGoods never returns null; totalCount
	 * is a separate number not tied to the list's size.
	 */
	private List<UserGoodsModel> goods = new ArrayList<UserGoodsModel>();	// 商品列表

	public int getTotalCount() {
		return totalCount;
	}

	public List<UserGoodsModel> getGoods() {
		return goods;
	}
}
