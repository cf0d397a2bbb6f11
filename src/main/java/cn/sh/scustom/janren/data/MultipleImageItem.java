/*
 * Serializable record of one image's thumbnail path, full path, id and selection flag, which
 * starts unselected.
 */
package cn.sh.scustom.janren.data;

import java.io.Serializable;

public class MultipleImageItem implements Serializable {

    public String thumbnailPath;
    public String imagePath;
    public String imageId;
    public boolean isSelected = false;

}
