/*
 * Requests one page of new posts by pageIndex.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.tools.JRMD5;

public class PostListNewReq extends BasicReq {
    private int pageIndex;

    public PostListNewReq(int pageIndex) {
        this.pageIndex = pageIndex;
        // The sign comes from device type, client key and time, not from the page, so setPageIndex
        // needs no re-sign.
        this.sign = new JRMD5().getMD5ofStr((new JRMD5().getMD5ofStr(getDeviceType() + getClientKey()) + getTime()));
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }
}
