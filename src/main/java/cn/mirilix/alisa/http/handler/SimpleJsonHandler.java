package cn.mirilix.alisa.http.handler;

import android.util.Log;

/**
 * JsonService 的回调, 在主线程调用: 成功时 onSuccess 收到返回的内容, 失败时 onFailure 收到异常, HTTP 状态码 (网络错误为 0) 和内容
 */
public abstract class SimpleJsonHandler {

	public abstract void resHandler(JsonRes res);

	public void onSuccess(String t) {
		resHandler(new JsonRes(t));
	}

	public void onFailure(Throwable t, int errorNo, String strMsg) {
		Log.w("SimpleJsonHandler", "request failed: " + errorNo + " " + strMsg, t);
	}
}
