/*
 * Paged request for travel notes under one theme, signed from device type, client key and time.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.tools.JRMD5;

/**
 * 玩乐游记列表请求参数
 * 
 */
public class StraListReq extends BasicReq {
   
    private int pageIndex;//页码
    private String themeId;// 主题ID -1:最热推荐 -2:官方推荐 其他:主题推荐
	public StraListReq(MyApplication app,int pageIndex,String themeId) { 
        super(app);
        this.pageIndex = pageIndex;
        this.themeId = themeId;
        // Neither pageIndex nor themeId is part of the sign, so changing either through its setter
        // leaves the sign as it was.
        sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(getDeviceType() + getClientKey()) + getTime());

    }
	public int getPageIndex() {
		return pageIndex;
	}
	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}
	public String getThemeId() {
		return themeId;
	}
	public void setThemeId(String themeId) {
		this.themeId = themeId;
	}
	 
}
