/*
 * Holds an int actType together with an ActSup payload, each kept in a private field behind a
 * plain getter and setter.
 */
package cn.mirilix.jr.model.data;

import cn.mirilix.jr.model.data.postlistnew.ActSup;

public class AD {
	private int actType;
	private ActSup data;
	public int getActType() {
		return actType;
	}
	public void setActType(int actType) {
		this.actType = actType;
	}
	public ActSup getData() {
		return data;
	}
	public void setData(ActSup data) {
		this.data = data;
	}
	
}
