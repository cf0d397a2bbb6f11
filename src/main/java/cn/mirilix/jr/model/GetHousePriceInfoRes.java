/*
 * Response wrapping one HousePriceInfoVo next to the BasicRes content; object is null until
 * setObject is called.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.model.data.HousePriceInfoVo;
import cn.mirilix.jr.url.BasicRes;

/*
获取指定户外房间类型的价格信息对象

        返回值 object 价格Vo
*/
public class GetHousePriceInfoRes extends BasicRes {

    private HousePriceInfoVo  object;

    public HousePriceInfoVo getObject() {
        return object;
    }

    public void setObject(HousePriceInfoVo object) {
        this.object = object;
    }
}
