package cn.mirilix.jr.model;

import cn.mirilix.jr.model.data.BuyVipGoodsVo;
import cn.mirilix.jr.url.BasicRes;

/**
 * 商品id查询所属vip接口
 */
public class GetVipInfoRes extends BasicRes {
    
    /**
     * The object.
     */
    private BuyVipGoodsVo object;

    /**
     * Gets the object.
     *
     * @return the object
     */
    public BuyVipGoodsVo getObject() {
        // Null until set; holds the vip goods record for the requested goodsId.
        return object;
    }

    /**
     * Sets the object.
     *
     * @param object the new object
     */
    public void setObject(BuyVipGoodsVo object) {
        this.object = object;
    }

}
