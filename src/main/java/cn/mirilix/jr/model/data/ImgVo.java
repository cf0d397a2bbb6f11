/*
 * Holds a picture's description with a small and an original URL, as plain mutable fields.
 */
package cn.mirilix.jr.model.data;

import java.io.Serializable;

public class ImgVo implements Serializable {
    private String describe;    //图片描述
    private String smallImgUrl; //小图片地址  为客户端提供
    private String originalImgUrl;// 原图片地址
    /**
     * Two fixed description strings shared as constants; nothing in this class assigns them to
     * describe, so callers choose which one to pass to setDescribe.
     */
    public static final String user = "用户晒图";
    public static final String shop = "室外环境";

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getOriginalImgUrl() {
        return originalImgUrl;
    }

    public void setOriginalImgUrl(String originalImgUrl) {
        this.originalImgUrl = originalImgUrl;
    }

    public String getSmallImgUrl() {
        return smallImgUrl;
    }

    public void setSmallImgUrl(String smallImgUrl) {
        this.smallImgUrl = smallImgUrl;
    }
}
