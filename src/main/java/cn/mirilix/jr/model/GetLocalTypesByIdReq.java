/*
 * Request with no fields of its own that only hands the MyApplication instance to BasicReq.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.MyApplication;

public class GetLocalTypesByIdReq extends BasicReq {
	public GetLocalTypesByIdReq(MyApplication instance) {
		super(instance);
	}
}
