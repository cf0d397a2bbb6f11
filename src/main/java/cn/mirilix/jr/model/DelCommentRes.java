package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicRes;

/**
 * 删除评论
 */
public class DelCommentRes extends BasicRes {
}
