/*
 * Holds one destination hit from a search: its id, image URL, name, region type and text
 * introduction, exposed through one getter and setter each, with no checks.
 */
package cn.mirilix.jr.model.data;

public class SearchResultDestinationData {
	private String placeId;     //目的地id
	private String placeImgURL; // 目的地图片URL
	private String placeName;  // 目的地名
	/**
	 * An int with no named values in this code. An unset value reads 0, which a caller cannot tell
	 * from a 0 that was actually sent.
	 */
	private int placeType;     // 目的地区域类型
	private String placeIntro;  //目的地文字介绍
	
	
	public String getPlaceIntro() {
		return placeIntro;
	}
	public void setPlaceIntro(String placeIntro) {
		this.placeIntro = placeIntro;
	}
	public String getPlaceId() {
		return placeId;
	}
	public void setPlaceId(String placeId) {
		this.placeId = placeId;
	}
	public String getPlaceImgURL() {
		return placeImgURL;
	}
	public void setPlaceImgURL(String placeImgURL) {
		this.placeImgURL = placeImgURL;
	}
	public String getPlaceName() {
		return placeName;
	}
	public void setPlaceName(String placeName) {
		this.placeName = placeName;
	}
	public int getPlaceType() {
		return placeType;
	}
	public void setPlaceType(int placeType) {
		this.placeType = placeType;
	}
	
}
