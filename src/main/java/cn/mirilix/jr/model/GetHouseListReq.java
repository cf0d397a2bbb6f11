/*
 * Carries the room-list query for one hotel id and a join and out date range; the sign is set once
 * in the constructor.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.tools.JRMD5;

/*
获取指定户外房间列表

        参数：
        hId：酒店Id
*/
public class GetHouseListReq extends BasicReq {

    private String hId;
    private String joinDate;
    private String outDate;

    public GetHouseListReq(String hId,String joinDate,String outDate){
        this.hId = hId;
        this.joinDate = joinDate;
        this.outDate = outDate;
        // Hashes the device type and client key, then hashes again with getTime(); it does not
        // cover the id or the dates.
        sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(getDeviceType() + getClientKey()) + getTime());
    }


    public String getHId() {
        return hId;
    }

    public void sethId(String hId) {
        this.hId = hId;
    }

    public String getJoinDate() {
        return joinDate;
    }

    public void setJoinDate(String joinDate) {
        this.joinDate = joinDate;
    }

    public String getOutDate() {
        return outDate;
    }

    public void setOutDate(String outDate) {
        this.outDate = outDate;
    }
}
