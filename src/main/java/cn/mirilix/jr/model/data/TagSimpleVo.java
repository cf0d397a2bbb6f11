/*
 * Serializable tag holding only its name, exposed read-only through getTagName.
 */
package cn.mirilix.jr.model.data;

import java.io.Serializable;

/**
 * 标签
 */
public class TagSimpleVo implements Serializable {
	private String tagName;	// 标签名称

	public String getTagName() {
		return tagName;
	}
}
