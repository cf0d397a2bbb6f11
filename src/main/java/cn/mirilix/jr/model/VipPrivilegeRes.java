/*
 * Response whose single payload is a VipVo held in the field object.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.model.data.VipVo;
import cn.mirilix.jr.url.BasicRes;

public class VipPrivilegeRes extends BasicRes {
	private VipVo object;

	public VipVo getObject() {
		return object;
	}

	public void setObject(VipVo object) {
		this.object = object;
	}
	
}
