package cn.mirilix.jr.model.data;

/**
 * 商城推荐商品项: 商品ID, 名称, 价格, 小图, 浏览次数, 收藏人数 (as Goods)
 */
public class StoreGoodsType extends Goods {
}
