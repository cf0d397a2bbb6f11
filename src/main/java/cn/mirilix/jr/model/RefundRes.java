package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicRes;

/**
 * 申请退款
 */
public class RefundRes extends BasicRes {
}
