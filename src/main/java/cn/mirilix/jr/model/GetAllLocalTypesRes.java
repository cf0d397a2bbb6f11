/*
 * Response listing types that carries its own status, statusCode and discribe instead of extending
 * BasicRes.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.model.data.Type;

import java.util.ArrayList;
import java.util.List;

public class GetAllLocalTypesRes {
	private boolean status;
	private int statusCode;
	private String discribe;
	private List<Type> types;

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

	/**
	 * Sets types to an empty ArrayList, so getTypes returns a non-null list until setTypes
	 * replaces it, possibly with null.
	 */
	public GetAllLocalTypesRes() {
		types = new ArrayList<Type>();
	}
}
