/*
 * Home page request carrying a city name, with the sign built when the object is created.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.tools.JRMD5;

/**
 * 首页
 */
public class HomePageReq extends BasicReq {

	private String cityName;

    /**
     * Passes the MyApplication.getInstance() application to BasicReq; cityName is stored but does
     * not enter the sign.
     */
    public HomePageReq(String cityName) {
    	super(MyApplication.getInstance());
    	this.cityName = cityName;
        sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(getDeviceType()+getClientKey())+getTime());
    }

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
    
}
