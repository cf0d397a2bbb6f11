/*
 * Receives only whether a request succeeded, without any result data.
 */
package cn.sh.scustom.janren.imp;

/**
 * 请求结束后回传是否成功
 */
public interface ImpHttpSuccess {
	void getHttpState(boolean success);
}
