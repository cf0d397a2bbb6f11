/*
 * Row model that pairs an int type, alongside the constants TYPE_FILE, TYPE_LINE and TYPE_ADD,
 * with either a PicType or an Img, depending on which constructor built it. The other reference
 * stays null until its setter is called. The type value is never checked against the constants.
 */
package cn.sh.scustom.janren.data;

import cn.mirilix.jr.model.data.Img;

public class TypeFileLine {
    public static int TYPE_FILE = 1;
    public static int TYPE_LINE = 2;
    public static int TYPE_ADD = 3;

    private int type;
    private PicType picType;
    private Img img;

    public TypeFileLine(int type, PicType picType) {
        this.type = type;
        this.picType = picType;
    }

    public TypeFileLine(int type, Img img) {
        this.type = type;
        this.img = img;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public PicType getPicType() {
        return picType;
    }

    public void setPicType(PicType picType) {
        this.picType = picType;
    }

    public Img getImg() {
        return img;
    }

    public void setImg(Img img) {
        this.img = img;
    }
}
