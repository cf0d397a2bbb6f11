/*
 * Paged post list query for a destination; the constructor sets the sign first, then the page
 * index and destination id.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.tools.JRMD5;

public class GetPostListReq extends BasicReq {

    private int pageIndex ;
    /**
     * The constructor never sets this, so it stays 0 unless setPageSize is called.
     */
    private int pageSize ;
    private String destinationId;

    public GetPostListReq(int pageIndex,String destinationId){
        // Running this before the field assignments does no harm, because the sign uses none of
        // them.
        this.sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(getDeviceType() + getClientKey()) + getTime());
        this.pageIndex = pageIndex;
        this.destinationId = destinationId;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getDestinationId() {
        return destinationId;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setDestinationId(String destinationId) {
        this.destinationId = destinationId;
    }
}
