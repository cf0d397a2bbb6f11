/*
 * Holds a spot's name and type, both as plain strings with a getter and setter each.
 */
package cn.mirilix.jr.model.data;

public class Spot {

	private String spotsName;

	private String spotsType;

	public String getSpotsName() {
		return spotsName;
	}

	public void setSpotsName(String spotsName) {
		this.spotsName = spotsName;
	}

	public String getSpotsType() {
		return spotsType;
	}

	public void setSpotsType(String spotsType) {
		this.spotsType = spotsType;
	}
	
}
