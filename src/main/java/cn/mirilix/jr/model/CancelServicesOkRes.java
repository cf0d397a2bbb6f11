/*
 * Response that overrides each BasicRes status accessor so that it reads and writes this class's
 * own private status, statusCode and discribe fields.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicRes;

public class CancelServicesOkRes extends BasicRes {
	/**
	 * Only the overriding accessors below touch these fields, so any status state kept inside
	 * BasicRes is never read or written through them.
	 */
	private boolean status;
	private int statusCode;
	private String discribe;

	@Override
	public boolean isStatus() {
		return status;
	}

	@Override
	public int getStatusCode() {
		return statusCode;
	}

	@Override
	public String getDiscribe() {
		return discribe;
	}

	@Override
	public void setStatus(boolean status) {
		this.status = status;
	}

	@Override
	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	@Override
	public void setDiscribe(String discribe) {
		this.discribe = discribe;
	}

}
