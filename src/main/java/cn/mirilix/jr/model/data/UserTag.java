/*
 * Single user tag holding only a name, readable through getName.
 */
package cn.mirilix.jr.model.data;

/**
 * 用户标签
 */
public class UserTag {
	private String name;	// 标签名

	public String getName() {
		return name;
	}
}
