/*
 * Parameterless request whose sign is derived from getId plus client key, then the time, not from
 * the device type.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.tools.JRMD5;

public class GetBanGroupsReq extends BasicReq {

	public GetBanGroupsReq() {
		sign = new JRMD5().getMD5ofStr(
				new JRMD5().getMD5ofStr(getId() + getClientKey()) + getTime());
	}
}
