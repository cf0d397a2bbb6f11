/*
 * Request carrying one QR info string, signed after super(app) from device type, client key and
 * time.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.tools.JRMD5;

public class CollectQRInfoReq extends BasicReq{
	
	private String qrInfo; 

	/**
	 * The qrInfo value is stored without any check and does not enter sign.
	 */
	public CollectQRInfoReq(MyApplication app ,String qrInfo) {
		super(app);
		sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(getDeviceType()+getClientKey())+getTime());
		this.qrInfo = qrInfo;
	}
	
	public String getQrInfo() {
		return qrInfo;
	}

	public void setQrInfo(String qrInfo) {
		this.qrInfo = qrInfo;
	}

	
}
