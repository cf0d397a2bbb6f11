/*
 * Subscription list request that adds only a constructor taking the app.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.MyApplication;

public class SubsbribeListReq extends BasicReq {

	public SubsbribeListReq(MyApplication app) {
		super(app);
	}
}
