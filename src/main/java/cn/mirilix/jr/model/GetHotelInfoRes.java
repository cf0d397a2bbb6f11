/*
 * Response to the single-hotel query, carrying one HotelVo on top of whatever BasicRes holds;
 * object stays null until it is set.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.model.data.HotelVo;
import cn.mirilix.jr.url.BasicRes;

/*
获取单个酒店主页信息
*/
public class GetHotelInfoRes extends BasicRes {

//    object: 酒店信息Vo

    private HotelVo object;

    public HotelVo getObject() {
        return object;
    }

    public void setObject(HotelVo object) {
        this.object = object;
    }
}
