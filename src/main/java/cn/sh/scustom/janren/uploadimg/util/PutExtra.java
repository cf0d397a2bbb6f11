package cn.sh.scustom.janren.uploadimg.util;

import java.util.Map;

/**
 * 上传的附加参数
 */
public class PutExtra {

	/**
	 * 自定义变量, 键以 "x:" 开头; 上传凭证的 returnBody 引用它们时, 七牛在响应中原样带回
	 */
	public Map<String, String> params;

}
