/*
 * Standalone response that does not extend BasicRes, carrying status, statusCode, discribe and the
 * relationId of the confirmed mark.
 */
package cn.mirilix.jr.model;

/**
 * 表示确认 去往、到过 响应类
 */

public class ConfirToRes {
	/**
	 * These fields repeat the BasicRes status trio by hand, so code typed to BasicRes cannot
	 * accept this class.
	 */
	private boolean status;
	private int statusCode;
	private String relationId;
	private String discribe;

	public boolean isStatus() {
		return status;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public String getRelationId() {
		return relationId;
	}

	public void setStatus(boolean status) {
		this.status = status;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	public void setRelationId(String placeId) {
		this.relationId = placeId;
	}

	public String getDiscribe() {
		return discribe;
	}

	public void setDiscribe(String discribe) {
		this.discribe = discribe;
	}
}
