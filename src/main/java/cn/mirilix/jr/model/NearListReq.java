/*
 * Paged nearby list request filtered by sex, a localsVerified int and user tags. Page size and
 * page index are held as strings.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.tools.JRMD5;

public class NearListReq extends BasicReq {
    private String pageSize;
    private String pageIndex;
    private String sex ;

    public int getLocalsVerified() {
        return localsVerified;
    }

    public void setLocalsVerified(int localsVerified) {
        this.localsVerified = localsVerified;
    }

    private int localsVerified;
    private String userTags;

    /**
     * pageSize comes before pageIndex and both are strings. A call such as ("20", "1", ...) sets
     * size "20" and index "1"; swapping the two still compiles.
     */
    public NearListReq(MyApplication mApplication,String pageSize, String pageIndex, String sex, int localsVerified, String userTags) {
        super(mApplication);
        this.pageSize = pageSize;
        this.pageIndex = pageIndex;
        this.sex = sex;
        this.localsVerified = localsVerified;
        this.userTags = userTags;
        // The sign is computed last, but only from device type, client key and time. The filter
        // fields can therefore change through setters without re-signing.
        this.sign = new JRMD5().getMD5ofStr((new JRMD5().getMD5ofStr(getDeviceType() + getClientKey()) + getTime()));
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(String pageIndex) {
        this.pageIndex = pageIndex;
    }

    public String getUserTags() {
        return userTags;
    }

    public void setUserTags(String userTags) {
        this.userTags = userTags;
    }

}
