package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicRes;

/**
 * 活动报名 - 提交报名
 */
public class ApplyActRes extends BasicRes {

}
