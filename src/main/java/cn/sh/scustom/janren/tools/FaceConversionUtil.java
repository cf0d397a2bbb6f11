/*
 * Holds a table from emoji text to drawable resource id, shared through one lazily created
 * instance. getFileText must be called with a Context to fill it. Each asset line is split at its
 * first comma, the part before it is looked up as a drawable in the app package, and the trimmed
 * text after it becomes the key.
 */
package cn.sh.scustom.janren.tools;

import android.content.Context;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

/**
 * 表情对照表: 从 assets 的 emoji 文件读入, 每行 "图片名,[文字]", 如 "f_smile,[微笑]"
 */
public class FaceConversionUtil {

	private static final String FILE = "emoji";

	private static FaceConversionUtil instance;

	/** 表情文字 -> drawable 资源 id */
	private Map<String, Integer> emojiMap = new HashMap<String, Integer>();

	private FaceConversionUtil() {
	}

	public static synchronized FaceConversionUtil getInstace() {
		if (instance == null) {
			instance = new FaceConversionUtil();
		}
		return instance;
	}

	/**
	 * 读入表情文件; 文件不存在时表为空, 找不到图片的行被跳过
	 */
	public void getFileText(Context context) {
		// Lines are collected into a fresh map and swapped in at the end, so a reload replaces the
		// whole table instead of merging into it.
		Map<String, Integer> map = new HashMap<String, Integer>();
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(context
					.getAssets().open(FILE), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				int comma = line.indexOf(',');
				// Skips lines without a comma and lines whose comma comes first, which have an
				// empty image name.
				if (comma <= 0) {
					continue;
				}
				String name = line.substring(0, comma).trim();
				String text = line.substring(comma + 1).trim();
				int resId = context.getResources().getIdentifier(name,
						"drawable", context.getPackageName());
				// Names without a matching drawable give id 0 and are dropped, as are lines with
				// empty text; a repeated text keeps the id from its last line.
				if (resId != 0 && text.length() > 0) {
					map.put(text, resId);
				}
			}
		} catch (FileNotFoundException e) {
			// 没有表情文件: 表为空
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
				}
			}
		}
		// Also runs after a read error, so the lines read before the error are kept.
		emojiMap = map;
	}
}
