/*
 * Request looking up schools by a name string, using the shared application instance and a
 * signature built in the constructor.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.tools.JRMD5;

/**
 * 根据名称获取学校列表
 */
public class GetSchoolListReq extends BasicReq {
	private String name; // 学校名称

	public GetSchoolListReq(String name) {
		super(MyApplication.getInstance());
		this.name = name;
		sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(getDeviceType() + getClientKey()) + getTime());
	}

	public String getName() {
		return name;
	}
}
