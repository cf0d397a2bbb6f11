/*
 * Builds a paged hotel list query from a city, a keyword and a date range, and fixes the sign when
 * it is constructed. The fields are plain carriers with getters and setters, and nothing here
 * checks their values.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.tools.JRMD5;

/*
    获取周变户外首页或者《限时特卖》的列表接口。

    参数：
    city ：城市。
    joinDate：入住时间
    outDate：离开时间
    keyWords：查询关键字
    pageIndex : 页码

*/
public class GetHotelListReq extends BasicReq {

    private String city;    //城市名称

    private String joinDate;    //入住日期
    private String keyWords;    //关键字
    private String outDate;     //结束日期
    /**
     * The page number is passed through unchanged; the constructor applies no lower bound, so 0 or
     * a negative value is stored as given.
     */
    private int pageIndex;

    /**
     * The parameter order is city, keyWords, joinDate, outDate, which differs from the field
     * order; all four are Strings, so swapping them still compiles.
     */
    public GetHotelListReq(String city ,String keyWords,String joinDate,String outDate,int pageIndex){
        this.city = city;
        this.joinDate = joinDate;
        this.keyWords = keyWords;
        this.outDate = outDate;
        this.pageIndex = pageIndex;
        // Uses the same double hash over device type, client key and getTime(); the city, dates
        // and page index are not part of it.
        sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(getDeviceType() + getClientKey()) + getTime());
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getJoinDate() {
        return joinDate;
    }

    public void setJoinDate(String joinDate) {
        this.joinDate = joinDate;
    }

    public String getKeyWords() {
        return keyWords;
    }

    public void setKeyWords(String keyWords) {
        this.keyWords = keyWords;
    }

    public String getOutDate() {
        return outDate;
    }

    public void setOutDate(String outDate) {
        this.outDate = outDate;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }
}
