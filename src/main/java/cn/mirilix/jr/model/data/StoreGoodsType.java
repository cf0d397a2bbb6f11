package cn.mirilix.jr.model.data;

/**
 * 商城推荐商品项
 */
public class StoreGoodsType {
	private String goodsId;	// 商品ID
	private String goodsName;	// 商品名
	private String goodsPrice;	// 价格
	private String goodsSmallImgURL;	// 小图
	private int browseCount;	// 浏览次数
	private int favCount;	// 收藏人数

	public String getGoodsId() {
		return goodsId;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public String getGoodsPrice() {
		return goodsPrice;
	}

	public String getGoodsSmallImgURL() {
		return goodsSmallImgURL;
	}

	public int getBrowseCount() {
		return browseCount;
	}

	public int getFavCount() {
		return favCount;
	}
}
