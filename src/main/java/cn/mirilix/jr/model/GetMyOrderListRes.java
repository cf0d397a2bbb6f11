/*
 * Response listing orders as HostelAct items; the list is stored by reference and is null until
 * set.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.model.data.HostelAct;
import cn.mirilix.jr.url.BasicRes;

import java.util.List;

/*
我的订单接口
            */
public class GetMyOrderListRes extends BasicRes {
    private List<HostelAct> list;

    public List<HostelAct> getList() {
        return list;
    }

    public void setList(List<HostelAct> list) {
        this.list = list;
    }
}
