/*
 * Request for the city list, built with the MyApplication singleton and signed from device type,
 * client key and time.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.tools.JRMD5;

public class CityListReq extends BasicReq{
	
	public CityListReq() {
		super(MyApplication.getInstance());
		sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(getDeviceType()+getClientKey())+getTime());
	}
}
