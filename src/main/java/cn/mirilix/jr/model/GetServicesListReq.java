/*
 * Paged service list query by destination and a set of type ids. It passes the application to
 * BasicReq first, then fixes the sign before storing the arguments.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.tools.JRMD5;

/**
 * 服务首页 活动列表
 */
public class GetServicesListReq extends BasicReq {

    private int pageIndex;
    /**
     * Defaults to 20 per page; the constructor never overrides it, and only setPageSize changes
     * it.
     */
    private int pageSize = 20;
    private String destinationId;
    /**
     * Held as one String; how several ids are joined is left to the caller.
     */
    private String typeIds;     //二级分类id

    public GetServicesListReq(MyApplication chatApp, int pageIndex, String destinationId, String ids) {
        super(chatApp);
        sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(getDeviceType() + getClientKey()) + getTime());
        this.pageIndex = pageIndex;
        this.destinationId = destinationId;
        typeIds = ids;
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


    public String getTypeIds() {
        return typeIds;
    }

    public void setTypeIds(String typeIds) {
        this.typeIds = typeIds;
    }
}
