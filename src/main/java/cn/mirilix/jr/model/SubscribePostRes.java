/*
 * Response to a subscription post that does not extend BasicRes; it declares its own status,
 * statusCode and discribe fields plus the returned subId.
 */
package cn.mirilix.jr.model;

public class SubscribePostRes {

	private boolean status;
	private int statusCode;
	private String discribe;
	/**
	 * Null until it is set from the response.
	 */
	private String subId;
	
	
	public boolean isStatus() {
		return status;
	}
	public int getStatusCode() {
		return statusCode;
	}
	public String getDiscribe() {
		return discribe;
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
	public String getSubId() {
		return subId;
	}
	public void setSubId(String subId) {
		this.subId = subId;
	}
	
	
	
}
