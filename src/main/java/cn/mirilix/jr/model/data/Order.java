package cn.mirilix.jr.model.data;

/**
 * 订单
 */
public class Order {
}
