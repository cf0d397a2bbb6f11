/*
 * Loads a chat image into an ImageView through the shared Universal Image Loader and makes it open
 * full screen when tapped. doInBackground only unpacks the seven execute arguments into fields.
 * onPostExecute then picks the local full-size file if it exists, else the thumbnail, and starts
 * the display. When loading completes, the bitmap is cached under the thumbnail path and a click
 * listener is attached; the click opens ShowBigImage and sends a read receipt for an unacked
 * received message.
 */
package cn.sh.scustom.janren.chat;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import cn.sh.scustom.janren.R;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;

public class LoadImageTask extends AsyncTask<Object, Void, Bitmap> implements ImageLoadingListener{

	private ImageLoader loader ;
	private ImageView iv = null;
	Context activity;
	EMMessage.ChatType chatType ;
	String localFullSizePath = null; // 本机绝对路径
	String thumbnailPath = null; // 本机缩略图路径
	String remotePath = null; // 服务器端路径
	EMMessage message = null;
	
	@Override
	protected Bitmap doInBackground(Object... arg0) {
		
		// Arguments must arrive in exactly this order: thumbnail path, full-size path, remote
		// path, chat type, ImageView, Context, message. An argument of the wrong type throws
		// ClassCastException.
		thumbnailPath = (String) arg0[0];
		localFullSizePath = (String) arg0[1];
		remotePath = (String) arg0[2];
		chatType = (EMMessage.ChatType) arg0[3];
		iv = (ImageView) arg0[4];
		activity = (Context) arg0[5];
		message = (EMMessage) arg0[6];
		
		File thumbFile = new File(thumbnailPath) ;
		
		
		return null;
	}

	protected void onPostExecute(Bitmap result) {
		super.onPostExecute(result);
		File file = new File(localFullSizePath);
		String url = null ;
		if (file.exists()) {
		    url = "file://" + localFullSizePath;
		} else {
			url = "file://" + thumbnailPath ;
		}
		
		BitmapFactory.Options listOption = new BitmapFactory.Options();
		listOption.inJustDecodeBounds = false;
		// Decodes at half the width and height, a quarter of the pixels, so a 2000x1500 source
		// becomes 1000x750.
		listOption.inSampleSize = 2;
		DisplayImageOptions options_bg = new DisplayImageOptions.Builder()
				  .cacheOnDisk(true)  
				  .decodingOptions(listOption)
				  .bitmapConfig(Bitmap.Config.RGB_565)
				  .cacheInMemory(true)  
		          .showImageForEmptyUri(R.drawable.homepage_top)
		          .showImageOnFail(R.drawable.homepage_top)
		          .showImageOnLoading(R.drawable.homepage_top)		          
		          .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
		          .build();;
		
		loader.displayImage(url, iv, options_bg, this);
		
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		
		// Runs on the UI thread before doInBackground, so loader is set by the time onPostExecute
		// and the loading callbacks use it.
		loader = ImageLoader.getInstance();
		
	}
	
	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		
	}
	

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		
		File file = loader.getDiskCache().get(imageUri).getAbsoluteFile();
		iv.setImageBitmap(loadedImage);
		// Keyed by the thumbnail path, the same value that is set as the view's tag below.
		ImageCache.getInstance().put(thumbnailPath, loadedImage);
		
		iv.setClickable(true);
		iv.setTag(thumbnailPath);
		iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (thumbnailPath != null){
					Intent intent = new Intent(activity, ShowBigImage.class);
					File file = new File(localFullSizePath);
					// Prefers the local full-size file; otherwise ShowBigImage is given the remote
					// path to load.
					if (file.exists()) {
						Uri uri = Uri.fromFile(file);
						intent.putExtra("url", "file://" + file.getPath());
					} else {
						intent.putExtra("url", remotePath);
					}
					if(message.getChatType() != EMMessage.ChatType.Chat){
					}
					
					// Marks the message acked locally before the receipt call, so later taps skip
					// this branch even if the call throws.
					if (message != null && message.direct() == EMMessage.Direct.RECEIVE && !message.isAcked()) {
						message.setAcked(true);
						try {
							EMClient.getInstance().chatManager().ackMessageRead(message.getFrom(), message.getMsgId());
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					activity.startActivity(intent);
				}
			}
		});
		
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		
	}
}
