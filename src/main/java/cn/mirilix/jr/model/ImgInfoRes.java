/*
 * Holds the like count for one image. Its setter lets the caller overwrite okCount locally after
 * the response is read.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicRes;

/**
 * 获取照片信息
 */
public class ImgInfoRes extends BasicRes {
	/** 点赞数 */
	private int okCount;

	public int getOkCount() {
		return okCount;
	}

	public void setOkCount(int okCount) {
		this.okCount = okCount;
	}
}
