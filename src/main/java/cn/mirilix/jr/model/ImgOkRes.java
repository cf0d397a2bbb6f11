/*
 * Holds the like count returned after liking an image; 0 if absent.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicRes;

/**
 * 照片点赞
 */
public class ImgOkRes extends BasicRes {
	/** 点赞数 */
	private int okCount;

	public int getOkCount() {
		return okCount;
	}
}
