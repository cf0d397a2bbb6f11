/*
 * Paged request for a user's goods list, carrying page index and page size.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.tools.JRMD5;

/**
 * 用户商品列表
 */
public class UserGoodsReq extends BasicReq {

    private int pageIndex;
    private int pageSize;

    /**
     * pageIndex and pageSize are stored unchecked, so zero or negative values reach the request as
     * given.
     */
    public UserGoodsReq(MyApplication app, int pageIndex, int pageSize) {
        super(app);
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        // Signed from device type, client key and time; neither paging value enters the hash.
        sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(getDeviceType() + getClientKey()) + getTime());
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }
}
