/*
 * Advanced-search request that takes its app from MyApplication.getInstance() instead of a
 * parameter. It carries the keyword, page, day count, date range and sex filters. The constructor
 * assigns every field before computing sign. sign uses only the device type, client key and time,
 * so none of the filters enter it.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.tools.JRMD5;

/**
 * 高级搜索请求
 */
public class AdvancedSearchReq extends BasicReq {

    private String keywords; // 搜索关键字
    private int pageIndex; // 页码
    private int days; // 天数
    private String startTime; // 开始时间
    private String endTime; // 结束时间
    private String sex; // 性别

    public AdvancedSearchReq(String keywords, int pageIndex, int days, String startTime, String endTime, String sex) {
        super(MyApplication.getInstance());
        this.keywords = keywords;
        this.pageIndex = pageIndex;
        this.days = days;
        this.startTime = startTime;
        this.endTime = endTime;
        this.sex = sex;
        sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(getDeviceType() + getClientKey()) + getTime());
    }

    public String getKeywords() {
        return keywords;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getDays() {
        return days;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getSex() {
        return sex;
    }
}
