package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicRes;

/**
 * 确认消费响应
 */
public class ContainConsumeRes extends BasicRes {

}
