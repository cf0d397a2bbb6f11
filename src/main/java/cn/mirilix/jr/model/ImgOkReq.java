/*
 * Request that carries one image id, and signs itself when constructed.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.tools.JRMD5;

/**
 * 照片点赞
 */
public class ImgOkReq extends BasicReq {
	private String imgId;

	public ImgOkReq(MyApplication app, String imgId) {
		super(app);
		this.imgId = imgId;
		// The signature is the MD5 of the MD5 of getId() and getClientKey() joined, with getTime()
		// appended.
		sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(getId() + getClientKey()) + getTime());
	}

	public String getImgId() {
		return imgId;
	}
}
