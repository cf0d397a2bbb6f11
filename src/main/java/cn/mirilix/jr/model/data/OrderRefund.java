/*
 * Serializable refund listing holder with a url, an object string and a hasMore flag, each filled
 * through its own setter; no getters are declared here.
 */
package cn.mirilix.jr.model.data;

import java.io.Serializable;

/**
 * 退款信息
 */
public class OrderRefund implements Serializable {
	private String url;
	private String object;
	private boolean hasMore;

	public void setUrl(String url) {
		this.url = url;
	}

	public void setObject(String object) {
		this.object = object;
	}

	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
	}
}
