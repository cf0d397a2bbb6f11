/*
 * Response to adding a post: the new post's id and the points earned, both read through getters
 * only.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicRes;

/**
 * 发帖响应
 */
public class AddPostRes extends BasicRes {
    private String postId; // 新帖子id
    private int getIntegral; // 获得的积分

    public String getPostId() {
        return postId;
    }

    public int getGetIntegral() {
        return getIntegral;
    }
}
