package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicRes;

/**
 * 获取活动详细信息
 */
public class ActBrowseRes extends BasicRes {

}
