/*
 * Request for the goods intro carrying a goods id and a preview flag string, with the sign built
 * in the constructor.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.tools.JRMD5;

/**
 * 商品详情接口
 */
public class GoodsIntroReq extends BasicReq {

    /**
     * 商品Id
     */
    private String goodsId;
    /**
     * 0 表示提交审核（后台者自己管理页面调用） 和1表示没有提交审核的商品（前台调用）
     */
    private String preview;

    /**
     * With no explicit super call, BasicReq's no-argument constructor runs first; the sign hashes
     * only device type, client key and time, so gid and p do not change it.
     */
    public GoodsIntroReq(String gid, String p) {

        goodsId = gid;
        preview = p;
        sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(getDeviceType()+getClientKey())+getTime());
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getPreview() {
        return preview;
    }

    public void setPreview(String preview) {
        this.preview = preview;
    }

}
