/*
 * Standalone enroll response with its own status, statusCode and discribe fields, not inherited
 * from BasicRes, plus a takeCount counter. The accessors only read or write these fields.
 */
package cn.mirilix.jr.model;

public class EnrollPostRes {
	private int statusCode;
	private String discribe;
	private boolean status;
	private int takeCount;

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

	public int getTakeCount() {
		return takeCount;
	}

	public void setTakeCount(int takeCount) {
		this.takeCount = takeCount;
	}
}
