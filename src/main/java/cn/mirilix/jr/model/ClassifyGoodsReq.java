/*
 * Request for one page of a merchant's goods in a category. typeId, pageIndex and pageSize are
 * sent as given, with no bounds check. sign is getMD5ofStr over getMD5ofStr(getDeviceType() +
 * getClientKey()) plus getTime(), so the paging fields do not affect it.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.tools.JRMD5;

/**
 * 商家分类商品列表请求
 */
public class ClassifyGoodsReq extends BasicReq {

    private String typeId; // 分类id
    private int pageIndex; // 页码
    private int pageSize; // 每页条数

    public ClassifyGoodsReq(MyApplication app, String typeId, int pageIndex, int pageSize) {
        super(app);
        this.typeId = typeId;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(getDeviceType() + getClientKey()) + getTime());
    }

    public String getTypeId() {
        return typeId;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }
}
