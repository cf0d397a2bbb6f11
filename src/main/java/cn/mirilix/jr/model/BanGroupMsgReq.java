/*
 * Turns blocking of one group's messages on or off; the flag and group id are stored, and a
 * signature is computed from inherited values.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.tools.JRMD5;

/**
 * 群聊 - 屏蔽群消息
 */
public class BanGroupMsgReq extends BasicReq {

    public static final int NO_BAN=0; // 不屏蔽群消息
    public static final int BAN=1; // 屏蔽

    private int isBan; // 是否屏蔽群消息 0.不屏蔽 1.屏蔽
    private String groupId;

    /**
     * isBan is not checked against NO_BAN and BAN, so any int is stored; the sign is MD5(MD5(id +
     * clientKey) + time) and covers neither argument.
     */
    public BanGroupMsgReq(int isBan,String groupId){

        this.isBan = isBan;
        this.groupId = groupId;

        this.sign = new JRMD5().getMD5ofStr(
                new JRMD5().getMD5ofStr(getId()+getClientKey())
                        + getTime());
    }

    public int getIsBan() {
        return isBan;
    }

    public void setIsBan(int isBan) {
        this.isBan = isBan;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
