/*
 * Mutable record linking one user id to another, with a status code, time string, remark and
 * source code; every setter stores its value as given.
 */
package cn.mirilix.jr.model.data;

public class UserFr {
	private String id; // （自己与好友关联标识ID）
	private String user_Id;
	private String fr_Id;
	/**
	 * setAddStatus does not reject values outside the codes listed here.
	 */
	private int addStatus; // -1：拉黑（对方看不到你） 0:对方发出请求,我未处理 1：正常好友关系（双方可见） 2：自己发出请求，等待对方接受
							// ,好友请求。3：我已经发送给请求2的人“加为好友”消息
	private String addTime; // 添加好友时间
	private String frRemark; // 好友备注
	/**
	 * Kept as a raw int; this class defines no named values for it.
	 */
	private int fromWay; // 添加来源

	public String getUser_Id() {
		return user_Id;
	}

	public void setUser_Id(String user_Id) {
		this.user_Id = user_Id;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getAddStatus() {
		return addStatus;
	}

	public void setAddStatus(int addStatus) {
		this.addStatus = addStatus;
	}

	public int getFromWay() {
		return fromWay;
	}

	public void setFromWay(int fromWay) {
		this.fromWay = fromWay;
	}

	public String getFr_Id() {
		return fr_Id;
	}

	public void setFr_Id(String fr_Id) {
		this.fr_Id = fr_Id;
	}

	public String getFrRemark() {
		return frRemark;
	}

	public void setFrRemark(String frRemark) {
		this.frRemark = frRemark;
	}

	public String getAddTime() {
		return addTime;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

}
