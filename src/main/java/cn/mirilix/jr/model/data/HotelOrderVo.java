/*
 * Serializable bean for one hotel order, holding hotel and room-type details, guest contact data,
 * stay dates, price figures, payment, cancellation and refund records, and a status code. The
 * status_* constants name the values hoStatus is meant to hold, from unpaid through paid,
 * confirmed, left, cancelled, refunding and refunded to cancel timeout. Static getters return six
 * of them, while status_refunding and status_refund are reached only through the fields. All state
 * is private and set through plain setters with no checks, so keeping the fields consistent rests
 * with whoever fills the object.
 */
package cn.mirilix.jr.model.data;

import java.io.Serializable;

public class HotelOrderVo implements Serializable {
	/**
	 * The values run consecutively from 1 to 8, but setHoStatus does not check against them, so
	 * any int can be stored; a fresh object reads 0, which matches none of them.
	 */
	public static final int status_unpay = 1;// 未付款
	public static final int status_payed = 2;// 已付款(待确定)
	public static final int status_sure = 3;// 已确定（待入住）
	public static final int status_leave = 4;// 已离开(待评价)
	public static final int status_cancel = 5;// 已取消
	public static final int status_refunding = 6;// 申请退款中
	public static final int status_refund = 7;// 退款成功
	public static final int status_cancel_hostel = 8;// 取消超时

	/**
	 * Kept apart from hoCharge; nothing in this class derives one from the other, and each is set
	 * on its own.
	 */
	private String chargeStr;

	/**
	 * Timestamps throughout are plain strings copied as received, and no format is enforced.
	 */
	private String gmtCreate; // 创建时间
	private String gmtModified; // 最近更新时间
	private String groupId; // 商家组ID
	private String hAddress; // 酒店地址
	/**
	 * This is a nested object, and Java serialization writes it along with the order, so ImgVo
	 * must itself be Serializable for writeObject to succeed; the same holds for Charge in
	 * hoCharge.
	 */
	private ImgVo hCoverImgVo;// 封面图
	private String hId;// 酒店ID
	/**
	 * The setter takes any int, so values outside 0 to 3 are stored unchanged.
	 */
	private int hLevel; // 酒店档次 0：三星级以下、1：三星级、2：四星级、3：五星级
	private String hName; // 酒店名字
	/**
	 * Money amounts are floats kept exactly as given, and hoAmount, hoCutPrice, hoFinalPrice,
	 * hoUnitPrice and the refund figures are never computed from one another here. For example, a
	 * unit price of 200 with hoHouseCount 2 does not set hoAmount to 400.
	 */
	private float hoAmount; // 支付总金额
	private String hoApplyRefundTime; // 申请退款时间
	private String hoCancelReason; // 取消原因
	private String hoCancelTime; // 取消时间
	private Charge hoCharge;// 抵用券

	private float hoCommission;

	private String hoConfirmConsumeTime;
	private String hoContactAddress;// 地址
	private String hoContactName;

	private String hoCreditId;

	private float hoCutPrice; // 优惠总金额
	private String hoDesc; // 留言
	private float hoFinalPrice; // 支付金额
	private int hoHouseCount; // 房间数量
	private String hoId;// 订单ID
	/**
	 * An int used as a 0/1 flag rather than a boolean; other values pass through the setter
	 * unchecked.
	 */
	private int hoIsComment;// 0:无评价 1：有评价

	private String hoPayDate; // 支付时间
	/**
	 * Defaults to 0 when unset, which is the same value as the first listed method, so an unset
	 * field cannot be told apart from that method.
	 */
	private int hoPayType; // 支付方式 0：支付宝，1微信，2百度
	/**
	 * The order's contact phone is separate from hTel and hPrincipalsTel on the hotel side, and
	 * each is set independently.
	 */
	private String hoPhone;// 订单联系电话

	/**
	 * hoRefundAmount and hoRefundFee are independent floats; no subtraction against hoFinalPrice
	 * happens here.
	 */
	private float hoRefundAmount;// 退款金额
	private String hoRefundBatchNo;// 批次号
	private float hoRefundFee;// 退款费用
	private String hoRefundTime; // 退款时间
	/**
	 * Holds one of the status_* codes by convention, but no transitions are enforced, so
	 * setHoStatus(status_refund) succeeds from any prior state.
	 */
	private int hoStatus; // 订单状态

