package cn.mirilix.jr.model.data;

/**
 * 商品详情数据
 */
public class GoodsDetailData
{
}
