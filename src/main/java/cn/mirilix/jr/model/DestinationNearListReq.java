/*
 * Builds a signed request for a page of nearby entries under a destination, filtered by sex, a
 * locals-verified value and user tags. The constructor binds to the application singleton through
 * BasicReq and computes sign, then stores the filters. The getters and setters only move fields.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.tools.JRMD5;

public class DestinationNearListReq extends BasicReq {
    private String sex;
    /**
     * The constructor does not set this, so it stays 0 unless setPageSize is called.
     */
    private int pageSize;
    private int pageIndex;
    private int localsVerified;
    private String userTags;
    private String destinationId;

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getLocalsVerified() {
        return localsVerified;
    }

    public void setLocalsVerified(int localsVerified) {
        this.localsVerified = localsVerified;
    }

    public String getUserTags() {
        return userTags;
    }

    public void setUserTags(String userTags) {
        this.userTags = userTags;
    }

    public String getDestinationId() {
        return destinationId;
    }

    public void setDestinationId(String destinationId) {
        this.destinationId = destinationId;
    }

    public DestinationNearListReq(String sex, int pageIndex, int localsVerified,
                                  String userTags, String destinationId) {
        super(MyApplication.getInstance());
        // sign is getMD5ofStr applied to the device type plus client key, then applied again to
        // that result plus the time. None of the filter fields enter it, so changing them later
        // leaves sign as it was.
        sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(getDeviceType()
                + getClientKey()) + getTime());
        this.sex = sex;
        this.pageIndex = pageIndex;
        this.localsVerified = localsVerified;
        this.userTags = userTags;
        this.destinationId = destinationId;
    }
}
