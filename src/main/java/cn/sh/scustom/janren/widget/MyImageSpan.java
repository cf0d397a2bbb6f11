/*
 * ImageSpan that carries the bookkeeping for a picture placed in text: the local file path, fixed
 * at construction, plus the placeholder text and the upload key, which callers fill in later
 * through the setters.
 */
package cn.sh.scustom.janren.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.style.ImageSpan;

/**
 * 插入正文的图片：记下本地文件、正文中占位的 uri 路径，以及上传后七牛返回的 key
 */
public class MyImageSpan extends ImageSpan {
	/** 本地图片文件路径，用于上传 */
	private final String filePath;
	/** 正文中代表该图片的文字 */
	private String uriPath;
	/** 上传成功后的七牛 key，之前为 null */
	private String qiniuPath;

	public MyImageSpan(Context context, Bitmap b, int verticalAlignment, String filePath) {
		super(context, b, verticalAlignment);
		this.filePath = filePath;
	}

	public String getFilePath() {
		return filePath;
	}

	public String getUriPath() {
		return uriPath;
	}

	public void setUriPath(String uriPath) {
		this.uriPath = uriPath;
	}

	public String getQiniuPath() {
		return qiniuPath;
	}

	public void setQiniuPath(String qiniuPath) {
		this.qiniuPath = qiniuPath;
	}
}
