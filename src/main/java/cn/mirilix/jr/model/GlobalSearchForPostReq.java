package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.tools.JRMD5;

/**
 * 全局搜索(post方式)
 * GlobalSearchForPostReq GlobalSearchRes
 */
public class GlobalSearchForPostReq extends BasicReq{

    /**
     * 搜索的关键字
     */
    private String keywords;
//每页에 보여지는 개수
    private int pageSize ;
//현재페지수     
    private int pageIndex ;
    
    /**
     * Instantiates a new global search for post req.
     *
     * @param keywords the keywords
     * @param pageIndex the page index
     */
    public GlobalSearchForPostReq(String keywords, int pageIndex) {
        // This constructor does not take pageSize, so it stays 0 unless setPageSize is called.
        super();
        this.keywords = keywords;
        this.pageIndex = pageIndex;
        // Keywords and paging are outside the sign, so moving through pages with setPageIndex
        // keeps the same sign.
        sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(getDeviceType()+getClientKey())+getTime());
    }

    /**
     * Gets the keywords.
     *
     * @return the keywords
     */
    public String getKeywords() {
        return keywords;
    }

    /**
     * Gets the page size.
     *
     * @return the page size
     */
    public int getPageSize() {
        // Returns 0 when setPageSize was never called.
        return pageSize;
    }

    /**
     * Gets the page index.
     *
     * @return the page index
     */
    public int getPageIndex() {
        return pageIndex;
    }
    
    /**
     * Sets the keywords.
     *
     * @param keywords the new keywords
     */
    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    /**
     * Sets the page size.
     *
     * @param pageSize the new page size
     */
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * Sets the page index.
     *
     * @param pageIndex the new page index
     */
    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }


}
