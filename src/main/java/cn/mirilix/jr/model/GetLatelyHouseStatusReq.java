/*
 * Holds the two ids for the day's room stock query and fixes the sign at construction; the setters
 * change only the ids.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.tools.JRMD5;

/*
获取房间当日的库存信息

参数：
htId：房间类型Id
hId：酒店id
*/
public class GetLatelyHouseStatusReq extends BasicReq {

    private String hId;
    private String htId;

    public GetLatelyHouseStatusReq(String hId,String htId){
        this.hId = hId;
        this.htId = htId;

        // The sign is a second hash over the first hash plus getTime(), so neither id affects it.
        sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(getDeviceType() + getClientKey()) + getTime());
    }

    public String getHId() {
        return hId;
    }

    public void setHId(String hId) {
        this.hId = hId;
    }

    public String getHtId() {
        return htId;
    }

    public void setHtId(String htId) {
        this.htId = htId;
    }
}