	/**
	 * Display text kept apart from hoStatus; changing the code does not update this string.
	 */
	private String hoStatusDescribe; // 状态文本描述
	/**
	 * A separate int from hoStatus with no constants defined here, and no relation between the two
	 * is coded.
	 */
	private int hoSysStatus;
	private String hoTxnNo; // 交易号
	private float hoUnitPrice; // 单价
	private String hpTitle; // 房型名
	private String hPrincipalsTel;// 联系人电话

	private String hService;// 服务
	private String hTel;
	private String htId;// 房型id
	private String htName;
	/**
	 * Stay dates are raw strings, with no parsing and no ordering check between the join and out
	 * dates.
	 */
	private String joinDate; // 入住时间
	private String outDate; // 出住时间

	/**
	 * ticketId and userId carry no comment and no link to other fields in this class; they are
	 * held exactly as given.
	 */
	private String ticketId;

	private String userId;

	public String getGmtCreate() {
		return gmtCreate;
	}

	public void setGmtCreate(String gmtCreate) {
		this.gmtCreate = gmtCreate;
	}

	public String getGmtModified() {
		return gmtModified;
	}

	public void setGmtModified(String gmtModified) {
		this.gmtModified = gmtModified;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String gethAddress() {
		return hAddress;
	}

	public void sethAddress(String hAddress) {
		this.hAddress = hAddress;
	}

	public ImgVo gethCoverImgVo() {
		return hCoverImgVo;
	}

	public void sethCoverImgVo(ImgVo hCoverImgVo) {
		this.hCoverImgVo = hCoverImgVo;
	}

	public String gethId() {
		return hId;
	}

	public void sethId(String hId) {
		this.hId = hId;
	}

	public int gethLevel() {
		return hLevel;
	}

	public void sethLevel(int hLevel) {
		this.hLevel = hLevel;
	}

	public String gethName() {
		return hName;
	}

	public void sethName(String hName) {
		this.hName = hName;
	}

	public float getHoAmount() {
		return hoAmount;
	}

	public void setHoAmount(float hoAmount) {
		this.hoAmount = hoAmount;
	}

	public String getHoApplyRefundTime() {
		return hoApplyRefundTime;
	}

	public void setHoApplyRefundTime(String hoApplyRefundTime) {
		this.hoApplyRefundTime = hoApplyRefundTime;
	}

	public String getHoCancelReason() {
		return hoCancelReason;
	}

	public void setHoCancelReason(String hoCancelReason) {
		this.hoCancelReason = hoCancelReason;
	}

	public String getHoCancelTime() {
		return hoCancelTime;
	}

	public void setHoCancelTime(String hoCancelTime) {
		this.hoCancelTime = hoCancelTime;
	}

	public Charge getHoCharge() {
		return hoCharge;
	}

	public void setHoCharge(Charge hoCharge) {
		this.hoCharge = hoCharge;
	}

	public float getHoCommission() {
		return hoCommission;
	}

	public void setHoCommission(float hoCommission) {
		this.hoCommission = hoCommission;
	}

	public String getHoConfirmConsumeTime() {
		return hoConfirmConsumeTime;
	}

	public void setHoConfirmConsumeTime(String hoConfirmConsumeTime) {
		this.hoConfirmConsumeTime = hoConfirmConsumeTime;
	}

	public String getHoContactAddress() {
		return hoContactAddress;
	}

	public void setHoContactAddress(String hoContactAddress) {
		this.hoContactAddress = hoContactAddress;
	}

	public String getHoContactName() {
		return hoContactName;
	}

	public void setHoContactName(String hoContactName) {
		this.hoContactName = hoContactName;
	}

	public String getHoCreditId() {
		return hoCreditId;
	}

	public void setHoCreditId(String hoCreditId) {
		this.hoCreditId = hoCreditId;
	}

	public float getHoCutPrice() {
		return hoCutPrice;
	}

	public void setHoCutPrice(float hoCutPrice) {
		this.hoCutPrice = hoCutPrice;
	}

	public String getHoDesc() {
		return hoDesc;
	}

	public void setHoDesc(String hoDesc) {
		this.hoDesc = hoDesc;
	}

	public float getHoFinalPrice() {
		return hoFinalPrice;
	}

	public void setHoFinalPrice(float hoFinalPrice) {
		this.hoFinalPrice = hoFinalPrice;
	}

	public int getHoHouseCount() {
		return hoHouseCount;
	}

	public void setHoHouseCount(int hoHouseCount) {
		this.hoHouseCount = hoHouseCount;
	}

	public String getHoId() {
		return hoId;
	}

	public void setHoId(String hoId) {
		this.hoId = hoId;
	}

	public int getHoIsComment() {
		return hoIsComment;
	}

	public void setHoIsComment(int hoIsComment) {
		this.hoIsComment = hoIsComment;
	}

	public String getHoPayDate() {
		return hoPayDate;
	}

	public void setHoPayDate(String hoPayDate) {
		this.hoPayDate = hoPayDate;
	}

	public int getHoPayType() {
		return hoPayType;
	}

	public void setHoPayType(int hoPayType) {
		this.hoPayType = hoPayType;
	}

	public String getHoPhone() {
		return hoPhone;
	}

	public void setHoPhone(String hoPhone) {
		this.hoPhone = hoPhone;
	}

	public float getHoRefundAmount() {
		return hoRefundAmount;
	}

	public void setHoRefundAmount(float hoRefundAmount) {
		this.hoRefundAmount = hoRefundAmount;
	}

	public String getHoRefundBatchNo() {
		return hoRefundBatchNo;
	}

	public void setHoRefundBatchNo(String hoRefundBatchNo) {
		this.hoRefundBatchNo = hoRefundBatchNo;
	}

	public float getHoRefundFee() {
		return hoRefundFee;
	}

	public void setHoRefundFee(float hoRefundFee) {
		this.hoRefundFee = hoRefundFee;
	}

	public String getHoRefundTime() {
		return hoRefundTime;
	}

	public void setHoRefundTime(String hoRefundTime) {
		this.hoRefundTime = hoRefundTime;
	}

	public int getHoStatus() {
		return hoStatus;
	}

	public void setHoStatus(int hoStatus) {
		this.hoStatus = hoStatus;
	}

	public String getHoStatusDescribe() {
		return hoStatusDescribe;
	}

	public void setHoStatusDescribe(String hoStatusDescribe) {
		this.hoStatusDescribe = hoStatusDescribe;
	}

	public int getHoSysStatus() {
		return hoSysStatus;
	}

	public void setHoSysStatus(int hoSysStatus) {
		this.hoSysStatus = hoSysStatus;
	}

	public String getHoTxnNo() {
		return hoTxnNo;
	}

	public void setHoTxnNo(String hoTxnNo) {
		this.hoTxnNo = hoTxnNo;
	}

	public float getHoUnitPrice() {
		return hoUnitPrice;
	}

	public void setHoUnitPrice(float hoUnitPrice) {
		this.hoUnitPrice = hoUnitPrice;
	}

	/**
	 * Accessor order differs from field order, and gethPrincipalsTel keeps the lowercase h prefix
	 * like the other hotel fields.
	 */
	public String gethPrincipalsTel() {
		return hPrincipalsTel;
	}

	public void sethPrincipalsTel(String hPrincipalsTel) {
		this.hPrincipalsTel = hPrincipalsTel;
	}

	public String getHpTitle() {
		return hpTitle;
	}

	public void setHpTitle(String hpTitle) {
		this.hpTitle = hpTitle;
	}

	public String gethService() {
		return hService;
	}

	public void sethService(String hService) {
		this.hService = hService;
	}

	public String gethTel() {
		return hTel;
	}

	public void sethTel(String hTel) {
		this.hTel = hTel;
	}

	public String getHtId() {
		return htId;
	}

	public void setHtId(String htId) {
		this.htId = htId;
	}

	public String getHtName() {
		return htName;
	}

	public void setHtName(String htName) {
		this.htName = htName;
	}

	public String getJoinDate() {
		return joinDate;
	}

	public void setJoinDate(String joinDate) {
		this.joinDate = joinDate;
	}

	public String getOutDate() {
		return outDate;
	}

	public void setOutDate(String outDate) {
		this.outDate = outDate;
	}

	/**
	 * These static getters mirror six of the status constants and return the same values as
	 * reading the constants directly.
	 */
	public static int getStatus_cancel() {
		return status_cancel;
	}

	public static int getStatus_cancel_hostel() {
		return status_cancel_hostel;
	}

	public static int getStatus_leave() {
		return status_leave;
	}

	public static int getStatus_payed() {
		return status_payed;
	}

	public static int getStatus_sure() {
		return status_sure;
	}

	public static int getStatus_unpay() {
		return status_unpay;
	}

	public String getTicketId() {
		return ticketId;
	}

	public void setTicketId(String ticketId) {
		this.ticketId = ticketId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getChargeStr() {
		return chargeStr;
	}

	public void setChargeStr(String chargeStr) {
		this.chargeStr = chargeStr;
	}

}
