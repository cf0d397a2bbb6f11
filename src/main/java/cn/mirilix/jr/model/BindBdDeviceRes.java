package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicRes;

/**
 * 绑定百度推送devId
 * 
 */
public class BindBdDeviceRes extends BasicRes {

}
