/*
 * Request deleting one photo by id, using the shared application instance and a signature built
 * once in the constructor.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.tools.JRMD5;

/**
 * 删除照片
 */
public class DelPhotoReq extends BasicReq {
	private String picId; // 照片id

	public DelPhotoReq(String picId) {
		super(MyApplication.getInstance());
		this.picId = picId;
		// The signature leaves out picId and covers device type, client key and time.
		sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(getDeviceType() + getClientKey()) + getTime());
	}

	public String getPicId() {
		return picId;
	}
}
