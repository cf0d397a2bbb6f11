package cn.mirilix.jr.model;

import cn.mirilix.jr.model.data.TagSimpleVoData;
import cn.mirilix.jr.url.BasicRes;

/**
 * 获取全部标签
 */
public class GetTagListRes extends BasicRes {
    
    /**
     * The object.
     */
    private TagSimpleVoData object;

    /**
     * Gets the object.
     *
     * @return the object
     */
    public TagSimpleVoData getObject() {
        // Null until set. The tag data comes as a single TagSimpleVoData object, not as a list.
        return object;
    }

    /**
     * Sets the object.
     *
     * @param object the new object
     */
    public void setObject(TagSimpleVoData object) {
        this.object = object;
    }

}
