/*
 * Holds a single OrderDetail. The setter lets an adapter assign it instead of relying on
 * field-by-field parsing.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.model.data.OrderDetail;
import cn.mirilix.jr.url.BasicRes;

/**
 * 获取订单详情, 由 OrderDetailGsonAdapter 解析
 */
public class OrderDetailRes extends BasicRes {
	private OrderDetail orderDetail;

	public OrderDetail getOrderDetail() {
		return orderDetail;
	}

	public void setOrderDetail(OrderDetail orderDetail) {
		this.orderDetail = orderDetail;
	}
}
