package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicRes;

/**
 * 设置群昵称
 */
public class SetGroupNickNameRes extends BasicRes {
}
