/*
 * Order list query filtered by one status code; the named constants 0 to 4 give its listed values,
 * and the sign is set on construction.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.tools.JRMD5;

/*
我的订单接口

        参数：
        orderStatus ：0表示全部，1未付款，2已付款但是未消费（未核销），3待评论(已核销将来点评的)，4退订的（所有状态的退订）
        */
public class GetMyOrderListReq extends BasicReq {

    private int    orderStatus;
    public static final int all = 0;
    public static final int unpay = 1;
    public static final int unuse = 2;
    public static final int uncomment = 3;
    public static final int returnin = 4;

    /**
     * No check ties orderStatus to the constants, so a value such as 7 is stored as is.
     */
    public GetMyOrderListReq(int orderStatus){
        this.orderStatus = orderStatus;
        sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(getDeviceType() + getClientKey()) + getTime());
    }


    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }
}
