/*
 * Response for local types that does not extend BasicRes, unlike the other responses here, and
 * keeps its own status flag, status code and description text.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.model.data.Type;

import java.util.ArrayList;
import java.util.List;

public class GetLocalTypesByIdRes {
	private boolean status;
	private int statusCode;
	private String discribe;
	/**
	 * Starts as an empty ArrayList, so getTypes returns non-null unless setTypes is given null.
	 */
	private List<Type> types = new ArrayList<Type>();

	public boolean isStatus() {
		return status;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public String getDiscribe() {
		return discribe;
	}

	public List<Type> getTypes() {
		return types;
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

	public void setTypes(List<Type> types) {
		this.types = types;
	}

}
