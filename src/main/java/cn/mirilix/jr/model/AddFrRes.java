package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicRes;

/**
 * 使用手机号搜索,发送好友请求
 */
public class AddFrRes extends BasicRes {

}
