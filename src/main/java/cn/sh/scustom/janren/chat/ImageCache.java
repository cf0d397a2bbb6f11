/*
 * Keeps chat bitmaps in one shared LRU cache; the limit and each entry's cost are both counted in
 * bytes, so eviction follows memory use rather than entry count.
 */
package cn.sh.scustom.janren.chat;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * 聊天图片的内存缓存, 最多占用可用内存的八分之一, 超出时丢弃最久未用的
 */
public class ImageCache {

	private static ImageCache instance = null;

	private LruCache<String, Bitmap> cache;

	private ImageCache() {
		int maxSize = (int) (Runtime.getRuntime().maxMemory() / 8);
		cache = new LruCache<String, Bitmap>(maxSize) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				// Cost is row bytes times height, e.g. 100 rows of 400 bytes cost 40000.
				return value.getRowBytes() * value.getHeight();
			}
		};
	}

	public synchronized static ImageCache getInstance() {
		if (instance == null) {
			instance = new ImageCache();
		}
		return instance;
	}

	/**
	 * 以 key 存入图片, 返回该 key 原有的图片
	 */
	public Bitmap put(String key, Bitmap bitmap) {
		return cache.put(key, bitmap);
	}
}
