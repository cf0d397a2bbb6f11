/*
 * Response holding one page of comments on a dynamic post, with the page position, the page count
 * and the total comment count.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.model.data.Comments;
import cn.mirilix.jr.url.BasicRes;

import java.util.List;

/**
 * 动态评论响应
 */
public class CommentDyRes extends BasicRes {
    private int pageIndex;
    private int totalPage;
    private int totalRow; // 评论总数
    /**
     * Holds only this page's entries; with no setter, it reads null when never assigned.
     */
    private List<Comments> comments;

    public int getPageIndex() {
        return pageIndex;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public int getTotalRow() {
        return totalRow;
    }

    public List<Comments> getComments() {
        return comments;
    }
}
