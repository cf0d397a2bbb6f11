/*
 * Request that only passes the given application to BasicReq and adds no fields.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.MyApplication;

public class GetAllLocalTypesReq extends BasicReq {

	public GetAllLocalTypesReq(MyApplication app) {
		super(app);
	}
}
