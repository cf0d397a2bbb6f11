/*
 * Response carrying one HotelOrderVo for the order detail page; object is returned exactly as
 * stored and is null until set.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.model.data.HotelOrderVo;
import cn.mirilix.jr.url.BasicRes;

/*
订单详情信息
        */
public class GetOrderDetailRes extends BasicRes {
    /*
           object: 酒店订单Vo
    */
    private HotelOrderVo object;

    public HotelOrderVo getObject() {
        return object;
    }

    public void setObject(HotelOrderVo object) {
        this.object = object;
    }
}
