/*
 * Request for the tickets of one goods combo on a given date and time. It takes the application
 * from MyApplication.getInstance() instead of a parameter.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.tools.JRMD5;

/** 
 * 商品的所有券接口
 */
public class SellTicketReq extends BasicReq {

	private String comboId;// 商品id
	private int count;// 商品数量 ,这个没必要判断
	private String dayTime;// 日期
	private String goodsId;// 所属的商品id
	private String ymTime;// 时间
	
	public SellTicketReq(String comboId,int count,String dayTime,String goodsId,String ymTime){
		super(MyApplication.getInstance());
		this.comboId = comboId;
		this.count = count;
		this.dayTime = dayTime;
		this.goodsId = goodsId;
		this.ymTime = ymTime;
		// The sign covers only device type, client key and time. The combo, count, date, goods and
		// time fields are not part of it, so changing them through the setters leaves the sign as
		// it was.
		sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(getDeviceType() + getClientKey()) + getTime());
	}

	public String getComboId() {
		return comboId;
	}

	public void setComboId(String comboId) {
		this.comboId = comboId;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getDayTime() {
		return dayTime;
	}

	public void setDayTime(String dayTime) {
		this.dayTime = dayTime;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public String getYmTime() {
		return ymTime;
	}

	public void setYmTime(String ymTime) {
		this.ymTime = ymTime;
	}

	
	
	 
}
