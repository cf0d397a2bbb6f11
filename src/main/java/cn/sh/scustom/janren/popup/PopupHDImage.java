/*
 * Shows one image from a URL in a full-screen popup while a round progress bar tracks the
 * download. The constructor inflates the view, starts the load with this object as both loading
 * and progress listener, and then builds the window. Progress callbacks drive the bar, and a
 * completed load hides it. Tapping the image closes the window, and any close cancels a pending
 * load for the view.
 */
package cn.sh.scustom.janren.popup;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.image.ImageOption;
import cn.sh.scustom.janren.widget.RoundProgressBar;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

public class PopupHDImage implements ImageLoadingListener,ImageLoadingProgressListener{

	private PopupWindow pw;
	private DisplayMetrics dm;
	public PopupHDImage(Context c, String imgurl) {
		View v = LayoutInflater.from(c)
				.inflate(R.layout.highimageview, null);
		iv = (ImageView) v.findViewById(R.id.highimageview);
		pb = (RoundProgressBar) v.findViewById(R.id.pic_pb);
		final ImageLoader loader = ImageLoader.getInstance();

		dm = new DisplayMetrics();
		WindowManager wm = (WindowManager) c.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(dm);

		loader.displayImage(imgurl, iv, ImageOption.getInstance()
				.getOptions_pics(),this,this);
		// pw is assigned further down, but a click can only come once the window is shown, and by
		// then it is set.
		iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				pw.dismiss();
			}
		});
		
		
		// -1 is MATCH_PARENT for both sides, so the popup covers the screen; the true argument
		// makes it focusable.
		pw = new PopupWindow(v, -1, -1, true);
		pw.setAnimationStyle(R.style.PopupAnimation);
		pw.setBackgroundDrawable(new BitmapDrawable());
		pw.setOutsideTouchable(true);
		pw.setTouchable(true);

		// However the window closes, a pending load is cancelled so the loader stops updating this
		// view.
		pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
				
				@Override
				public void onDismiss() {
					loader.cancelDisplayTask(iv);
				}
			});
	}

	/**
	 * Shows the popup at the bottom of the window that holds the given view, with no offset.
	 */
	public void showPopup(View v) {
		if (pw != null) {
			pw.showAtLocation(v, Gravity.BOTTOM, 0, 0);
		}
	}

	public void dismiss() {
		// The bitmap stays in the loader's memory cache, which may hand it out again, and the view
		// still draws it while the window closes, so only the reference is cleared.
		loadedImage = null;
		
		pw.dismiss();
	}

	private RoundProgressBar pb;
	private Bitmap loadedImage;

	@Override
	public void onLoadingStarted(String imageUri, View view) {

	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// Only a delivered bitmap hides the progress bar; after a failure or cancel it stays
		// visible.
		if (loadedImage != null) {
			this.loadedImage = loadedImage;
			pb.setVisibility(View.GONE);
		}
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {

	}

	@Override
	public void onProgressUpdate(String imageUri, View view, int current,
			int total) {
		// Example: current 512 of total 2048 fills a quarter of the bar.
		pb.setMax(total);
		pb.setProgress(current);
	}
	
	private ImageView iv;
}
