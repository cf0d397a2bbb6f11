/*
 * Request for one goods id and a ymTime string, using the shared application instance.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.tools.JRMD5;

public class PriceCalReq extends BasicReq {
    private String goodsId;
    private String ymTime;

    public PriceCalReq(String goodsId, String ymTime) {
        super(MyApplication.getInstance());
        this.goodsId = goodsId;
        this.ymTime = ymTime;
        // The sign ignores goodsId and ymTime and uses only device type, client key and time. Both
        // setters can therefore change the query without re-signing.
        this.sign = new JRMD5().getMD5ofStr((new JRMD5().getMD5ofStr(getDeviceType() + getClientKey()) + getTime()));

    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getYmTime() {
        return ymTime;
    }

    public void setYmTime(String ymTime) {
        this.ymTime = ymTime;
    }
}
