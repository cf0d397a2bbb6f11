package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicRes;

/**
 * 热频城市列表
 */
public class HotCityListRes extends BasicRes {
}
