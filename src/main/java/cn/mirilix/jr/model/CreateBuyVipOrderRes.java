/*
 * Response for creating a VIP purchase order, adding a Charge and an object string to BasicRes;
 * both stay null until their setters are called.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.model.data.Charge;
import cn.mirilix.jr.url.BasicRes;

public class CreateBuyVipOrderRes extends BasicRes {
	
	private Charge charge;

	public Charge getCharge() {
		return charge;
	}

	public void setCharge(Charge charge) {
		this.charge = charge;
	}
	
	private String object;

	public String getObject() {
		return object;
	}

	public void setObject(String object) {
		this.object = object;
	}

	
}
