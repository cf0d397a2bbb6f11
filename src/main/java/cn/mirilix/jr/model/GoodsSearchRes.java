/*
 * Holds one page of goods search results plus pageIndex and totalPage for paging. The goods list
 * is null when the response omits it.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.model.data.Goods;
import cn.mirilix.jr.url.BasicRes;

import java.util.List;

/**
 * 商家搜索
 */
public class GoodsSearchRes extends BasicRes {
	private int pageIndex;
	private int totalPage;
	private List<Goods> goods;

	public int getPageIndex() {
		return pageIndex;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public List<Goods> getGoods() {
		return goods;
	}
}
