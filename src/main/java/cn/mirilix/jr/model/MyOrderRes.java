/*
 * Holds one page of the user's orders with paging numbers.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.model.data.OrderDetail;
import cn.mirilix.jr.url.BasicRes;

import java.util.List;

/**
 * 我的订单列表, 由 MyOrderGsonAdapter 解析
 */
public class MyOrderRes extends BasicRes {
	private int pageIndex;
	private int totalPage;
	private List<OrderDetail> orders;

	public int getPageIndex() {
		return pageIndex;
	}

	/**
	 * Unlike most responses here, every field has a setter, so an adapter can build the object
	 * field by field.
	 */
	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}

	public List<OrderDetail> getOrders() {
		return orders;
	}

	public void setOrders(List<OrderDetail> orders) {
		this.orders = orders;
	}
}
