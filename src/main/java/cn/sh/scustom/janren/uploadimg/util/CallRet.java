/*
 * Carries an upload's response text; on failure IO.putFile stores the response info's text here.
 */
package cn.sh.scustom.janren.uploadimg.util;

/**
 * 上传结果: 七牛返回的响应内容; 失败时为错误说明
 */
public class CallRet {

	private String response;

	public CallRet(String response) {
		this.response = response;
	}

	public String getResponse() {
		return response;
	}
}
