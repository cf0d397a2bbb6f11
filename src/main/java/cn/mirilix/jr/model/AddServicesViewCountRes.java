package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicRes;

/**
 * 浏览定制服务
 * 
 */
public class AddServicesViewCountRes extends BasicRes {

}
