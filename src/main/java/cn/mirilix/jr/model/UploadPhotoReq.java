/*
 * Request that uploads one or more photo ids as a single string, signed from device type, client
 * key and time.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.tools.JRMD5;

/**
 * 上传照片
 */
public class UploadPhotoReq extends BasicReq {

    /** 照片 (多张以 ~ 分隔) */
    private String picId;

    public UploadPhotoReq(String picId) {
        super(MyApplication.getInstance());
        // Several ids arrive already joined with ~; this class neither splits nor checks them, so
        // "a~b" is stored exactly as passed.
        this.picId = picId;
        sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(getDeviceType() + getClientKey()) + getTime());
    }

    public String getPicId() {
        return picId;
    }
}
