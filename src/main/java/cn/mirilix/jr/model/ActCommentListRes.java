package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicRes;

/**
 * 活动用户评价列表响应
 */
public class ActCommentListRes extends BasicRes {

}
