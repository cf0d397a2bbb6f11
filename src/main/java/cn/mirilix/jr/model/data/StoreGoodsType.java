package cn.mirilix.jr.model.data;

/**
 * 商城推荐商品项
 */
public class StoreGoodsType {
	private String goodsId;	// 商品ID

	public String getGoodsId() {
		return goodsId;
	}
}
