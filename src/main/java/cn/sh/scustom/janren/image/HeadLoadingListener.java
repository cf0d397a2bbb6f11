/*
 * Avatar loading callback: once a load succeeds into an ImageView, it shows a round copy of the
 * bitmap. Other views and null bitmaps keep whatever the loader set.
 */
package cn.sh.scustom.janren.image;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import cn.sh.scustom.janren.tools.BitmapTools;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 头像加载监听: 加载完成后把图片裁成圆形显示
 */
public class HeadLoadingListener extends SimpleImageLoadingListener {

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		if (view instanceof ImageView && loadedImage != null) {
			((ImageView) view).setImageBitmap(BitmapTools.toRoundBitmap(loadedImage));
		}
	}
}
