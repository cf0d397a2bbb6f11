/*
 * Read-only guesthouse promotion with a title, an image address and the list of cities on offer.
 */
package cn.mirilix.jr.model.data;

import java.util.List;

/**
 * 民宿推广信息
 */
public class Hostel {
	private String actName;	// 名称
	private String imgURL;	// 图片地址
	private List<String> cityList;	// 可选城市

	public String getActName() {
		return actName;
	}

	public String getImgURL() {
		return imgURL;
	}

	/**
	 * Returns the stored list itself, not a copy, and null while the field is unset.
	 */
	public List<String> getCityList() {
		return cityList;
	}
}
