/*
 * Read-only result of a payment that joins the trade and order numbers with the goods, amounts,
 * contact and seller details of the purchase. The quantity, discount, paid amount and total are
 * all kept as text, and no method converts or checks them.
 */
package cn.mirilix.jr.model.data;

/**
 * 支付结果
 */
public class PayResult {
	private String trade_no;	// 交易号
	private String out_trade_no;	// 订单号
	private String subject;	// 商品标题
	private String goodsName;	// 商品名
	private String goodsImgURL;	// 商品图片
	private String goodsDesc;	// 备注
	private String quanity;	// 数量
	private String discount;	// 优惠金额
	private String total_fee;	// 支付金额
	private String totalPrice;	// 总价
	private String contactName;	// 联系人
	private String phone;	// 联系电话
	private String buzId;	// 卖家id
	/**
	 * Same convention as OrderDetail: the int default 0 is the value labelled as needing
	 * insurance, so an instance whose field was never filled reads that way.
	 */
	private int isSafe;	// 是否需要保险 0:需要

	public String getTrade_no() {
		return trade_no;
	}

	public String getOut_trade_no() {
		return out_trade_no;
	}

	public String getSubject() {
		return subject;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public String getGoodsImgURL() {
		return goodsImgURL;
	}

	public String getGoodsDesc() {
		return goodsDesc;
	}

	public String getQuanity() {
		return quanity;
	}

	public String getDiscount() {
		return discount;
	}

	public String getTotal_fee() {
		return total_fee;
	}

	public String getTotalPrice() {
		return totalPrice;
	}

	public String getContactName() {
		return contactName;
	}

	public String getPhone() {
		return phone;
	}

	public String getBuzId() {
		return buzId;
	}

	public int getIsSafe() {
		return isSafe;
	}
}
