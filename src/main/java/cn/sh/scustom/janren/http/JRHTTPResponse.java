/*
 * Receives a request's outcome: a text or object result on success, or a throwable, error number
 * and message.
 */
package cn.sh.scustom.janren.http;

/**
 * 请求结果回调: className 是响应类的类名, 用来区分是哪个请求的结果
 */
public interface JRHTTPResponse {

	void onJRHttpRequestSuccess(String result, String className);

	void onJRHttpRequestSuccess(Object result, String className);

	void onJRHttpRequestFailure(Throwable t, int errorNo, String strMsg, String className);
}
