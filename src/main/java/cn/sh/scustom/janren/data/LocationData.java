/*
 * Holds the device's current location: a City object; province, district, region and address as
 * text; latitude and longitude; nearby points of interest from the Baidu location library; and a
 * semantic place description. Every field starts as null or 0.0 and is filled only through its
 * setter.
 */
package cn.sh.scustom.janren.data;

import java.util.List;

import cn.mirilix.jr.model.data.City;

import com.baidu.location.Poi;

/**
 * 当前定位信息
 */
public class LocationData {
	private City city;
	private String province;
	private String district;
	private String region;
	private String address;
	/**
	 * Latitude and longitude both stay 0.0 until set, and that value looks the same as a real
	 * reading at 0°.
	 */
	private double lat;// 纬度
	private double lon;// 经度
	/**
	 * Holds whatever list was passed in, and is null when never set.
	 */
	private List<Poi> poiList;// 附近的POI
	private String semaAptag;// 位置描述

	public City getCity() {
		return city;
	}

	public void setCity(City city) {
		this.city = city;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getRegion() {
		return region;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public double getLon() {
		return lon;
	}

	public void setLon(double lon) {
		this.lon = lon;
	}

	public List<Poi> getPoiList() {
		return poiList;
	}

	public void setPoiList(List<Poi> poiList) {
		this.poiList = poiList;
	}

	public String getSemaAptag() {
		return semaAptag;
	}

	public void setSemaAptag(String semaAptag) {
		this.semaAptag = semaAptag;
	}
}
