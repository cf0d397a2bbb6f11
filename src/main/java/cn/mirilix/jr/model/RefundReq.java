/*
 * Refund request carrying an order id and a refund fee, signed as hash(hash(orderId + time) + id),
 * where the id is what getId returns after the base constructor runs.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.tools.JRMD5;

public class RefundReq extends BasicReq {
	private String orderId;
	
	private String refundFee;
	
	public RefundReq(MyApplication app,String orderId,String refundFee) {
		super(app);
		this.orderId = orderId;
		this.refundFee = refundFee;
		// refundFee is not part of the sign, and neither setter recomputes the sign.
		sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(orderId + getTime()) + getId());
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getRefundFee() {
		return refundFee;
	}

	public void setRefundFee(String refundFee) {
		this.refundFee = refundFee;
	}
	
	
}
