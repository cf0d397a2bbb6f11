/*
 * Describes one slot in an image or video picker grid. type picks one of the five listed kinds,
 * and the path, video and web-id fields are filled to match that kind.
 */
package cn.sh.scustom.janren.data;

/**
 * 待上传或已上传的一张图片 (或视频).
 * type: 1 添加按钮, 2 服务器上已有的图片, 3 本地图片, 4 本地视频, 5 服务器上已有的视频
 */
public class PicImg {

    /**
     * Stays 0 until setType is called, and 0 is none of the five listed kinds.
     */
    private int type;
    /**
     * 原图 (或视频封面) 的本地路径
     */
    private String oriegnPath;
    /**
     * 裁剪后图片的路径
     */
    private String cutPath;
    /**
     * 视频的本地路径或网络地址
     */
    private String oriegnVideo;
    /**
     * 服务器上的图片 id
     */
    private String webPicId;
    /**
     * 选图或裁剪时用的请求码
     */
    private int requestCode;

    /**
     * Leaves type and requestCode at 0 and every path null.
     */
    public PicImg() {
    }

    /**
     * Only sets the request code; type still has to be set separately.
     */
    public PicImg(int requestCode) {
        this.requestCode = requestCode;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getOriegnPath() {
        return oriegnPath;
    }

    public void setOriegnPath(String oriegnPath) {
        this.oriegnPath = oriegnPath;
    }

    public String getCutPath() {
        return cutPath;
    }

    public void setCutPath(String cutPath) {
        this.cutPath = cutPath;
    }

    public String getOriegnVideo() {
        return oriegnVideo;
    }

    public void setOriegnVideo(String oriegnVideo) {
        this.oriegnVideo = oriegnVideo;
    }

    public String getWebPicId() {
        return webPicId;
    }

    public void setWebPicId(String webPicId) {
        this.webPicId = webPicId;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }
}
