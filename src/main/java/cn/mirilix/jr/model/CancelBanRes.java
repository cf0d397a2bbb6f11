package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicRes;

/** 表示取消拉黑 响应类 */
public class CancelBanRes extends BasicRes {

}
