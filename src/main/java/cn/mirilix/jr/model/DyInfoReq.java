/*
 * Request holding one dyId, bound to the application singleton through BasicReq, with accessors
 * that only read or write that id.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.MyApplication;

public class DyInfoReq extends BasicReq {
    private String dyId;

	public DyInfoReq(String dyId) {
		super(MyApplication.getInstance());
		this.dyId=dyId;
	}

    public String getDyId() {
        return dyId;
    }

    public void setDyId(String dyId) {
        this.dyId = dyId;
    }
}
