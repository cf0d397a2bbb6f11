package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicRes;

/**
 * 发布内容回复参数
 */
public class AddDyRes extends BasicRes {

}
