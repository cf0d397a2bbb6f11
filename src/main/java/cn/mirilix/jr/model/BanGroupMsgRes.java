package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicRes;

/**
 * 群聊 - 屏蔽群消息
 */
public class BanGroupMsgRes extends BasicRes {



}
