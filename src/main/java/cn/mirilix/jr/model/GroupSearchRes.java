package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicRes;

/**
 * 群组搜索
 */
public class GroupSearchRes extends BasicRes {
}
