/*
 * Pairs an original image file with its cropped counterpart, plus a crop-needed flag and a request
 * code. The constructor takes both files, while cut and requestCode start as false and 0 until
 * set.
 */
package cn.sh.scustom.janren.data;

import java.io.File;

/**
 * 选取的一张图片: 原图文件与裁剪文件成对, 由同一时间戳命名
 */
public class PicType {

    private File oriegnFile;
    private File cutFile;
    /**
     * 是否需要裁剪
     */
    private boolean cut;
    private int requestCode;

    /**
     * Either file may be null, and nothing here checks that the files exist or share a timestamp.
     */
    public PicType(File oriegnFile, File cutFile) {
        this.oriegnFile = oriegnFile;
        this.cutFile = cutFile;
    }

    public File getOriegnFile() {
        return oriegnFile;
    }

    public void setOriegnFile(File oriegnFile) {
        this.oriegnFile = oriegnFile;
    }

    public File getCutFile() {
        return cutFile;
    }

    public void setCutFile(File cutFile) {
        this.cutFile = cutFile;
    }

    public boolean isCut() {
        return cut;
    }

    public void setCut(boolean cut) {
        this.cut = cut;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }
}
