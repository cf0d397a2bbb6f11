/*
 * Holds the upload token that IO.putFile sends to Qiniu with each upload.
 */
package cn.sh.scustom.janren.uploadimg.util;

/**
 * 七牛上传凭证
 */
public class Authorizer {

	private String uploadToken;

	public String getUploadToken() {
		return uploadToken;
	}

	public void setUploadToken(String uploadToken) {
		this.uploadToken = uploadToken;
	}
}
