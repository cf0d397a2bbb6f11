/*
 * Wraps one Hostel search result together with an activity type code that tells callers which kind
 * of activity it came from.
 */
package cn.mirilix.jr.model.data;

public class SearchHostel {
	private int actType;  //活动类型   4特卖 5众筹
	private Hostel data;
	public int getActType() {
		return actType;
	}
	public void setActType(int actType) {
		this.actType = actType;
	}
	public Hostel getData() {
		return data;
	}
	public void setData(Hostel data) {
		this.data = data;
	}
	
	
}
