/*
 * Holds one place returned by a search, with its id, name, image address, numeric type and
 * introduction, set and read only through getters and setters.
 */
package cn.mirilix.jr.model.data;

/**
 * 目的地
 */
public class GlobalSearchPlace
{

	private String placeId; // 景点id

	private String placeName; // 景点名称

	private String placeImgURL; // 景点图片地址

	/**
	 * No type values are defined in this class, and an unset instance holds 0.
	 */
	private int placeType; // 景点类型:目的地、景点...

	private String placeIntro; // 景点简介
	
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
	public String getPlaceIntro() {
		return placeIntro;
	}
	public void setPlaceIntro(String placeIntro) {
		this.placeIntro = placeIntro;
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
