/*
 * Serializable comment with author id, name and middle avatar, content, time, reply-target
 * nickname, sex code and verification flag, all exposed only through getters.
 */
package cn.mirilix.jr.model.data;

import java.io.Serializable;

/**
 * 评论
 */
public class Comments implements Serializable {

    private String commentId;
    private String commentAuthorId;
    private String commentAuthorName;
    private String commentAvatarMiddle;
    private String commentContent;
    private String commentTime;
    /** 被回复人昵称 */
    private String reNickName;
    /** m 男 */
    private String sex;
    /** 实地认证 */
    private int localsVerified;

    public String getCommentId() {
        return commentId;
    }

    public String getCommentAuthorId() {
        return commentAuthorId;
    }

    public String getCommentAuthorName() {
        return commentAuthorName;
    }

    public String getCommentAvatarMiddle() {
        return commentAvatarMiddle;
    }

    public String getCommentContent() {
        return commentContent;
    }

    /**
     * commentTime is kept as an unparsed string.
     */
    public String getCommentTime() {
        return commentTime;
    }

    public String getReNickName() {
        return reNickName;
    }

    /**
     * sex is a free string code, so any value may arrive; only one value is documented above.
     */
    public String getSex() {
        return sex;
    }

    /**
     * localsVerified reads 0 when unset; no named values for the flag exist here.
     */
    public int getLocalsVerified() {
        return localsVerified;
    }
}
