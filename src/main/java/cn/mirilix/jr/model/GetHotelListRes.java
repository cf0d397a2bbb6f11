/*
 * Response page for the hotel list: the HotelVo items plus paging counters, all set from outside
 * and returned as stored.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.model.data.HotelVo;
import cn.mirilix.jr.url.BasicRes;

import java.util.List;

/*
    获取周变户外首页或者《限时特卖》的列表接口。
*/
public class GetHotelListRes extends BasicRes {
/*    list: 酒店基本信息Vo列表
    allPageNum: 总页数
    allRecordNum: 总记录数
    nowPageIndex: 当前页码
    pageSize: 每页记录数*/
    private List<HotelVo> list;
    /**
     * No code here ties these counters together. allPageNum equals allRecordNum divided by
     * pageSize, rounded up (45 records at size 20 gives 3 pages), only if the sender set them that
     * way.
     */
    private int    allPageNum;
    private int    allRecordNum;
    private int    nowPageIndex;
    private int    pageSize;

    /**
     * Returns the stored list itself, which is null until setList is called, so callers share it
     * and can change it.
     */
    public List<HotelVo> getList() {
        return list;
    }

    public void setList(List<HotelVo> list) {
        this.list = list;
    }

    public int getAllPageNum() {
        return allPageNum;
    }

    public void setAllPageNum(int allPageNum) {
        this.allPageNum = allPageNum;
    }

    public int getAllRecordNum() {
        return allRecordNum;
    }

    public void setAllRecordNum(int allRecordNum) {
        this.allRecordNum = allRecordNum;
    }

    public int getNowPageIndex() {
        return nowPageIndex;
    }

    public void setNowPageIndex(int nowPageIndex) {
        this.nowPageIndex = nowPageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
