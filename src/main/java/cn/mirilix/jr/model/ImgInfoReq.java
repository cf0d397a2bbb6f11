/*
 * Carries an image id to fetch that image's info.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.tools.JRMD5;

/**
 * 获取照片信息
 */
public class ImgInfoReq extends BasicReq {
	private String imgId;

	public ImgInfoReq(MyApplication app, String imgId) {
		super(app);
		this.imgId = imgId;
		// Signed from getId() plus the client key rather than the device type, then with getTime()
		// appended and digested again.
		sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(getId() + getClientKey()) + getTime());
	}

	public String getImgId() {
		return imgId;
	}
}
