/*
 * Paged comment list for a post. Unlike the other comment responses, it implements Serializable,
 * so it can be carried inside serialized objects.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.model.data.Comments;
import cn.mirilix.jr.url.BasicRes;

import java.io.Serializable;
import java.util.List;

/**
 * 帖子评论响应, 也作为帖子中的评论列表 (personComment)
 */
public class CommentPostRes extends BasicRes implements Serializable {
    private int pageIndex;
    private int totalPage;
    private int totalRow; // 评论总数
    /**
     * Java serialization of this object also needs the list implementation and every Comments
     * element to be serializable.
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
