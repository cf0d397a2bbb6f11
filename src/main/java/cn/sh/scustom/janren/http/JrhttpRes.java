/*
 * Base response callback that leaves both onJRHttpRequestSuccess variants empty, so subclasses
 * implement only the failure handler and responseResult.
 */
package cn.sh.scustom.janren.http;

import cn.mirilix.jr.url.BasicRes;

public abstract class JrhttpRes implements JRHTTPResponse{

	@Override
	public void onJRHttpRequestSuccess(String result, String className) {
	}

	@Override
	public void onJRHttpRequestSuccess(Object result, String className) {
	}

	@Override
	public abstract void onJRHttpRequestFailure(Throwable t, int errorNo, String strMsg,
			String className);

	public abstract void responseResult(boolean isSuccess, String reqUrl,BasicRes res);
}
