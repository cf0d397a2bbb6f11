/*
 * Request that replaces a user's tags, given as one string, and signs it with the user id.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.tools.JRMD5;

public class UpdateTagsReq extends BasicReq {
	
	public String getTags() {
		return tags;
	}
	public void setTags(String tags) {
		this.tags = tags;
	}
	private String tags;

	public UpdateTagsReq(MyApplication app,String tags,String userId) {
		super(app);
		// The sign uses the userId parameter, so it does not matter that the fields are assigned
		// afterwards. Later calls to setUserId leave the sign unchanged.
		sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(userId + BasicReq.getClientKey()) + BasicReq.getTime());
		this.tags = tags;
		this.userId = userId;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	private String userId;
}
