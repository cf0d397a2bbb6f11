package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicRes;

/**
 * 米橙订单状态同步 订单支付状态订单号同步
 */
public class OrderHostelSynStatusRes extends BasicRes {
}
