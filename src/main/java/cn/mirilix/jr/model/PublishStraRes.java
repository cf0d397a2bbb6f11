package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicRes;

/**
 * 发布攻略
 */
public class PublishStraRes extends BasicRes {
}
