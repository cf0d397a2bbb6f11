/*
 * Request to publish a content post with text, images, place and a group id; the constructor signs
 * first and only then stores the four values.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.tools.JRMD5;

/**
 * 发布内容请求参数
 */
public class AddDyReq extends BasicReq {

    private String dyContext;
    private String dyImgs;
    private String dyPlace;
    private String groupId;

    public AddDyReq(String dyContext, String dyImgs, String dyPlace,String groupId) {
        // Signing before the fields are assigned has no effect on the result, because only
        // inherited values are used: MD5(MD5(id + clientKey) + time). Here the id, not the device
        // type, starts the inner hash.
        this.sign = new JRMD5().getMD5ofStr(
                new JRMD5().getMD5ofStr(getId() + getClientKey())
                        + getTime());

        this.dyContext = dyContext;
        this.dyImgs = dyImgs;
        this.dyPlace = dyPlace;
        this.groupId =groupId;
    }

    public String getDyContext() {
        return dyContext;
    }

    public void setDyContext(String dyContext) {
        this.dyContext = dyContext;
    }

    public String getDyImgs() {
        return dyImgs;
    }

    public void setDyImgs(String dyImgs) {
        this.dyImgs = dyImgs;
    }

    public String getDyPlace() {
        return dyPlace;
    }

    public void setDyPlace(String dyPlace) {
        this.dyPlace = dyPlace;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

}
