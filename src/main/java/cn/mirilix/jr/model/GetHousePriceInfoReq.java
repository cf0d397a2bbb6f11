/*
 * Price query for one room type: ids, a title and the stay dates, with the sign computed in the
 * constructor. Unlike the other fields, hId has only a getter, so it is fixed once the object is
 * built.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.tools.JRMD5;

/*
获取指定户外房间类型的价格信息对象

        参数：
        hId：酒店Id
        htId: 房间类型Id
        hpTitle:房间名称
*/
public class GetHousePriceInfoReq extends BasicReq {

    private String hId;
    private String hpTitle;
    private String htId;
    private String joinDate;
    private String outDate;

    /**
     * The argument order is hId, hpTitle, htId, then the dates; all are Strings, so passing htId
     * before hpTitle compiles and silently swaps the two.
     */
    public GetHousePriceInfoReq(String hId, String hpTitle, String htId,String joinDate,String outDate){
        this.hId = hId;
        this.hpTitle = hpTitle;
        this.htId = htId;
        this.joinDate = joinDate;
        this.outDate = outDate;
        // The sign excludes every field set above.
        sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(getDeviceType() + getClientKey()) + getTime());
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

    public String getHId() {
        return hId;
    }


    public String getHtId() {
        return htId;
    }

    public void setHtId(String htId) {
        this.htId = htId;
    }

    public String getHpTitle() {
        return hpTitle;
    }

    public void setHpTitle(String hpTitle) {
        this.hpTitle = hpTitle;
    }

}
