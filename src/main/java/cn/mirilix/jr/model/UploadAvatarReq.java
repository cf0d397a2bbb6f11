/*
 * Avatar upload request signed with the user id; it recomputes the sign whenever the id is changed
 * through setId, so sign and id stay matched.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.tools.JRMD5;

/**
 * 上传头像
 */
public class UploadAvatarReq extends BasicReq {
	private String pic;

	public UploadAvatarReq(MyApplication app, String pic) {
		super(app);
		this.pic = pic;
		sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(getId() + getClientKey()) + getTime());
	}

	public String getPic() {
		return pic;
	}

	@Override
	public void setId(String id) {
		super.setId(id);
		// Same formula as the constructor, run after super.setId so getId() already returns the
		// new id.
		sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(getId() + getClientKey()) + getTime());// 重新设置sign
	}
}
