/*
 * Read-only entry for one of a seller's goods: id, name, image, a double price and a jump type
 * code.
 */
package cn.mirilix.jr.model.data;

/**
 * 卖家商品
 */
public class UserGoodsModel {
	private String goodsId;	// 商品ID
	private String goodsName;	// 商品名
	private String goodsImgURL;	// 商品图片
	private double goodsPrice;	// 价格
	/**
	 * Code 14 is also labelled as activity in OrderDetail's jumpType; the int default 0 matches
	 * neither labelled code.
	 */
	private int jumpType;	// 跳转类型 2:商品 14:活动

	public String getGoodsId() {
		return goodsId;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public String getGoodsImgURL() {
		return goodsImgURL;
	}

	public double getGoodsPrice() {
		return goodsPrice;
	}

	public int getJumpType() {
		return jumpType;
	}
}
