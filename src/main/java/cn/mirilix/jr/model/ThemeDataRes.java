package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicRes;

/**
 * 主题分页数据
 */
public class ThemeDataRes extends BasicRes {
}
