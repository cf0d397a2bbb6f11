/*
 * Wraps the raw response text for SimpleJsonHandler.resHandler, still unparsed.
 */
package cn.mirilix.alisa.http.handler;

/**
 * 服务器返回的原始内容
 */
public class JsonRes {
	private String content;

	public JsonRes(String content) {
		this.content = content;
	}

	public String getContent() {
		return content;
	}
}
