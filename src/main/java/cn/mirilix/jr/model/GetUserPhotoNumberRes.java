package cn.mirilix.jr.model;

import cn.mirilix.jr.model.data.UploadCount;
import cn.mirilix.jr.url.BasicRes;

/**
 * 获取用户相册的数量
 */
public class GetUserPhotoNumberRes extends BasicRes {
    
    /**
     * The object.
     */
    private UploadCount object;

    /**
     * Gets the object.
     *
     * @return the object
     */
    public UploadCount getObject() {
        // Null until set. The count comes wrapped in an UploadCount, not as a plain int.
        return object;
    }

    /**
     * Sets the object.
     *
     * @param object the new object
     */
    public void setObject(UploadCount object) {
        this.object = object;
    }

}
