package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicRes;

/**
 * 获取是否关注某人接口
 */
public class GetUserIsFollowRes extends BasicRes{

    /**
     * 未关注
     */
    public static int type_nofollow = 0 ;
    /**
     * 已关注
     */
    public static int type_followed = 1 ;
    
    /**
     * The object.
     */
    private int object ;

    /**
     * Gets the object.
     *
     * @return the object
     */
    public int getObject() {
        // Compare with type_nofollow (0) or type_followed (1). An unset value reads 0, the same as
        // not followed.
        return object;
    }

    /**
     * Sets the object.
     *
     * @param object the new object
     */
    public void setObject(int object) {
        this.object = object;
    }

    
    
}
