/*
 * Holds the query for one hotel's page: an id and the join and out dates, with the sign fixed once
 * in the constructor.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.tools.JRMD5;

/*
获取单个酒店主页信息

        参数：
        hId：酒店Id
*/
public class GetHotelInfoReq extends BasicReq {

    private String hId;
    private String joinDate;
    private String outDate;

    public GetHotelInfoReq(String hId,String joinDate,String outDate){
        this.hId = hId;
        this.joinDate = joinDate;
        this.outDate = outDate;
        // The sign hashes the device type plus the client key, then hashes that digest again with
        // getTime() appended. None of this request's fields go into it, so the setters never
        // change it.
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
