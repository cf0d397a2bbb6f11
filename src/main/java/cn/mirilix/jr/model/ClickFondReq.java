/*
 * Request recording a click on a user. userId is the constructor argument, clickUserId is read
 * from MyApplication's local user, and click is an int stored as given.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.tools.JRMD5;

public class ClickFondReq extends BasicReq {
	private String userId;
	
	private String clickUserId;
	private int click;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getClickUserId() {
		return clickUserId;
	}

	public void setClickUserId(String clickUserId) {
		this.clickUserId = clickUserId;
	}

	public int getClick() {
		return click;
	}

	public void setClick(int click) {
		this.click = click;
	}

	/**
	 * sign is keyed on the userId argument plus the client key instead of the device type. Because
	 * it reads the parameter rather than the field, it does not depend on the order in which
	 * fields are assigned.
	 */
	public ClickFondReq(String userId,int click) {
		
		sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(userId +getClientKey())+getTime());
		this.userId = userId;
		// Throws NullPointerException if getLocalUser() returns null.
		this.clickUserId = MyApplication.getInstance().getLocalUser().getUserId();
		this.click = click;
	}
}
