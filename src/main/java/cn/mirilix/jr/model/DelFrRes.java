package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicRes;

/** 表示删除好友 响应类*/

public class DelFrRes extends BasicRes {

}
