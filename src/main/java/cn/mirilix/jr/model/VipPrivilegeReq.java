/*
 * Request with no parameters of its own. Only its sign is set, from device type, client key and
 * time.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.tools.JRMD5;

public class VipPrivilegeReq extends BasicReq {
	public VipPrivilegeReq() {
		super();
		sign = new JRMD5().getMD5ofStr(new JRMD5().getMD5ofStr(getDeviceType()+BasicReq.getClientKey()) +getTime());
	}
	
}
