/*
 * Paged request for joined groups, carrying page index, page size and visId. It is signed from
 * device type, client key and time.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.tools.JRMD5;

/**
 * 查询参加的圈子
 */
public class JoinedGroupsReq extends BasicReq {

    private int pageIndex;
    private int pageSize;
    private String visId;


    public JoinedGroupsReq(MyApplication myApplication,int pageIndex, int pageSize, String visId) {
        super(myApplication);
        // Signing before the fields are assigned is harmless, because the sign reads none of the
        // three fields assigned below.
        this.sign = new JRMD5().getMD5ofStr((new JRMD5().getMD5ofStr(getDeviceType() + getClientKey()) + getTime()));
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.visId = visId;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getVisId() {
        return visId;
    }

    public void setVisId(String visId) {
        this.visId = visId;
    }

    /**
     * Only delegates to BasicReq.setId. This sign does not use the id, so changing the id leaves
     * the sign as it was.
     */
    @Override
    public void setId(String id) {
        super.setId(id);
    }
}
