/*
 * Header view for a topic detail screen: it inflates its own layout, shows HTML-formatted content,
 * a browse count, a strategy count and an image. Tapping the image opens an HTML page when a web
 * URL was supplied. The view registers itself as the image loader's listener, so once the bitmap
 * arrives it resizes the image to the bitmap's aspect ratio. The display metrics captured in init
 * are shared with that callback.
 */
package cn.sh.scustom.janren.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.activity.HtmlActivity;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 话题详情头部view
 * 
 */
public class HeadThemeDetail extends LinearLayout implements ImageLoadingListener{
	private TextView content;
	private ImageView iv;
	private TextView skip;//浏览次数
	private TextView num;//攻略数
	private DisplayMetrics dm;
	public HeadThemeDetail(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	public HeadThemeDetail(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public HeadThemeDetail(Context context) {
		super(context);
		init();
	}

	/**
	 * Screen metrics are read here so that onLoadingComplete can size the image later. The child
	 * fields are looked up only after inflate, because the views exist only from then on.
	 */
	private void init(){
		dm = new DisplayMetrics();
		WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(dm);
		inflate(getContext(), R.layout.head_theme_detail, this);
		content = (TextView) findViewById(R.id.content);
		iv = (ImageView) findViewById(R.id.iv);
		skip = (TextView) findViewById(R.id.skip);
		num = (TextView) findViewById(R.id.num);
	}
	
	/**
	 * Html.fromHtml turns markup in the content into styled text instead of showing the tags
	 * literally.
	 */
	public void setContentValue(String contentValue){
			content.setText(Html.fromHtml(contentValue));
	}
	
	public void setPicUrl(String ivUrl, final String webUrl){
		// Passing this as the listener routes load results to onLoadingComplete below, which
		// resizes or hides iv.
		ImageLoader.getInstance().displayImage(ivUrl, iv,this);
		iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A null or empty webUrl makes the tap do nothing, so the image is only clickable
				// in effect when a link exists.
				if(!TextUtils.isEmpty(webUrl)){
					getContext().startActivity(new Intent(getContext(), HtmlActivity.class).putExtra("value", webUrl));
				}
			}
		});
	}
	
	public void setStraNum(int nums){
		num.setText("攻略 "+nums);
	}
	
	public void setSkipNum(int num){
		skip.setText("浏览 "+num);
	}
	
	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		if(loadedImage != null){
			int h = loadedImage.getHeight();
			int w = loadedImage.getWidth();
			
			// Width is screen width minus the space_15dp dimension on both sides; height keeps the
			// bitmap's ratio. Example: 1080px screen, 45px dimension, 600x400 bitmap gives
			// (1080-90)*400/600 = 660. The multiply comes before the divide so integer math keeps
			// precision.
			int height = (dm.widthPixels-getResources().getDimensionPixelSize(R.dimen.space_15dp)*2)*h/w;
					
			ViewGroup.LayoutParams lp = view.getLayoutParams();
			lp.height = height;
			view.setLayoutParams(lp);
		}else{
			// A null bitmap hides the image entirely instead of leaving an empty frame.
			view.setVisibility(View.GONE);
		}
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}
	
}
