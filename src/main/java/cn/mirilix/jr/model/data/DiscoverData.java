/*
 * Discover-page activity image with ids, image and web URLs and its width and height.
 */
package cn.mirilix.jr.model.data;

/**
 * 发现 - 活动图片
 */
public class DiscoverData {

    private String actId;
    private String imgURL;
    private String webURL;
    private int imgWidth;
    private int imgHeight;

    public String getActId() {
        return actId;
    }

    public String getImgURL() {
        return imgURL;
    }

    public String getWebURL() {
        return webURL;
    }

    /**
     * Width and height read 0 when unset, so computing an aspect ratio from them needs a zero
     * check.
     */
    public int getImgWidth() {
        return imgWidth;
    }

    public int getImgHeight() {
        return imgHeight;
    }
}
