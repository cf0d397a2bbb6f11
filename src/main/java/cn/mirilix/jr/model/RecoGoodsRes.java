package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicRes;

/**
 * 推荐商品
 */
public class RecoGoodsRes extends BasicRes {
}
