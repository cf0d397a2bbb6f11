/*
 * Request to set the user's nickname within one group.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.tools.JRMD5;

public class SetGroupNickNameReq extends BasicReq {
	private String groupId;
	
	private String uGroupNickName;

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getUGroupNickName() {
		return uGroupNickName;
	}

	public void setUGroupNickName(String uGroupNickName) {
		this.uGroupNickName = uGroupNickName;
	}
	
	public SetGroupNickNameReq(MyApplication app,String groupId,String uGroupNickName){
		super(app);
		this.groupId = groupId;
		this.uGroupNickName = uGroupNickName;
		// Signed as hash(hash(getId() + clientKey) + time), with the id left by the base
		// constructor. groupId and the nickname are not part of the sign, so the setters can
		// change them without touching it.
		sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(getId() + getClientKey()) + getTime());
	}
	
}
