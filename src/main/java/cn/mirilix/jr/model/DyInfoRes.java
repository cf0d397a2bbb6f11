/*
 * Response that adds one DyInfo payload, dy, to what BasicRes carries.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.model.data.DyInfo;
import cn.mirilix.jr.url.BasicRes;

public class DyInfoRes extends BasicRes {
	private DyInfo dy;

	public DyInfo getDy() {
		return dy;
	}

	public void setDy(DyInfo dy) {
		this.dy = dy;
	}
	
}
