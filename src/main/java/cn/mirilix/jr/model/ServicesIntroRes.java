package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicRes;

/**
 * 服务介绍
 */
public class ServicesIntroRes extends BasicRes {
}
