/*
 * Requests one page of the nearby list, narrowed by a type code and a province, city and area.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.tools.JRMD5;

/**
 * 附近捡人列表
 */
public class NearPostListReq extends BasicReq {
	private int currentType;
	private String province;// 省
	private String city;// 城市
	private String area;// 地区
	private int pageIndex;

	/**
	 * All five values are fixed at construction with no setters. The location strings may be null
	 * or empty, and none of them enter the sign.
	 */
	public NearPostListReq(int currentType, String province, String city, String area, int pageIndex) {
		super(MyApplication.getInstance());
		this.currentType = currentType;
		this.province = province;
		this.city = city;
		this.area = area;
		this.pageIndex = pageIndex;
		sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(getDeviceType() + getClientKey()) + getTime());
	}

	public int getCurrentType() {
		return currentType;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getArea() {
		return area;
	}

	public int getPageIndex() {
		return pageIndex;
	}
}
