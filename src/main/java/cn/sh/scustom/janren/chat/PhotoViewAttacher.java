package cn.sh.scustom.janren.chat;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;

/**
 * Adds zooming to an ImageView through its image matrix: the picture is fitted to the view, can be
 * pinched between 1x and 3x, panned while larger than the view, and double-tapped between 1x and
 * 2x. A single tap performs the view's click.
 */
public class PhotoViewAttacher implements View.OnTouchListener {
	private static final float MIN_SCALE = 1f;
	private static final float MID_SCALE = 2f;
	private static final float MAX_SCALE = 3f;

	private final ImageView imageView;
	/** 把图片放进控件（等比居中） */
	private final Matrix baseMatrix = new Matrix();
	/** 用户的缩放和平移 */
	private final Matrix suppMatrix = new Matrix();
	private final Matrix drawMatrix = new Matrix();
	private final float[] values = new float[9];
	private final RectF displayRect = new RectF();
	private final ScaleGestureDetector scaleDetector;
	private final GestureDetector gestureDetector;

	public PhotoViewAttacher(ImageView imageView) {
		this.imageView = imageView;
		imageView.setScaleType(ImageView.ScaleType.MATRIX);
		imageView.setOnTouchListener(this);
		scaleDetector = new ScaleGestureDetector(imageView.getContext(),
				new ScaleGestureDetector.SimpleOnScaleGestureListener() {
					@Override
					public boolean onScale(ScaleGestureDetector detector) {
						zoomTo(getScale() * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
						return true;
					}
				});
		gestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				if (scaleDetector.isInProgress()) {
					return true;
				}
				// A mostly sideways drag the picture cannot follow goes to the parent, e.g. a
				// pager turning to the next picture.
				if (Math.abs(distanceX) > Math.abs(distanceY) && !canPanHorizontally(-distanceX)) {
					ViewParent parent = PhotoViewAttacher.this.imageView.getParent();
					if (parent != null) {
						parent.requestDisallowInterceptTouchEvent(false);
					}
				}
				suppMatrix.postTranslate(-distanceX, -distanceY);
				checkAndApply();
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				zoomTo(getScale() < MID_SCALE ? MID_SCALE : MIN_SCALE, e.getX(), e.getY());
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				PhotoViewAttacher.this.imageView.performClick();
				return true;
			}
		});
	}

	/**
	 * Refits the picture to the view and drops any zoom. Call after the drawable or the view size
	 * changes.
	 */
	public void update() {
		baseMatrix.reset();
		suppMatrix.reset();
		Drawable d = imageView.getDrawable();
		int vw = getViewWidth();
		int vh = getViewHeight();
		if (d != null && vw > 0 && vh > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
			baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
					new RectF(0, 0, vw, vh), Matrix.ScaleToFit.CENTER);
		}
		apply();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (imageView.getDrawable() == null) {
			return false;
		}
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			ViewParent parent = v.getParent();
			if (parent != null) {
				parent.requestDisallowInterceptTouchEvent(true);
			}
		}
		scaleDetector.onTouchEvent(event);
		gestureDetector.onTouchEvent(event);
		return true;
	}

	private float getScale() {
		suppMatrix.getValues(values);
		return values[Matrix.MSCALE_X];
	}

	/**
	 * 以 (x, y)（控件坐标）为中心缩放到 scale，限制在 1 到 3 倍之间
	 */
	private void zoomTo(float scale, float x, float y) {
		scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale));
		float factor = scale / getScale();
		suppMatrix.postScale(factor, factor, x - imageView.getPaddingLeft(), y - imageView.getPaddingTop());
		checkAndApply();
	}

	private boolean canPanHorizontally(float dx) {
		RectF rect = getDisplayRect();
		if (rect == null || rect.width() <= getViewWidth() + 0.5f) {
			return false;
		}
		if (dx > 0) {
			return rect.left < -0.5f;
		}
		if (dx < 0) {
			return rect.right > getViewWidth() + 0.5f;
		}
		return true;
	}

	/**
	 * Keeps the picture centred on an axis where it is smaller than the view, and without gaps at
	 * the edges where it is larger.
	 */
	private void checkAndApply() {
		RectF rect = getDisplayRect();
		if (rect != null) {
			int vw = getViewWidth();
			int vh = getViewHeight();
			float dx = 0;
			float dy = 0;
			if (rect.width() <= vw) {
				dx = (vw - rect.width()) / 2 - rect.left;
			} else if (rect.left > 0) {
				dx = -rect.left;
			} else if (rect.right < vw) {
				dx = vw - rect.right;
			}
			if (rect.height() <= vh) {
				dy = (vh - rect.height()) / 2 - rect.top;
			} else if (rect.top > 0) {
				dy = -rect.top;
			} else if (rect.bottom < vh) {
				dy = vh - rect.bottom;
			}
			suppMatrix.postTranslate(dx, dy);
		}
		apply();
	}

	private void apply() {
		drawMatrix.set(baseMatrix);
		drawMatrix.postConcat(suppMatrix);
		imageView.setImageMatrix(drawMatrix);
	}

	/**
	 * 图片当前在控件内容区中的位置，无图时为 null
	 */
	private RectF getDisplayRect() {
		Drawable d = imageView.getDrawable();
		if (d == null) {
			return null;
		}
		drawMatrix.set(baseMatrix);
		drawMatrix.postConcat(suppMatrix);
		displayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		drawMatrix.mapRect(displayRect);
		return displayRect;
	}

	private int getViewWidth() {
		return imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
	}

	private int getViewHeight() {
		return imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
	}

	/**
	 * 点击图片时的回调。单击现由 performClick 交给控件的 OnClickListener，本类不调用此接口
	 */
	public interface OnViewTapListener {
		/**
		 * @param x 点击位置（控件坐标）
		 */
		void onViewTap(View view, float x, float y);
	}
}
