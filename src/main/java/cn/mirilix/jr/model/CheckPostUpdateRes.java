package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicRes;

/**
 * 帖子更新检查响应
 */
public class CheckPostUpdateRes extends BasicRes {

}
