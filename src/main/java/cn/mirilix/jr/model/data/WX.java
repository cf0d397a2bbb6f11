/*
 * Serializable set of WeChat Pay request parameters, from app and partner ids through prepay id,
 * nonce, timestamp and package value to the signature. Each one is filled through its own setter,
 * and no getters are declared here.
 */
package cn.mirilix.jr.model.data;

import java.io.Serializable;

/**
 * 微信支付参数
 */
public class WX implements Serializable {
	private String appId;
	private String partnerId;
	private String prepayId;
	private String nonceStr;
	private String timeStamp;
	/**
	 * Named packageValue because package is a reserved word in Java and cannot be a field name.
	 */
	private String packageValue;
	private String sign;

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setPartnerId(String partnerId) {
		this.partnerId = partnerId;
	}

	public void setPrepayId(String prepayId) {
		this.prepayId = prepayId;
	}

	public void setNonceStr(String nonceStr) {
		this.nonceStr = nonceStr;
	}

	public void setTimeStamp(String timeStamp) {
		this.timeStamp = timeStamp;
	}

	public void setPackageValue(String packageValue) {
		this.packageValue = packageValue;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}
}
