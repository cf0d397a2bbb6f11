package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicRes;

/**
 * 游记浏览返回结果
 * 
 */
public class StraBrowseRes extends BasicRes {

}
