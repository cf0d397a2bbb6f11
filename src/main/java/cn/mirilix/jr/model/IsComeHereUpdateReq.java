/*
 * Asks whether the come-here list has updates for a destination city. The constructor sets only
 * the city name and the sign. Address, province, city, area and lastTime are optional extras that
 * the caller fills through setters after construction.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.tools.JRMD5;

/**
 * 来这里捡人是否有更新
 */
public class IsComeHereUpdateReq extends BasicReq {
	private String desCityName;// 目的地的名字
	private String address;// 地址
	private String province;// 省
	private String city;// 城市
	private String area;// 地区
	/**
	 * lastTime is a long that stays 0 until setLastTime is called, so a request built without it
	 * carries 0.
	 */
	private long lastTime;// 上次时间

	/**
	 * The sign is fixed here from device type, client key and getTime(), so values set later
	 * through the setters never change it.
	 */
	public IsComeHereUpdateReq(MyApplication app, String desCityName) {
		super(app);
		this.desCityName = desCityName;
		sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(getDeviceType() + getClientKey()) + getTime());
	}

	public String getDesCityName() {
		return desCityName;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public long getLastTime() {
		return lastTime;
	}

	public void setLastTime(long lastTime) {
		this.lastTime = lastTime;
	}
}
