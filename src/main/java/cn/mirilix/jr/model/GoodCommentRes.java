package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicRes;

/**
 * 便利店 -- 商品滚动条评论字段
 */
public class GoodCommentRes extends BasicRes {

    // 除了基类中的字段以外, 没有其他字段.
}
