package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.tools.JRMD5;

/**
 * 获取是否关注某人接口
 */
public class GetUserIsFollowReq extends BasicReq{

    /**
     * 要查询是否已关注的用户id
     */
    private String followUserId ;


    /**
     * Instantiates a new gets the user is follow req.
     *
     * @param followUserId the follow user id
     */
    public GetUserIsFollowReq(String followUserId) {
        super();
        this.followUserId = followUserId;
        // followUserId is not in the sign, so setFollowUserId after construction leaves the sign
        // valid.
        sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(getDeviceType()+getClientKey())+getTime());
    }


    /**
     * Gets the follow user id.
     *
     * @return the follow user id
     */
    public String getFollowUserId() {
        // Null if the constructor was given null; nothing here checks it.
        return followUserId;
    }


    /**
     * Sets the follow user id.
     *
     * @param followUserId the new follow user id
     */
    public void setFollowUserId(String followUserId) {
        this.followUserId = followUserId;
    }


}
