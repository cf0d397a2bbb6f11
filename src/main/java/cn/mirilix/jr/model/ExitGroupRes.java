package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicRes;

/**
 * 用户退出群
 */
public class ExitGroupRes extends BasicRes {
}
