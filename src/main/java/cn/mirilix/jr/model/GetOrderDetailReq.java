/*
 * Order detail query holding one order id. The sign is built in the constructor and ignores the
 * id, so setHoId leaves the sign unchanged.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.tools.JRMD5;

/*
订单详情信息

        参数：
        hoId:订单Id
        */
public class GetOrderDetailReq  extends BasicReq {

    private String hoId;

    public GetOrderDetailReq(String hoId){
        this.hoId = hoId;
        sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(getDeviceType() + getClientKey()) + getTime());
    }

    public String getHoId() {
        return hoId;
    }

    public void setHoId(String hoId) {
        this.hoId = hoId;
    }

}
