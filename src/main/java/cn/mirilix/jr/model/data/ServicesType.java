package cn.mirilix.jr.model.data;

/**
 * 服务类型
 */
public class ServicesType {
}
