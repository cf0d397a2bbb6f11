/*
 * Stores canUploadPhotoCount and photoCount independently, with no check between them; both
 * default to zero.
 */
package cn.mirilix.jr.model.data;

/**
 * 制造一个游记需要的照片数量实体
 */
public class UploadCount {
    private int canUploadPhotoCount;
    private int photoCount;

    public int getCanUploadPhotoCount() {
        return canUploadPhotoCount;
    }

    public void setCanUploadPhotoCount(int canUploadPhotoCount) {
        this.canUploadPhotoCount = canUploadPhotoCount;
    }

    public int getPhotoCount() {
        return photoCount;
    }

    public void setPhotoCount(int photoCount) {
        this.photoCount = photoCount;
    }
}
