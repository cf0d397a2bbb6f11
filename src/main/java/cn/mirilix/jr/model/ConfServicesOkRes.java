/*
 * Standalone response that does not extend BasicRes. It carries status, statusCode and discribe,
 * plus an ifOk outcome and an okId.
 */
package cn.mirilix.jr.model;

/** 表示确认同意（卖好） 响应类 */
public class ConfServicesOkRes {
	private boolean status;
	private int statusCode;
	private String discribe;
	private int ifOk;
	private String okId;

	/**
	 * Values for ifOk, following their labels: 0 means failure and 1 means success. setIfOk
	 * accepts any int without checking it.
	 */
	public static final int OK_FAULT = 0;// 失败
	public static final int OK_SCUESS = 1;// 成功

	public boolean isStatus() {
		return status;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public String getDiscribe() {
		return discribe;
	}

	public int getIfOk() {
		return ifOk;
	}

	public String getOkId() {
		return okId;
	}

	public void setStatus(boolean status) {
		this.status = status;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	public void setDiscribe(String discribe) {
		this.discribe = discribe;
	}

	public void setIfOk(int ifOk) {
		this.ifOk = ifOk;
	}

	public void setOkId(String okId) {
		this.okId = okId;
	}

}
