package cn.mirilix.jr.model.data;

/**
 * 首页背景图片
 */
public class ImgUrl {
}
