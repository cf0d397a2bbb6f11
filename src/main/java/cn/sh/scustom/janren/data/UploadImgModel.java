package cn.sh.scustom.janren.data;

/**
 * 一个文件的七牛上传记录: 本地路径, 上传后的文件名 (key) 和完成百分比.
 * 存在 UploadImgSingleton 中, 以本地路径为键.
 */
public class UploadImgModel {

    /**
     * 本地文件路径
     */
    private String filePath;
    /**
     * 七牛上的文件名
     */
    private String webPath;
    /**
     * 上传进度, 0 到 1 的小数 (七牛进度回调的值)
     */
    private float percent;

    public UploadImgModel(String filePath, String webPath, float percent) {
        this.filePath = filePath;
        this.webPath = webPath;
        this.percent = percent;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getWebPath() {
        return webPath;
    }

    public float getPercent() {
        return percent;
    }

    public void setPercent(float percent) {
        this.percent = percent;
    }
}
