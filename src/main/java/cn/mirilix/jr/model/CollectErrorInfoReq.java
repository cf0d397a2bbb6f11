/*
 * Request carrying an error message to report, built from an application passed in by the caller
 * and signed at construction.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.tools.JRMD5;

/**
 * 收集错误信息请求
 */
public class CollectErrorInfoReq extends BasicReq {

    private String errorInfo; // 错误信息

    public CollectErrorInfoReq(MyApplication application, String errorInfo) {
        super(application);
        this.errorInfo = errorInfo;
        // sign = digest(digest(getDeviceType() + getClientKey()) + getTime()); device type "a",
        // key "k" and time "t" give digest(digest("ak") + "t").
        sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(getDeviceType() + getClientKey()) + getTime());
    }

    public String getErrorInfo() {
        return errorInfo;
    }
}
