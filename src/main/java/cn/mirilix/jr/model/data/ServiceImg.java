package cn.mirilix.jr.model.data;

/**
 * 服务图片
 */
public class ServiceImg {
}
