/*
 * Upload token request that can name a bucket. Both constructors compute the same sign, and the
 * no-argument one leaves bucketName null.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.tools.JRMD5;

/**
 * 获取七牛token
 */
public class GetQiNiuUpTokenReq extends BasicReq {

    public GetQiNiuUpTokenReq(){

        sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(getDeviceType() + getClientKey()) + getTime());
    }

    public GetQiNiuUpTokenReq(String bucketName){
        this.bucketName = bucketName;
        sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(getDeviceType() + getClientKey()) + getTime());
    }

    /**
     * The field has no initializer, so in the no-argument case it stays null until setBucketName
     * is called.
     */
    private String bucketName;

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }
}
