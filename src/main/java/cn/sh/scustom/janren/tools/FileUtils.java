package cn.sh.scustom.janren.tools;

import android.content.Context;

import cn.sh.scustom.janren.MyApplication;

import java.io.File;

/**
 * 应用的文件目录: 拍照、裁剪、截图和下载的文件都放在这里
 */
public class FileUtils {

	/**
	 * 应用专属的外部存储目录 (Android/data/包名/files), 不可用时用内部存储; 不存在时创建
	 */
	public static File getRootFile() {
		Context context = MyApplication.getInstance();
		File root = context.getExternalFilesDir(null);
		if (root == null) {
			root = context.getFilesDir();
		}
		if (!root.exists()) {
			root.mkdirs();
		}
		return root;
	}

	/**
	 * 根目录下名为 name 的文件, 名字原样使用, 如 "a.png"; 只给出路径, 不创建文件
	 */
	public static File getFile(String name) {
		return new File(getRootFile(), name);
	}
}
