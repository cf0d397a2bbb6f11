package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicRes;

/**
 * 支付宝支付完成后 同步支付状态
 */
public class AliPayOrderSynStatusRes extends BasicRes {


}
