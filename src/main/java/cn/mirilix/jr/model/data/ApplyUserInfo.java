/*
 * Adds an int applyCount to the AvaVo fields and keeps the inherited getMeId behaviour.
 */
package cn.mirilix.jr.model.data;

public class ApplyUserInfo extends AvaVo {
	private int applyCount;

	public int getApplyCount() {
		return applyCount;
	}

	public void setApplyCount(int applyCount) {
		this.applyCount = applyCount;
	}	
}
