package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicRes;

/**
 * 同意好友请求
 */
public class AgreeFrRes extends BasicRes {



}
