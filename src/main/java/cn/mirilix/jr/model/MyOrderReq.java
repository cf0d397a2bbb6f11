/*
 * Requests one page of the user's orders filtered by an order status code. Both values are stored
 * unchecked.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.tools.JRMD5;

/**
 * 我的订单列表
 */
public class MyOrderReq extends BasicReq {
	private int pageIndex;
	private int orderStatus;

	public MyOrderReq(int pageIndex, int orderStatus) {
		super(MyApplication.getInstance());
		this.pageIndex = pageIndex;
		this.orderStatus = orderStatus;
		// The sign uses device type, client key and getTime(), and neither the page nor the status
		// enters it.
		sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(getDeviceType() + getClientKey()) + getTime());
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public int getOrderStatus() {
		return orderStatus;
	}
}
