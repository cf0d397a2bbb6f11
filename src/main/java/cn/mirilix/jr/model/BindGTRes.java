package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicRes;

/**
 * 绑定推送CID
 */
public class BindGTRes extends BasicRes {

}
