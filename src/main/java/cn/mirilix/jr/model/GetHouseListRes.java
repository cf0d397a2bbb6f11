/*
 * Response holding the room list as HouseVo items; setList stores the passed list itself, and
 * getList returns that same reference.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.model.data.HouseVo;
import cn.mirilix.jr.url.BasicRes;

import java.util.List;

/*
获取指定户外房间列表

        返回值：list 酒店房间基本信息Vo列表
*/
public class GetHouseListRes extends BasicRes {
    private List<HouseVo> list;

    public List<HouseVo> getList() {
        return list;
    }

    public void setList(List<HouseVo> listBeenList) {
        this.list = listBeenList;
    }
}
