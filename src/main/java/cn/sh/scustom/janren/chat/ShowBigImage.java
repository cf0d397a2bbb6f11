/*
 * Full-screen viewer for one image whose URI arrives in the url intent extra. It loads the image
 * with a progress listener that feeds a round progress bar. If either side of the result exceeds
 * 2000 pixels, it reloads the image once at reduced size. It closes on a tap of the image or the
 * back button. It also registers for the closeImageView action and records itself in the
 * application object, so that action can back out of the viewer.
 */
package cn.sh.scustom.janren.chat;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import cn.sh.scustom.janren.BasicActivity;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.observer.Observer;
import cn.sh.scustom.janren.observer.Observered;
import cn.sh.scustom.janren.widget.RoundProgressBar;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

public class ShowBigImage extends BasicActivity implements ImageLoadingProgressListener, ImageLoadingListener, Observered{

	private PhotoView image ;
	private RoundProgressBar pb ;
	/**
	 * Set after the first oversized reload, so the reload's own completion cannot trigger another
	 * one.
	 */
	private boolean re ;
	
	@Override
	protected int getActivityLayoutId() {
		
		// Registers for closeImageView and takes the application's picture-activity slot,
		// replacing any earlier viewer stored there.
		Observer.getInstance().addObservered(this, "closeImageView") ;
		
		MyApplication.getInstance().setPicActivity(this);
		return R.layout.activity_show_big_image ;
	}

	@Override
	protected void initComp() {
		
		image = (PhotoView) findViewById(R.id.image) ;
		pb = (RoundProgressBar) findViewById(R.id.pic_pb) ;
	}

	@Override
	protected void initListener() {
		
		image.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void initData() {
		
		String uri = getIntent().getStringExtra("url") ;
			
		ImageLoader instance = ImageLoader.getInstance() ;
		// Passes null options, so the loader's defaults apply; this activity serves as both the
		// completion listener and the progress listener.
		instance.displayImage(uri, image, null, this, this);
			
	}
	
	@Override
	public void onProgressUpdate(String imageUri, View view, int current,
			int total) {
		
		pb.setMax(total);
		pb.setProgress(current);
		
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		
		if(loadedImage != null ){
			// Example: a 4000x3000 result is redisplayed with decodeSize, which asks for
			// inSampleSize 2, giving about 2000x1500.
			if(!re && (loadedImage.getWidth() > 2000 || loadedImage.getHeight()> 2000)){
				re = true ;
				ImageLoader.getInstance().displayImage(imageUri, image, decodeSize(), this, this);
			}
			// Hidden on any non-null result, including the first oversized one while the reload
			// runs.
			pb.setVisibility(View.GONE);
		}
			
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		
	}
	
	private DisplayImageOptions decodeSize() {
		BitmapFactory.Options listOption = new BitmapFactory.Options();
		listOption.inJustDecodeBounds = false;
		listOption.inSampleSize = 2;
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheOnDisk(true)
				.decodingOptions(listOption)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.cacheInMemory(true)
	            .showImageForEmptyUri(R.drawable.pics_default)
	            .showImageOnFail(R.drawable.pics_default)
	            .showImageOnLoading(R.drawable.pics_default)
	            .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
	            .build();
		return options ;
	}

	@Override
	public void notifyObservedAction(String action) {
		
		// Acts on the instance stored in the application, which may be a different viewer from
		// this one. A finishing viewer is only dropped from the slot; a live one is backed out of.
		if(action.equals("closeImageView")){
			if(MyApplication.getInstance().getPicActivity() != null){
				if(MyApplication.getInstance().getPicActivity().isFinishing()){
					MyApplication.getInstance().setPicActivity(null);
				}
				else{
					try {
						MyApplication.getInstance().getPicActivity().onBackPressed();
					} catch (Exception e) {
						e.printStackTrace();
					}					
				}
			}					
		}
		
	}
}
