/*
 * Friend search request holding the friend's user id.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.tools.JRMD5;

/**
 * 
 *  搜索好友接口
 */
public class SearchFrReq extends BasicReq {
	private String frUserId;
	/**
	 * Hides the inherited sign. The constructor and the overridden getSign and setSign use only
	 * this field, and because no app is passed, BasicReq's no-argument constructor runs.
	 */
	private String sign ;
	
	public SearchFrReq(String frUserId){
		this.frUserId = frUserId;
		sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(getDeviceType() + getClientKey()) + getTime());
	}

	public String getFrUserId() {
		return frUserId;
	}

	public void setFrUserId(String frUserId) {
		this.frUserId = frUserId;
	}

	@Override
	public String getSign() {
		return sign;
	}

	@Override
	public void setSign(String sign) {
		this.sign = sign;
	}

	
	
}
