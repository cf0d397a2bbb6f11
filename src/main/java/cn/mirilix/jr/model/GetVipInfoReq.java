package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.tools.JRMD5;

/**
 * 商品id查询所属vip接口
 */
public class GetVipInfoReq extends BasicReq {
    
    /**
     * The goods id.
     */
    private String goodsId;

    /**
     * Instantiates a new gets the vip info req.
     *
     * @param goodsId the goods id
     */
    public GetVipInfoReq(String goodsId) {
        super();
        this.goodsId = goodsId;
        // goodsId is stored but not hashed into the sign. A null goodsId is kept as it is.
        sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(getDeviceType()+getClientKey())+getTime());
    }

    /**
     * Gets the goods id.
     *
     * @return the goods id
     */
    public String getGoodsId() {
        return goodsId;
    }

    /**
     * Sets the goods id.
     *
     * @param goodsId the new goods id
     */
    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }
    
}
