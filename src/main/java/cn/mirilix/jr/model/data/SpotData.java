/*
 * Holds one image entry for a spot: the spot id, the image URL and the image's name, as a plain
 * bean with no checks.
 */
package cn.mirilix.jr.model.data;

public class SpotData {
	private String spotId;
	private String imgURL;
	private String imgName;
	public String getImgName() {
		return imgName;
	}
	public void setImgName(String imgName) {
		this.imgName = imgName;
	}
	public String getSpotId() {
		return spotId;
	}
	public void setSpotId(String spotId) {
		this.spotId = spotId;
	}
	public String getImgURL() {
		return imgURL;
	}
	public void setImgURL(String imgURL) {
		this.imgURL = imgURL;
	}
	
}
