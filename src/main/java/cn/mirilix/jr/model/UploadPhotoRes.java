/*
 * Upload result: the album images and how many more photos may be uploaded; the list reads null
 * and the count 0 until filled.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.model.data.Img;
import cn.mirilix.jr.url.BasicRes;

import java.util.List;

/**
 * 上传照片
 */
public class UploadPhotoRes extends BasicRes {

    /** 相册照片 */
    private List<Img> imgs;
    /** 可上传照片数量 */
    private int canUploadPhotoCount;

    public List<Img> getImgs() {
        return imgs;
    }

    public int getCanUploadPhotoCount() {
        return canUploadPhotoCount;
    }
}
