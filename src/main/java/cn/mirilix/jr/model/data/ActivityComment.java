/*
 * Read-only activity comment with ids, author nickname and middle avatar, time, text, the nickname
 * being replied to and a verification flag.
 */
package cn.mirilix.jr.model.data;

/**
 * 活动评论
 */
public class ActivityComment {

    private String commentId;
    private String userId;
    private String nickName;
    private String avatarMiddle;
    private String commentTime;
    private String commentContent;
    /** 被回复人昵称 */
    private String reNickName;
    /** 实地认证 */
    private int localsVerified;

    public String getCommentId() {
        return commentId;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatarMiddle() {
        return avatarMiddle;
    }

    /**
     * commentTime is a plain string; no date parsing happens in this class.
     */
    public String getCommentTime() {
        return commentTime;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public String getReNickName() {
        return reNickName;
    }

    /**
     * localsVerified is an int flag with no named values here; it reads 0 until filled.
     */
    public int getLocalsVerified() {
        return localsVerified;
    }
}
