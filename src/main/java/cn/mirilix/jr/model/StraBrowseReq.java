/*
 * Request recording a browse of one travel note by id.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.tools.JRMD5;

/**
 * 游记浏览请求
 * 
 */
public class StraBrowseReq extends BasicReq {

    private String straId;

    public StraBrowseReq(MyApplication app,String straId) {
        super(app);
        this.straId = straId;
        // straId is not part of the sign, which covers only device type, client key and time, so
        // setStraId leaves the sign unchanged.
        sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(getDeviceType() + getClientKey()) + getTime());

    }

	public String getStraId() {
		return straId;
	}

	public void setStraId(String straId) {
		this.straId = straId;
	}

	 
}
