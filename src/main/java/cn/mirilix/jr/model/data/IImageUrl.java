/*
 * Contract for objects carrying one image's id and its normal and high-definition addresses, each
 * with a getter and a setter.
 */
package cn.mirilix.jr.model.data;

/**
 * 图片地址
 */
public interface IImageUrl {

	String getImgId();

	void setImgId(String imgId);

	String getImgUrl();

	void setImgUrl(String imgUrl);

	String getImgHdUrl();

	void setImgHdUrl(String imgHdUrl);
}
