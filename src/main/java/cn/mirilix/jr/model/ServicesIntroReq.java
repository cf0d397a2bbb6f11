/*
 * Request for the service introduction, carrying serviceContent.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.tools.JRMD5;

/**
 * 服务介绍
 * 
 */
public class ServicesIntroReq extends BasicReq {
	private String serviceContent;


	public String getServiceContent() {
		return serviceContent;
	}

	public void setServiceContent(String serviceContent) {
		this.serviceContent = serviceContent;
	}
	
	public ServicesIntroReq(MyApplication app,String serviceContent){
		super(app);
		// Signing before serviceContent is assigned does no harm, because the sign uses only
		// device type, client key and time.
		sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(getDeviceType() + getClientKey()) + getTime());
		this.serviceContent = serviceContent;
	}

}
