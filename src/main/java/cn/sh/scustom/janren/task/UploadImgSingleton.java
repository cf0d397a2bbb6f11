/*
 * Holds one eagerly created instance with the upload models keyed by local file path and the
 * path-name array that UploadImgFileService walks.
 */
package cn.sh.scustom.janren.task;

import cn.sh.scustom.janren.data.UploadImgModel;

import java.util.HashMap;
import java.util.Map;

//单例 用于上传七牛 数据的保存
public class UploadImgSingleton {

    private static UploadImgSingleton ourInstance = new UploadImgSingleton();

    public static UploadImgSingleton getInstance() {
        return ourInstance;
    }
    /**
     * The getter returns this live map, so callers add and remove models on the shared instance
     * directly.
     */
    private Map<String, UploadImgModel> uploadImgModelMaps = new HashMap<>();
    private String[] uploadPathNames;

    private UploadImgSingleton() {
    }

    /**
     * Empties only the model map; the path-name array stays as last set.
     */
    public void clear() {
        uploadImgModelMaps.clear();
    }

    public Map<String, UploadImgModel> getUploadImgModelMaps() {
        return uploadImgModelMaps;
    }

    public String[] getUploadPathNames() {
        return uploadPathNames;
    }

    public void setUploadPathNames(String[] uploadPathNames) {
        this.uploadPathNames = uploadPathNames;
    }

}
