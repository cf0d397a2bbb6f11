package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.tools.JRMD5;

/**
 * 获取用户的关系列表接口
 * GetUserFollowListReq GetUserFollowListRes
 */
public class GetUserFollowListReq extends BasicReq {

    
    /**
     * 我关注的用户列表
     */
    public static final int type_me2other = 0;
    /**
     * 关注我的用户列表
     */
    public static final int type_other2me = 1;

    /**
     * 获取关注列表类型
     */
    private int type;

    /**
     * Instantiates a new gets the user follow list req.
     *
     * @param type the type
     * @param userId the user id
     */
    public GetUserFollowListReq (int type , String userId){
        // The user id goes into the base class's id field. type should be type_me2other or
        // type_other2me, and nothing checks it.
        super();
        this.type = type ;
        
        this.setId(userId);
        // Neither type nor the id is part of the sign, so calling setType later does not need a
        // new sign.
        sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(getDeviceType()+getClientKey())+getTime());
    }

    /**
     * Gets the type.
     *
     * @return the type
     */
    public int getType() {
        return type;
    }

    /**
     * Sets the type.
     *
     * @param type the new type
     */
    public void setType(int type) {
        this.type = type;
    }

}
