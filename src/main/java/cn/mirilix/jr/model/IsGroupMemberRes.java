/*
 * Response carrying one flag, isGroupMember, meant to be compared with NO (0) or YES (1).
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicRes;

public class IsGroupMemberRes extends BasicRes {
    public static final int NO = 0;//否
    public static final int YES = 1;//是

    /**
     * An int field defaults to 0, so a value that was never set reads as NO.
     */
    private int isGroupMember;
    public int getIsGroupMember() {
        return isGroupMember;
    }

    public void setIsGroupMember(int isGroupMember) {
        this.isGroupMember = isGroupMember;
    }
}
