/*
 * Response returning the photos that remain after a deletion, as a list of Img.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.model.data.Img;
import cn.mirilix.jr.url.BasicRes;

import java.util.List;

/**
 * 删除照片
 */
public class DelPhotoRes extends BasicRes {
	private List<Img> imgs; // 删除后剩下的照片

	public List<Img> getImgs() {
		return imgs;
	}
}
