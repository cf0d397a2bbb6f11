package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicRes;

/**
 * 专题浏览返回值
 * 
 */
public class ThemeBrowseRes extends BasicRes {

}
