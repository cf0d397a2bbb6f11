/*
 * Request adding a comment to a post, optionally as a reply identified by the replied-to comment
 * id and user id, signed once at construction.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.tools.JRMD5;

/**
 * 帖子评论请求
 */
public class CommentPostReq extends BasicReq {

    private String postId; // 帖子id
    private String content; // 评论内容
    private String reCommentId; // 被回复的评论编号
    private String reUId; // 被回复人编号

    public CommentPostReq(String postId, String content, String reCommentId, String reUId) {
        super(MyApplication.getInstance());
        this.postId = postId;
        this.content = content;
        this.reCommentId = reCommentId;
        this.reUId = reUId;
        // Unlike most requests here, the signed text starts from postId; Java string concatenation
        // turns a null postId into the text "null".
        sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(postId + getClientKey()) + getTime());
    }

    public String getPostId() {
        return postId;
    }

    public String getContent() {
        return content;
    }

    public String getReCommentId() {
        return reCommentId;
    }

    public String getReUId() {
        return reUId;
    }
}
