/*
 * Wraps one ListPost in a BasicRes response.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.model.data.ListPost;
import cn.mirilix.jr.url.BasicRes;

/**
 * 验证发表圈子的帖子的回应
 */
public class PostInfoRes extends BasicRes {
    /**
     * Starts as a fresh ListPost, so getPost is non-null until setPost(null) is called.
     */
    private ListPost post = new ListPost();

    public ListPost getPost() {
        return post;
    }

    public void setPost(ListPost post) {
        this.post = post;
    }
}
