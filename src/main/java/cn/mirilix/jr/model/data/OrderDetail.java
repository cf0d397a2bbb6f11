/*
 * Serializable snapshot of one order as shown in its details: ids and status, payment time and
 * method, the goods and ticket bought with their validity times, price figures, seller and contact
 * data, cancel and refund times, and insurance choices. Payment data is kept both as raw JSON text
 * and as a Charge object. Each field is a plain slot behind its accessors, and no method derives
 * one value from another or checks a value before storing it.
 */
package cn.mirilix.jr.model.data;

import cn.sh.scustom.janren.dao.InsuranceInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 订单详情
 */
public class OrderDetail implements Serializable {
	private String orderId;	// 订单号
	/**
	 * A bare int with no range check; an order whose status was never set reads as 0.
	 */
	private int orderStatus;	// 订单状态
	private String orderCreateTime;	// 订单创建时间
	private String payTime;	// 支付时间
	/**
	 * Only 1 is labelled, and the int default 0 is not that value, so an unset payment type never
	 * reads as the labelled one.
	 */
	private int payType;	// 支付类型 1:支付宝
	private String payString;	// "支付"按钮文字
	private String goodsId;	// 商品id
	private String goodsName;	// 商品名
	private String goodsImgURL;	// 购买商品图片
	private String goodsTime;	// 商品有效开始时间
	private String containTime;	// 有效终止时间
	/**
	 * Kept as text rather than a number, so any arithmetic with the price fields needs a parse
	 * first that copes with null or non-numeric text.
	 */
	private String goodsCount;	// 购买数量
	private String comboName;	// 套餐名
	private String desc;	// 门票描述文字
	/**
	 * The four price fields are independent doubles, and totalPrice is never recomputed. For
	 * example, after setUnitPrice(100), setCutPrice(20) and setGoodsCount("2"), totalPrice still
	 * holds whatever was last stored, or 0.0 if it was never set.
	 */
	private double amount;	// 单价
	private double unitPrice;	// 门票原价
	private double cutPrice;	// 每张门票优惠
	private double totalPrice;	// 订单总金额
	private String ticketId;	// 门票ID
	private String buzId;	// 卖家id
	private String buzNickName;	// 卖家昵称
	private String buzAvaImgURL;	// 卖家头像
	private String contactName;	// 联系人的名字
	private String phone;	// 联系号码
	private String cancelReason;	// 退款原因
	private String cancelTime;	// 退单时间
	private String applyRefundTime;	// 退款单申请时间
	private String refundTime;	// 退款时间
	private int jumpType;	// 跳转类型 14:活动
	/**
	 * The int default 0 is the value labelled as needing insurance, so a freshly created order
	 * reads as needing insurance until setIsSafe stores something else.
	 */
	private int isSafe;	// 是否需要保险 0:需要
	/**
	 * Java serialization of an order also writes this list and charge, so their runtime classes
	 * have to be serializable for writing to succeed.
	 */
	private List<InsuranceInfo> insuranceInfoList;	// 保险信息
	/**
	 * chargeStr and charge are set independently, and updating one leaves the other unchanged, so
	 * the two stay in step only when both are set.
	 */
	private String chargeStr;	// charge 原样 JSON
	private Charge charge;	// 支付信息

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public int getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(int orderStatus) {
		this.orderStatus = orderStatus;
	}

	public String getOrderCreateTime() {
		return orderCreateTime;
	}

	public void setOrderCreateTime(String orderCreateTime) {
		this.orderCreateTime = orderCreateTime;
	}

	public String getPayTime() {
		return payTime;
	}

	public void setPayTime(String payTime) {
		this.payTime = payTime;
	}

	public int getPayType() {
		return payType;
	}

	public void setPayType(int payType) {
		this.payType = payType;
	}

	public void setPayString(String payString) {
		this.payString = payString;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getGoodsImgURL() {
		return goodsImgURL;
	}

	public void setGoodsImgURL(String goodsImgURL) {
		this.goodsImgURL = goodsImgURL;
	}

	public String getGoodsTime() {
		return goodsTime;
	}

	public void setGoodsTime(String goodsTime) {
		this.goodsTime = goodsTime;
	}

	public void setContainTime(String containTime) {
		this.containTime = containTime;
	}

	public String getGoodsCount() {
		return goodsCount;
	}

	public void setGoodsCount(String goodsCount) {
		this.goodsCount = goodsCount;
	}

	public String getComboName() {
		return comboName;
	}

	public void setComboName(String comboName) {
		this.comboName = comboName;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public double getUnitPrice() {
		return unitPrice;
	}

	public void setUnitPrice(double unitPrice) {
		this.unitPrice = unitPrice;
	}

	public double getCutPrice() {
		return cutPrice;
	}

	public void setCutPrice(double cutPrice) {
		this.cutPrice = cutPrice;
	}

	public double getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(double totalPrice) {
		this.totalPrice = totalPrice;
	}

	public String getTicketId() {
		return ticketId;
	}

	public void setTicketId(String ticketId) {
		this.ticketId = ticketId;
	}

	public String getBuzId() {
		return buzId;
	}

	public void setBuzId(String buzId) {
		this.buzId = buzId;
	}

	public String getBuzNickName() {
		return buzNickName;
	}

	public void setBuzNickName(String buzNickName) {
		this.buzNickName = buzNickName;
	}

	public void setBuzAvaImgURL(String buzAvaImgURL) {
		this.buzAvaImgURL = buzAvaImgURL;
	}

	public String getContactName() {
		return contactName;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getCancelReason() {
		return cancelReason;
	}

	public void setCancelReason(String cancelReason) {
		this.cancelReason = cancelReason;
	}

	public String getCancelTime() {
		return cancelTime;
	}

	public void setCancelTime(String cancelTime) {
		this.cancelTime = cancelTime;
	}

	public void setApplyRefundTime(String applyRefundTime) {
		this.applyRefundTime = applyRefundTime;
	}

	public void setRefundTime(String refundTime) {
		this.refundTime = refundTime;
	}

	public int getJumpType() {
		return jumpType;
	}

	public void setJumpType(int jumpType) {
		this.jumpType = jumpType;
	}

	public int getIsSafe() {
		return isSafe;
	}

	public void setIsSafe(int isSafe) {
		this.isSafe = isSafe;
	}

	/**
	 * Returns the stored list itself, not a copy, so changes a caller makes show in this order; it
	 * is null until setInsuranceInfoList runs.
	 */
	public List<InsuranceInfo> getInsuranceInfoList() {
		return insuranceInfoList;
	}

	public void setInsuranceInfoList(List<InsuranceInfo> insuranceInfoList) {
		this.insuranceInfoList = insuranceInfoList;
	}

	public String getChargeStr() {
		return chargeStr;
	}

	public void setChargeStr(String chargeStr) {
		this.chargeStr = chargeStr;
	}

	public Charge getCharge() {
		return charge;
	}

	public void setCharge(Charge charge) {
		this.charge = charge;
	}
}
