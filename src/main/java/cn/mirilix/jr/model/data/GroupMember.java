/*
 * Serializable group member with user id, nickname, avatar URL and sex code; all four fields are
 * read-only here and null until filled.
 */
package cn.mirilix.jr.model.data;

import java.io.Serializable;

/**
 * 群成员
 */
public class GroupMember implements Serializable {

    private String userId;
    private String nickName;
    private String userAvaURL;
    /** m 男 */
    private String sex;

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUserAvaURL() {
        return userAvaURL;
    }

    public String getSex() {
        return sex;
    }
}
