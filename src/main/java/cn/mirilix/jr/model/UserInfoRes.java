package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicRes;

/**
 * 获取用户信息
 */
public class UserInfoRes extends BasicRes {
}
