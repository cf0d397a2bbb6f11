/*
 * Adds the file key to CallRet; IO.putFile builds it only for an OK response with a JSON body.
 */
package cn.sh.scustom.janren.uploadimg.util;

/**
 * 上传成功的结果: 响应内容 (JSON) 与文件在七牛上的 key
 */
public class UploadCallRet extends CallRet {

	private String key;

	public UploadCallRet(String key, String response) {
		super(response);
		this.key = key;
	}

	public String getKey() {
		return key;
	}
}
