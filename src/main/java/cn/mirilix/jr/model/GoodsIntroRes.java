/*
 * Holds the goods intro reply: an image-and-text string plus a GoodsInfo object. It implements
 * Serializable, so GoodsInfo must also be serializable for Java serialization of an instance to
 * succeed.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.model.data.GoodsInfo;
import cn.mirilix.jr.url.BasicRes;

import java.io.Serializable;

/**
 * 商品详情接口
 */
public class GoodsIntroRes extends BasicRes implements Serializable {

    /**
     * 이미지  텍스트 설명
     */
    private String imgText;
    
    /**
     * 제품의 기본 정보입니다.
     */
    private GoodsInfo goodsInfo;

	public String getImgText() {
		return imgText;
	}

	public void setImgText(String imgText) {
		this.imgText = imgText;
	}

	public GoodsInfo getGoodsInfo() {
		return goodsInfo;
	}

	public void setGoodsInfo(GoodsInfo goodsInfo) {
		this.goodsInfo = goodsInfo;
	}

}
