/*
 * Shows a cover image with a play button, and plays the video only after downloading it to a local
 * file. On Android 6.0 and later, pressing play first checks storage write permission and requests
 * it if needed; then the download starts. Progress goes to a round progress bar. Success or
 * failure is posted to Handler h, which either starts playback from the file path or restores the
 * play button. After that, the MediaPlayer callbacks switch between player and cover: onPrepared
 * shows the player, and onCompletion brings back the cover and play button.
 */
package cn.sh.scustom.janren.fragment;

import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import cn.mirilix.alisa.debug.ToastUtil;
import cn.sh.scustom.janren.BasicFragment;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.dao.FileModel;
import cn.sh.scustom.janren.downloader.Downloader;
import cn.sh.scustom.janren.downloader.DownloaderCallback;
import cn.sh.scustom.janren.image.ImageOption;
import cn.sh.scustom.janren.tools.LogUtil;
import cn.sh.scustom.janren.widget.RoundProgressBar;

import com.nostra13.universalimageloader.core.ImageLoader;

public class VideoFragment extends BasicFragment implements MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener,
		MediaPlayer.OnPreparedListener{
	
	private VideoView vv;
	private View play;
	private ImageView iv;
	private String videoUri;
	private String picUrl;
	private RoundProgressBar pb;
	private View v_vv;
	
	/**
	 * picUrl is the cover image, and videoUri is what the downloader fetches. In onCreate, a
	 * missing value reads back as an empty string.
	 */
	public static VideoFragment getInstance(String picUrl,String videoUri){
		VideoFragment vf = new VideoFragment();
		Bundle b = new Bundle();
		b.putString("value", videoUri);
		b.putString("pic", picUrl);
		vf.setArguments(b);
		return vf;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		videoUri = getArguments().getString("value", "");
		picUrl = getArguments().getString("pic", "");
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected int getFragmentLayoutId() {
		return R.layout.fragment_video;
	}

	@Override
	protected void initComp() {
		v_vv = findViewById(R.id.v_vv);
		vv = (VideoView) findViewById(R.id.videoView);
		play = findViewById(R.id.play);
		iv = (ImageView) findViewById(R.id.iv);
		pb = (RoundProgressBar) findViewById(R.id.pb);
		
		// The fragment itself receives the player's completion, error and prepared events.
		vv.setOnCompletionListener(this);
		vv.setOnErrorListener(this);
		vv.setOnPreparedListener(this);
	}

	@Override
	protected void initListener() {
		play.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// A tap while playing pauses and returns to the cover. Otherwise, the tap shows
				// the progress bar and begins the download.
				if (vv.isPlaying()) {
					iv.setVisibility(View.VISIBLE);
					play.setVisibility(View.VISIBLE);
					vv.setVisibility(View.GONE);
					pb.setVisibility(View.GONE);
					vv.pause();
				} else {
					pb.setVisibility(View.VISIBLE);
					play.setVisibility(View.GONE);
					// Below Android 6.0, permissions are granted at install time, so the download
					// starts directly.
					if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
						int readPermit = ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE");
						if (readPermit!= PackageManager.PERMISSION_GRANTED) {
							// The answer arrives in onRequestPermissionsResult, which decides on
							// the first grant result alone.
							requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 11);
						} else {
							downloader();
						}
					} else {
						downloader();
					}
				}
			}
		});
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// An empty result array, as when the request is interrupted, counts as a denial and brings
		// the play button back.
		if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			downloader();
		} else {
			ToastUtil.toastShow(context, "操作尚未通过授权!");
			pb.setVisibility(View.GONE);
			play.setVisibility(View.VISIBLE);
		}
	}
	
	private void downloader() {
		Downloader.downloader(context, videoUri, new DownloaderCallback() {
			
			@Override
			public void onSuccess(int statusCode, FileModel file) {
				// Success and failure are posted to h with codes: what 0 means success with the
				// FileModel in obj, and what 1 means failure.
				android.os.Message msg = h.obtainMessage();
				msg.obj = file;
				msg.what = 0;
				h.sendMessage(msg);
			}
			
			@Override
			public void onProgress(long bytesWritten, long totalSize) {
				// Progress is updated directly rather than through h, so it runs on whichever
				// thread the downloader calls back on.
				pb.setProgress(bytesWritten);
				pb.setMax(totalSize);
			}
			
			@Override
			public void onFailure(int statusCode, Throwable error, FileModel file) {
				h.sendEmptyMessage(1);
			}
			
			@Override
			public void onAllSuccess() {}
		});
	}
	
	/**
	 * Made with the no-argument constructor, so it handles messages on the thread that constructs
	 * the fragment.
	 */
	private Handler h = new Handler(){
		@Override
		public void handleMessage(android.os.Message msg) {
			if (msg.what==0) {
				FileModel file = (FileModel) msg.obj;
				v_vv.setVisibility(View.VISIBLE);
				// Setting max and progress to the same total shows the bar as full once the file
				// is ready.
				pb.setMax(file.getTotalsize());
				pb.setProgress(file.getTotalsize());
				vv.setVideoPath(file.getFilePath());
				// VideoView prepares the file asynchronously and starts once it is ready.
				// onPrepared then hides the cover and the progress bar.
				vv.start();
				vv.requestFocus();
			} else if (msg.what==1) {
				ToastUtil.toastShow(context, "文件下载错误:");
				pb.setVisibility(View.GONE);
				play.setVisibility(View.VISIBLE);
			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected void initData() {
		
		ImageLoader.getInstance().displayImage(picUrl, iv, ImageOption.getInstance().getOptions_pics());
		// The controller and the VideoView are linked both ways, so the controller's buttons act
		// on this player.
		MediaController mc = new MediaController(context);
		vv.setMediaController(mc);
		mc.setMediaPlayer(vv);
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		//播放完毕了
		pb.setVisibility(View.GONE);
		iv.setVisibility(View.VISIBLE);
		play.setVisibility(View.VISIBLE);
		v_vv.setVisibility(View.GONE);
		vv.setBackgroundColor(Color.BLACK);
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		return false;
	}
	
	@Override
	public void onPrepared(MediaPlayer mp) {
		pb.setVisibility(View.GONE);
		v_vv.setVisibility(View.VISIBLE);
		iv.setVisibility(View.GONE);
		play.setVisibility(View.GONE);
		// The transparent background lets the video show through. onCompletion sets the background
		// back to black.
		vv.setBackgroundColor(Color.TRANSPARENT);
		LogUtil.printLogE("onPrepared", "mp");
	}
	
	private void playUI(){
		pb.setVisibility(View.GONE);
		vv.setVisibility(View.VISIBLE);
		iv.setVisibility(View.GONE);
		play.setVisibility(View.GONE);
	}
	
	private void stopUI() {
		pb.setVisibility(View.GONE);
		iv.setVisibility(View.VISIBLE);
		play.setVisibility(View.VISIBLE);
		vv.setVisibility(View.GONE);
	}
}
