/*
 * Response to a cancel-mark request, adding a relationId string to BasicRes.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicRes;

/**
 * 表示取消去往、到过 响应类
 */

public class CancelToRes extends BasicRes {
	private String relationId;

	public String getRelationId() {
		return relationId;
	}

	public void setRelationId(String relationId) {
		this.relationId = relationId;
	}

}
