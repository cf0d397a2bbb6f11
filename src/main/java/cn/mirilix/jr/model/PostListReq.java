/*
 * Requests one page of the come-here list for a destination city and a type code. Address,
 * province, city and area are optional and set after construction through setters.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.tools.JRMD5;

/**
 * 来这里捡人列表
 */
public class PostListReq extends BasicReq {
	/**
	 * The page index is a String here, so the caller supplies it as text, for example "1", and
	 * nothing parses or checks it.
	 */
	private String pageIndex;
	private String desCityName;// 目的地的名字
	private int currentType;
	private String address;// 地址
	private String province;// 省
	private String city;// 城市
	private String area;// 地区

	/**
	 * The sign is fixed at construction from device type, client key and getTime(). Setting the
	 * location fields later does not change it.
	 */
	public PostListReq(String pageIndex, String desCityName, int currentType) {
		super(MyApplication.getInstance());
		this.pageIndex = pageIndex;
		this.desCityName = desCityName;
		this.currentType = currentType;
		sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(getDeviceType() + getClientKey()) + getTime());
	}

	public String getPageIndex() {
		return pageIndex;
	}

	public String getDesCityName() {
		return desCityName;
	}

	public int getCurrentType() {
		return currentType;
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
}
