/*
 * Request to change the profile-page background to pic, signed at construction from id, client key
 * and time.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.tools.JRMD5;

/**
 * 更改用户个人主页背景
 */
public class UploadMainReq extends BasicReq {
	private String pic;// 背景图

	public UploadMainReq(String pic) {
		super(MyApplication.getInstance());
		this.pic = pic;
		// This class has no setId override, unlike UploadAvatarReq, so it computes the sign only
		// here, from the id present at this point.
		sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(getId() + getClientKey()) + getTime());
	}

	public String getPic() {
		return pic;
	}
}
