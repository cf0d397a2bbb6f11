package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicRes;

/**
 * 用户举报群
 */
public class ReportGroupRes extends BasicRes {
}
