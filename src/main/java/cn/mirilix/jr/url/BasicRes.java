/*
 * Plain holder for the three common response fields; they are filled through the setters and read
 * by callers after a request returns.
 */
package cn.mirilix.jr.url;

/**
 * 所有响应的基类: status, statusCode 和 discribe 由服务端返回
 */
public class BasicRes {
	private boolean status;
	private int statusCode;
	private String discribe;

	public boolean isStatus() {
		return status;
	}

	public void setStatus(boolean status) {
		this.status = status;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	public String getDiscribe() {
		return discribe;
	}

	public void setDiscribe(String discribe) {
		this.discribe = discribe;
	}
}
