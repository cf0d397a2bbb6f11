/*
 * Holds one block's picture name and URL, a skip type with its id, and three counters, as mutable
 * fields with no checks; int fields read 0 and strings null until set.
 */
package cn.mirilix.jr.model.data;

import java.io.Serializable;

public class IndexBlockData implements Serializable{
	/**
	 * Stored as a bare int with no constants defined here, so its meaning rests on whoever reads
	 * it alongside skipId.
	 */
	private int skipType;
	private String imgName, imgURL;
	private String skipId;
	private int jrpostCount;
	private int goodsCount;
	private int serviceCount;

	public int getSkipType() {
		return skipType;
	}

	public String getSkipId() {
		return skipId;
	}

	public String getImgURL() {
		return imgURL;
	}

	public String getImgName() {
		return imgName;
	}

	public int getJrpostCount() {
		return jrpostCount;
	}

	public int getGoodsCount() {
		return goodsCount;
	}

	public int getServiceCount() {
		return serviceCount;
	}

	public void setSkipType(int skipType) {
		this.skipType = skipType;
	}

	public void setSkipId(String skipId) {
		this.skipId = skipId;
	}

	public void setImgURL(String imgURL) {
		this.imgURL = imgURL;
	}

	public void setImgName(String imgName) {
		this.imgName = imgName;
	}

	public void setJrpostCount(int jrpostCount) {
		this.jrpostCount = jrpostCount;
	}

	public void setGoodsCount(int goodsCount) {
		this.goodsCount = goodsCount;
	}

	public void setServiceCount(int serviceCount) {
		this.serviceCount = serviceCount;
	}

}
