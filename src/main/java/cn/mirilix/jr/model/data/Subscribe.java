/*
 * Holds a subscribe record: its id, add time, content, count and type, as a plain bean with a
 * getter and setter each. Both int fields default to 0 and the strings to null, so a count that
 * was never set reads the same as a real zero.
 */
package cn.mirilix.jr.model.data;

public class Subscribe {
	private String subId;
	private String addTime;
	private String subContent;
	
	private int subCount;
	private int subType;

	public String getSubId() {
		return subId;
	}
	public String getAddTime() {
		return addTime;
	}
	public void setSubId(String subId) {
		this.subId = subId;
	}
	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}
	public String getSubContent() {
		return subContent;
	}
	public void setSubContent(String subContent) {
		this.subContent = subContent;
	}
	public int getSubType() {
		return subType;
	}
	public void setSubType(int subType) {
		this.subType = subType;
	}
	public int getSubCount() {
		return subCount;
	}
	public void setSubCount(int subCount) {
		this.subCount = subCount;
	}

}
