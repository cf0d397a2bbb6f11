package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicRes;

/**
 * 我的最近沟通
 */
public class AddLatelyCommuRes extends BasicRes {



}
