/*
 * Request naming one localservicesId to delete; the id is stored after super(app), and no sign is
 * assigned here.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.MyApplication;

/** 表示删除驴好事 请求类 */
public class DelLocalServicesReq extends BasicReq {
	private String localservicesId;

	public DelLocalServicesReq(MyApplication app,String localservicesId) {
		super(app);
		this.localservicesId = localservicesId;
	}

	public String getLocalservicesId() {
		return localservicesId;
	}

	/**
	 * The setter replaces the id given to the constructor; nothing else depends on it.
	 */
	public void setLocalservicesId(String localservicesId) {
		this.localservicesId = localservicesId;
	}

}
