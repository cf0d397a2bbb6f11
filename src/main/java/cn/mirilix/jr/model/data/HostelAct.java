/*
 * Mutable holder that pairs an int kind code with a raw string and two optional payloads, a hotel
 * order and an order detail.
 */
package cn.mirilix.jr.model.data;

public class HostelAct {
	public static final int travel = 103;// 活动
	public static final int hostel = 104;// 酒店
	/**
	 * The setter takes any int; nothing in this class ties the value to travel or hostel, or
	 * chooses between the two payload fields.
	 */
	private int actType;
	private String data;
	private HotelOrderVo hotelOrderVo;
	private OrderDetail orderDetail;

	public int getActType() {
		return actType;
	}

	public void setActType(int actType) {
		this.actType = actType;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public HotelOrderVo getHotelOrderVo() {
		return hotelOrderVo;
	}

	public void setHotelOrderVo(HotelOrderVo hotelOrderVo) {
		this.hotelOrderVo = hotelOrderVo;
	}

	public OrderDetail getOrderDetail() {
		return orderDetail;
	}

	public void setOrderDetail(OrderDetail orderDetail) {
		this.orderDetail = orderDetail;
	}

}
