/*
 * Holds one process-wide pair of string-to-string maps, reached through getInstance; the getters
 * return the live maps, so callers read and change them directly.
 */
package cn.sh.scustom.janren.model;

import java.util.HashMap;
import java.util.Map;

public class PicUploadIns
{
	private static PicUploadIns ourInstance = new PicUploadIns();
	// 图片临时上传路径
	private Map<String, String> postPicMap = new HashMap<String, String>();
	private Map<String, String> myPicMap = new HashMap<String, String>();

	public static PicUploadIns getInstance()
	{
		return ourInstance;
	}

	private PicUploadIns()
	{
	}

	public Map<String, String> getMyPicMap()
	{
		return myPicMap;
	}

	public Map<String, String> getPostPicMap()
	{
		return postPicMap;
	}


}
