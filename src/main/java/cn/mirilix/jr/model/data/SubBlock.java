/*
 * Holds an id, a type, a count and content under sub-prefixed names, with a getter and setter
 * each. Subscribe carries the same four fields plus an add time, and nothing here converts between
 * the two.
 */
package cn.mirilix.jr.model.data;

public class SubBlock {
	private String subId;
	private int subType;
	private int subCount;
	private String subContent;

	public String getSubId() {
		return subId;
	}

	public int getSubType() {
		return subType;
	}

	public int getSubCount() {
		return subCount;
	}

	public String getSubContent() {
		return subContent;
	}

	public void setSubId(String subId) {
		this.subId = subId;
	}

	public void setSubType(int subType) {
		this.subType = subType;
	}

	public void setSubCount(int subCount) {
		this.subCount = subCount;
	}

	public void setSubContent(String subContent) {
		this.subContent = subContent;
	}

}
