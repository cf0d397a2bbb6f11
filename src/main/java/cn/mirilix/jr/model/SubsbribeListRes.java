/*
 * Subscription list response that does not extend BasicRes; it declares its own status, statusCode
 * and discribe fields plus a list of Subscribe.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.model.data.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class SubsbribeListRes {

	private boolean status;
	private int statusCode;
	private String discribe;
	/**
	 * Initialised empty, so getSubscribes returns a non-null list unless setSubscribes is given
	 * null.
	 */
	private List<Subscribe> subscribes=new ArrayList<Subscribe>();
	
	
	public boolean isStatus() {
		return status;
	}
	public int getStatusCode() {
		return statusCode;
	}
	public String getDiscribe() {
		return discribe;
	}
	public List<Subscribe> getSubscribes() {
		return subscribes;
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
	public void setSubscribes(List<Subscribe> subscribes) {
		this.subscribes = subscribes;
	}
	
	
	
}
