/*
 * Holds one page of recommended goods grouped as StoreGoodsType entries, with the current and
 * total page. The list is null when absent.
 */
package cn.mirilix.jr.model;

import java.util.List;

import cn.mirilix.jr.model.data.StoreGoodsType;
import cn.mirilix.jr.url.BasicRes;

/**
 * 推荐商品
 */
public class RecoGoodsRes extends BasicRes {
	private int pageIndex;	// 当前页
	private int totalPage;	// 总页数
	private List<StoreGoodsType> goods;	// 商品列表

	public int getPageIndex() {
		return pageIndex;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public List<StoreGoodsType> getGoods() {
		return goods;
	}
}
