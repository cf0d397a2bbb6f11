package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicRes;

/**
 * 生成支付宝预订单响应
 */
public class CreateAliPayOrderRes extends BasicRes {

}
