package cn.sh.scustom.janren.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.mirilix.alisa.debug.ToastUtil;
import cn.sh.scustom.janren.BasicActivity;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.popup.PopupShare;
import cn.sh.scustom.janren.tools.FileUtils;
import cn.sh.scustom.janren.widget.MyDialog;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.sina.weibo.sdk.api.share.IWeiboHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@SuppressLint("SetJavaScriptEnabled")
public class HtmlActivity extends BasicActivity implements IWeiboHandler {
	/**
	 * Message codes the handler switches on: share button visibility, back press, and opening the
	 * stored url.
	 */
	public final static int WHAT_RIGHT_BUTTON = 1;
	public final static int WHAT_ONBACKPRESS = 2;
	public final static int WHAT_OPEN_URL = 3;
	/**
	 * Values of the "type" intent extra; initComp checks the first two, hiding the share button or
	 * the whole action bar.
	 */
	public final static String TYPE_ACTION_NOSHARE = "action_no_share";
	public final static String TYPE_ACTION_NOTITLE = "no_title";
	public final static String TYPE_ACTION_SHARE = "action_share";
	public final static String TYPE_CLIENT_SHARE = "client_share";
	private WebView wv,wv2;
	private TextView title,close;
	public TextView share;
	private View back,actionbar;
	private File file;
	private PopupShare ppShare;
	private MyDialog dialog;
	private String url,type;
	private String mCurrentUrl;
	private MyApplication app;
	private RelativeLayout container;
	private boolean isNav,isNewWindow,isLoaded;
	/**
	 * A no-argument Handler binds to the looper of the thread that builds the activity. Queued
	 * messages therefore change views on that thread, not on the caller's.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// msg.obj must be a Boolean, as showRightButton sends; a null obj would fail to unbox
			// here.
			case WHAT_RIGHT_BUTTON:
				boolean b = (Boolean) msg.obj;
				if(b){
					share.setVisibility(View.VISIBLE);
				}else{
					share.setVisibility(View.INVISIBLE);
				}
				break;
			case WHAT_ONBACKPRESS:
				onBackPressed();
				break;
			// Reads the url, isNewWindow, isNav and isLoaded fields that openUrl sets just before
			// it posts this message.
			case WHAT_OPEN_URL:
				if(isNewWindow){
					// Loading into wv2 defers the new screen: MyWebViewClient.onPageFinished
					// starts it once wv2 has finished the page.
					if(isLoaded){
						wv2.loadUrl(url);
					}else{
						// If nothing is to be preloaded, a new HtmlActivity is started right away
						// with the same url and nav flag.
						startActivity(new Intent(context, HtmlActivity.class).putExtra("url", url).putExtra("isnav", isNav));
					}
				}else{
					// Without a new window the link replaces the page in the main view, which adds
					// to its back history.
					wv.loadUrl(url);
				}
				break;
			}
		}
	};

	@Override
	protected int getActivityLayoutId() {
		return R.layout.activity_html;
	}

	@Override
	public void initComp() {
		ppShare = new PopupShare(context, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		app = MyApplication.getInstance();
		actionbar = findViewById(R.id.html_actionbar);
		back = findViewById(R.id.html_back);
		title = (TextView) findViewById(R.id.html_title);
		wv = (WebView) findViewById(R.id.html_webview);
		wv2 = (WebView) findViewById(R.id.html_webview2);
		share = (TextView) findViewById(R.id.html_share);
		container = (RelativeLayout) findViewById(R.id.html_container);
		close = (TextView) findViewById(R.id.html_close);
		// A null url would reach wv.loadUrl below unchecked.
		url = getIntent().getStringExtra("url");
		type = getIntent().getStringExtra("type");
		isNav = getIntent().getBooleanExtra("isnav", false);
		// Only one of the two types applies. A missing type leaves both the share button and the
		// action bar visible.
		if(TYPE_ACTION_NOSHARE.equals(type)){
			share.setVisibility(View.GONE);
		}else if(TYPE_ACTION_NOTITLE.equals(type)){
			actionbar.setVisibility(View.GONE);
		}
		wv.setWebViewClient(new MyWebViewClient());
		wv.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String t) {
				super.onReceivedTitle(view, t);
				title.setText(t);
			}
		});
		// The drawing cache is built in advance because saveDetailByPic reads the page from it
		// when sharing.
		wv.setDrawingCacheEnabled(true);
		wv.buildDrawingCache();
		wv.getSettings().setJavaScriptEnabled(true);
		wv.getSettings().setDefaultTextEncodingName("utf-8");
		wv.getSettings().setBlockNetworkImage(false);
		// Every load goes to the network and skips the HTTP cache.
		wv.getSettings().setCacheMode(android.webkit.WebSettings.LOAD_NO_CACHE);
		wv.getSettings().setSupportZoom(true);
		wv.getSettings().setUseWideViewPort(true);
		wv.getSettings().setLoadWithOverviewMode(true);
		WebSettings webSettings = wv.getSettings();
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		// JavaScript on the page reaches the bridge as window.jrbridge; the bridge gets this view
		// and the shared handler.
		wv.addJavascriptInterface(new JrBridge(this, wv, handler), "jrbridge");
		wv.loadUrl(url);
	}// End initComp

	@Override
	public void initData() {
		webview2Config();
		// In nav mode the title text is hidden, but onReceivedTitle still sets it.
		title.setVisibility(isNav?View.GONE:View.VISIBLE);
	}// End initData
	
	/**
	 * Mirrors the main view's settings so a page staged in wv2 behaves as it would in wv. Its
	 * title callback leaves the header text as it is.
	 */
	private void webview2Config() {
		wv2.setWebViewClient(new MyWebViewClient());
		wv2.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String t) {
				super.onReceivedTitle(view, t);
			}
		});
		wv2.setDrawingCacheEnabled(true);
		wv2.buildDrawingCache();
		wv2.getSettings().setJavaScriptEnabled(true);
		wv2.getSettings().setDefaultTextEncodingName("utf-8");
		wv2.getSettings().setBlockNetworkImage(false);
		wv2.getSettings().setCacheMode(android.webkit.WebSettings.LOAD_NO_CACHE);
		wv2.getSettings().setSupportZoom(true);
		wv2.getSettings().setUseWideViewPort(true);
		wv2.getSettings().setLoadWithOverviewMode(true);
		WebSettings webSettings = wv2.getSettings();
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		wv2.addJavascriptInterface(new JrBridge(this, wv2, handler), "jrbridge");
	}

	@Override
	public void initListener() {
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Disabled so repeated taps cannot open the popup twice; the dismiss listener
				// below enables it again.
				share.setEnabled(false);
				saveDetailByPic();
				// Title and content are both the page title, and the image is the snapshot file
				// that saveDetailByPic just wrote or kept.
				ppShare.setShareData(1, wv.getTitle(), wv.getTitle(), file, wv.getUrl());
				ppShare.showAtLocation(v, 0, 0, 0);
				// Set after showing, but it still runs on every later dismiss of this popup.
				ppShare.setOnDismissListener(new PopupWindow.OnDismissListener() {
					
					@Override
					public void onDismiss() {
						share.setEnabled(true);
					}
				});
			}
		});
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	/**
	 * Unlike the share button, this shares given data: the image is downloaded first, and the
	 * popup receives the cached file of that download.
	 */
	public void actionShare(final String title,final String imageURL,final String content,final String shareLink){
		share.setEnabled(false);
		ToastUtil.toastShow(context, "请稍后...");
		
		ImageLoader.getInstance().loadImage(imageURL,  new ImageLoadingListener() {
			@Override
			public void onLoadingStarted(String imageUri, View view) {}
			@Override
			public void onLoadingFailed(String imageUri, View view,
					FailReason failReason) {
				// A failed download puts the share button back; a cancelled load leaves it
				// disabled.
				share.setEnabled(true);
			}
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				// The popup gets the disk-cache file for the image rather than the decoded Bitmap.
				ppShare.setShareData(1, title, content, ImageLoader.getInstance().getDiskCache().get(imageUri), shareLink);
				ppShare.showAtLocation(share, 0, 0, 0);
			}
			@Override
			public void onLoadingCancelled(String imageUri, View view) {}
		});

	}
	private class MyWebViewClient extends WebViewClient {
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Clears any network block once a page has loaded, in either view.
			view.getSettings().setBlockNetworkLoads(false);
			// Only wv2 starts a new screen here, and only after a new-window openUrl loaded into
			// it; plain navigation in wv is unaffected.
			if(isNewWindow && view.getId() == R.id.html_webview2){
				startActivity(new Intent(context, HtmlActivity.class).putExtra("url", url).putExtra("isnav", isNav));
			}
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning false lets the WebView itself load each clicked link in the same view.
			return false;
		}
		
		@Override
		public void onReceivedError(WebView view, int errorCode,String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			ToastUtil.toastShow(context, description);
		}
		
		@Override
		public void doUpdateVisitedHistory(WebView view, String url,boolean isReload) {
			try {
				// Always reads the main view's title, even when wv2 calls back; an exception here
				// is only printed.
				HtmlActivity.this.title.setText(wv.getTitle());
			} catch (Exception e) {
				e.printStackTrace();
			}
			super.doUpdateVisitedHistory(view, url, isReload);
		}
	}

	@Override
	public void onBackPressed() {
		try {
			if (wv != null) {
				// Page history comes first. When the view steps back, the close button appears so
				// the user can leave the screen in one tap.
				if(wv.canGoBack()){
					close.setVisibility(View.VISIBLE);
					wv.goBack();
				} else {
					// The popup is dismissed only once there is no page history to go back
					// through; otherwise the first press goes back a page.
					if (ppShare.isShowing()) {
						ppShare.dismiss();
					} else {
						super.onBackPressed();
					}
				}
			} else {
				if (ppShare.isShowing()) {
					ppShare.dismiss();
				} else {
					super.onBackPressed();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		// Both views are destroyed and set to null; onBackPressed checks wv for null.
		if (wv != null) {
			wv.destroy();
		}
		wv = null;
		if (wv2 != null) {
			wv2.destroy();
		}
		wv2 = null;
		super.onDestroy();
	}

	/**
	 * Safe to call from any thread that can post to the handler; the visibility change happens in
	 * handleMessage.
	 */
	public void showRightButton(boolean show) {
		Message msg = handler.obtainMessage();
		msg.obj = show;
		msg.what = WHAT_RIGHT_BUTTON;
		handler.sendMessage(msg);
	}

	private void saveDetailByPic() {
		// A new snapshot is taken if there is no file, the file was deleted, or the page URL
		// changed since the last capture. Otherwise the earlier file is reused.
		if(file == null || !file.exists() || mCurrentUrl == null || !mCurrentUrl.equals(wv.getUrl())){
			mCurrentUrl = wv.getUrl();
			// The file name is the current time in milliseconds, so each new capture gets its own
			// name.
			file = FileUtils.getFile(System.currentTimeMillis() + "");
			wv.setDrawingCacheEnabled(true);
			// Rebuilding the cache makes the snapshot show the page as it is now, not an older
			// frame.
			wv.destroyDrawingCache();
			wv.buildDrawingCache();
			Bitmap cache = wv.getDrawingCache();
			try (FileOutputStream out = new FileOutputStream(file)) {
				// JPEG at quality 80; the stream is closed even if compression fails, and an
				// IOException is only printed.
				cache.compress(Bitmap.CompressFormat.JPEG,80, out);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**加载链接，可在新界面中打开*/
	public void openUrl(String url,boolean isNewWindow,boolean isNav,boolean b) {
		// These fields are read later in handleMessage, so a second call before the message runs
		// overwrites them.
		this.url = url;
		this.isNewWindow = isNewWindow;
		this.isNav = isNav;
		isLoaded = b;
		// isLoaded (b) chooses in the handler between staging in wv2 and starting a new screen at
		// once.
		handler.sendEmptyMessage(WHAT_OPEN_URL);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent in) {
		super.onActivityResult(requestCode, resultCode, in);
		if(ppShare != null && ppShare.getTencent() != null){
		}
	}
}// End class
