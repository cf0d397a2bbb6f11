/*
 * Holds one image folder: its name, an image count and its items. The count starts at 0 and is not
 * derived from imageList.
 */
package cn.sh.scustom.janren.data;

import java.util.List;

/**
 * 描述一个图片目录
 */
public class MultipleImageBucket {

    public int count = 0;
    public String bucketName;
    public List<MultipleImageItem> imageList;

}
