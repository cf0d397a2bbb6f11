/*
 * Response that adds one ActionDetail, stored under the generic name object, to what BasicRes
 * holds.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.model.data.ActionDetail;
import cn.mirilix.jr.url.BasicRes;

public class GetGoodsDetailRes extends BasicRes{
	private ActionDetail object;

	public ActionDetail getObject() {
		return object;
	}

	public void setObject(ActionDetail object) {
		this.object = object;
	}
	
	
}
