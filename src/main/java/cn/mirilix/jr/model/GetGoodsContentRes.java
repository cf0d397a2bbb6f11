/*
 * Response whose object field holds the detail content as HTML text.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicRes;

/**
 * 活动详情内容
 */
public class GetGoodsContentRes extends BasicRes {
	private String object; // 详情内容 (html)

	public String getObject() {
		return object;
	}
}
