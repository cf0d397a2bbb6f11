package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicRes;

/**
 * 更新用户标签
 */
public class UpdateTagsRes extends BasicRes {
}
