/*
 * Serializable block of a local's service introduction: a type code that says how to treat the
 * content, and the content itself, both settable.
 */
package cn.mirilix.jr.model.data;

import java.io.Serializable;

/**
 * 本地人服务介绍
 */
public class ServicesIntro implements Serializable {
	/**
	 * The int default 0 matches none of the listed types, so a block whose type was never set fits
	 * none of them.
	 */
	private int type;	// 类型 1:文字 2:本地图片 3:网络图片
	private String content;	// 内容

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
