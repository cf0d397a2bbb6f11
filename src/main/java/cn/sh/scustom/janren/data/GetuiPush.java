/*
 * Models a pass-through push message: a status flag, a description, a numeric push type and a
 * GetuiData payload.
 */
package cn.sh.scustom.janren.data;

import cn.sh.scustom.janren.sqlite.getui.GetuiData;

/**
 * 个推透传消息
 */
public class GetuiPush {
	/**
	 * status and discribe have setters but no getters, so only type and data can be read back.
	 */
	private boolean status;
	private String discribe;
	// 推送类型
	private int type;
	private GetuiData data;

	public void setStatus(boolean status) {
		this.status = status;
	}

	public void setDiscribe(String discribe) {
		this.discribe = discribe;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public GetuiData getData() {
		return data;
	}

	public void setData(GetuiData data) {
		this.data = data;
	}
}
