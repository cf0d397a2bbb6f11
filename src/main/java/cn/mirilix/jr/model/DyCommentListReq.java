/*
 * Request for one page of comments on the item named by dyId. It uses the application singleton
 * and signs with dyId, client key and time.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.tools.JRMD5;

public class DyCommentListReq extends BasicReq {
    private String dyId;
    /**
     * The constructor leaves pageSize at 0; only setPageSize changes it.
     */
    private int pageSize;
    private int pageIndex;

    public String getDyId() {
        return dyId;
    }

    public DyCommentListReq(String dyId, int pageIndex) {
        super(MyApplication.getInstance());
        // The double getMD5ofStr pass takes dyId plus client key, then that result plus the time.
        // A later setDyId leaves sign unchanged.
        sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(dyId
                + getClientKey()) + getTime());
        this.dyId = dyId;
        this.pageIndex = pageIndex;
    }

    public void setDyId(String dyId) {
        this.dyId = dyId;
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

}
