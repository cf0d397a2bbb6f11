/*
 * Read-only destination entry with id, image name and image URL, all null until filled.
 */
package cn.mirilix.jr.model.data;

/**
 * 目的地
 */
public class Destination {

    private String destinationId;
    private String imgName;
    private String imgURL;

    public String getDestinationId() {
        return destinationId;
    }

    public String getImgName() {
        return imgName;
    }

    public String getImgURL() {
        return imgURL;
    }
}
