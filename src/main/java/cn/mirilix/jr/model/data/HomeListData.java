/*
 * Wraps one HomePost together with a separate featured flag; nothing links the flag to the post's
 * own fields.
 */
package cn.mirilix.jr.model.data;

public class HomeListData {
	
	private HomePost data;
	
	private int actType;   // 是否加精  0 为否 & 1为是

	public HomePost getData() {
		return data;
	}

	public void setData(HomePost data) {
		this.data = data;
	}

	public int getActType() {
		return actType;
	}

	public void setActType(int actType) {
		this.actType = actType;
	}

}
