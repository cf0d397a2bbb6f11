/*
 * Request naming the dyId to delete, stored after super(app); this constructor does not assign
 * sign.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.MyApplication;

public class DelDyReq extends BasicReq {

	private String dyId;

	public DelDyReq(MyApplication app, String dyId) {
		super(app);
		this.dyId = dyId;
	}

	public String getDyId() {
		return dyId;
	}

	public void setDyId(String dyId) {
		this.dyId = dyId;
	}

	

}
