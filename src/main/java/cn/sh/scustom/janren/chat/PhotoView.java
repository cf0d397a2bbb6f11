/*
 * Image view whose zooming and panning come from a PhotoViewAttacher, created once in the
 * constructor and asked to refit the picture when a drawable is set through setImageDrawable or
 * the view size changes.
 */
package cn.sh.scustom.janren.chat;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 可缩放的大图：双指缩放、双击放大/还原、放大后拖动，单击触发 OnClickListener
 */
public class PhotoView extends ImageView {
	private final PhotoViewAttacher attacher;

	public PhotoView(Context context) {
		this(context, null);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		attacher = new PhotoViewAttacher(this);
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		// The super constructor may set a drawable before the attacher exists.
		if (attacher != null) {
			attacher.update();
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The fit depends on the content size, so any zoom is dropped here.
		attacher.update();
	}
}
