/*
 * Wraps one page of service results with a status code, a boolean status, a total page count and a
 * description. The services list starts empty rather than null, and setServices swaps in the
 * caller's list as is.
 */
package cn.mirilix.jr.model.data;

import java.util.ArrayList;
import java.util.List;

public class ServicesObject {
	
	private int statusCode;//状态
	private boolean status;
	private int totalPage;//总页数
	private List<Service> services = new ArrayList<Service>();
	private String discribe;//描述
	public int getStatusCode() {
		return statusCode;
	}
	public boolean isStatus() {
		return status;
	}
	public int getTotalPage() {
		return totalPage;
	}
	public List<Service> getServices() {
		return services;
	}
	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}
	public void setStatus(boolean status) {
		this.status = status;
	}
	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}
	public void setServices(List<Service> services) {
		this.services = services;
	}
	public String getDiscribe() {
		return discribe;
	}
	public void setDiscribe(String discribe) {
		this.discribe = discribe;
	}
	
	
}
