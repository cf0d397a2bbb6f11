/*
 * Carries the returned HTML code string; getHtmlCode gives null until the field is filled.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicRes;

/**
 * 获取专题HTML代码
 */
public class TopicHTMLCodeRes extends BasicRes {
	private String htmlCode;

	public String getHtmlCode() {
		return htmlCode;
	}
}
