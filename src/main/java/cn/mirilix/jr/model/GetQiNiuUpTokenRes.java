/*
 * Response carrying the upload token for Qiniu cloud storage.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicRes;

/**
 * 七牛上传Token
 */
public class GetQiNiuUpTokenRes extends BasicRes {
	private String uptoken; // 上传凭证

	public String getUptoken() {
		return uptoken;
	}
}
