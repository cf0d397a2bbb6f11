package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicRes;

/**
 * 发现页面活动点击量统计
 */
public class DisActclickRes extends BasicRes {
}
