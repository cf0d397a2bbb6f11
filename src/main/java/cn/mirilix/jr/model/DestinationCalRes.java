/*
 * Standalone response that does not extend BasicRes, holding status, statusCode and discribe plus
 * two lists of Cal entries, tagcal16 and tagcal15.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.model.data.Cal;

import java.util.ArrayList;
import java.util.List;

public class DestinationCalRes {
	private boolean status;
	private int statusCode;
	private String discribe;
	/**
	 * Both lists start as empty ArrayLists, so the getters return a non-null list unless a setter
	 * is given null. The setters store the given reference rather than a copy.
	 */
	private List<Cal> tagcal16 = new ArrayList<Cal>();
	private List<Cal> tagcal15= new ArrayList<Cal>(); //标志下面每日的数据


	public boolean isStatus() {
		return status;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public String getDiscribe() {
		return discribe;
	}

	public List<Cal> getTagcal16() {
		return tagcal16;
	}

	public void setTagcal16(List<Cal> tagcal16) {
		this.tagcal16 = tagcal16;
	}

	public List<Cal> getTagcal15() {
		return tagcal15;
	}

	public void setTagcal15(List<Cal> tagcal15) {
		this.tagcal15 = tagcal15; 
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

	
}
