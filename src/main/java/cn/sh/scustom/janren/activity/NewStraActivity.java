/*
 * Lets the user write a text post with inline pictures and emoji, then publish it under the theme
 * id passed in the starting intent. Picking a picture decodes and shrinks it and inserts it into
 * the input as an image span whose text is the picture's Uri path. The same step requests an
 * upload token and uploads the file, then stores the returned key on the span. Publishing rewrites
 * each Uri path still in the text into a marker that carries that key, and sends the request
 * through JRHTTPAPIService; the result comes back through the JRHTTPResponse callbacks. The emoji
 * panel and the soft keyboard share one slot, switched by the KPSwitch helpers attached in
 * initData using the views found in initComp.
 */
package cn.sh.scustom.janren.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.text.style.DynamicDrawableSpan;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil;
import cn.dreamtobe.kpswitch.util.KeyboardUtil;
import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout;
import cn.mirilix.alisa.debug.ToastUtil;
import cn.mirilix.alisa.http.handler.JsonRes;
import cn.mirilix.alisa.http.handler.SimpleJsonHandler;
import cn.mirilix.alisa.http.jsonservice.JsonService;
import cn.mirilix.jr.model.GetQiNiuUpTokenReq;
import cn.mirilix.jr.model.GetQiNiuUpTokenRes;
import cn.mirilix.jr.model.PublishStraReq;
import cn.mirilix.jr.model.PublishStraRes;
import cn.mirilix.jr.model.data.Img;
import cn.mirilix.jr.url.BasicConfig;
import cn.sh.scustom.janren.BasicActivity;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.data.MultipleBimp;
import cn.sh.scustom.janren.data.PicType;
import cn.sh.scustom.janren.data.TypeFileLine;
import cn.sh.scustom.janren.http.JRHTTPAPIService;
import cn.sh.scustom.janren.http.JRHTTPResponse;
import cn.sh.scustom.janren.tools.FileUtils;
import cn.sh.scustom.janren.tools.JRErrorCode;
import cn.sh.scustom.janren.tools.LogUtil;
import cn.sh.scustom.janren.tools.Tools;
import cn.sh.scustom.janren.uploadimg.QiNiuUploadUtil;
import cn.sh.scustom.janren.view.ActionbarView;
import cn.sh.scustom.janren.widget.MyImageSpan;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadOptions;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.OnEmojiconClickedListener;
import com.rockerhieu.emojicon.emoji.Emojicon;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class NewStraActivity extends BasicActivity implements JRHTTPResponse
												,EmojiconsFragment.OnEmojiconBackspaceClickedListener
												, OnEmojiconClickedListener {
    private View rootView;
	private KPSwitchPanelLinearLayout mPanelRoot;

	private TextView  photo,biaoqing;
	/**
	 * This is static because the static getImage reads its width. It holds the view of the
	 * activity whose initComp ran last, until that activity is destroyed.
	 */
	private static EditText input;
	private Dialog pd;
	private ActionbarView actionbarView;
	private PublishStraReq req;
	private MyApplication app;
	private String themeId;
	private View emojiView;
	private int picCount=0;
	private String straData="";
	/**
	 * Every image span inserted so far, in insertion order. A span whose text was later deleted
	 * stays here, but publishing skips it because its path is no longer found in the text.
	 */
	private List<MyImageSpan> myImageSpans= new ArrayList<MyImageSpan>();
	/**
	 * Target files for the current pick. A photo click replaces it and onActivityResult reads it
	 * back.
	 */
	private PicType pic;
	/**
	 * One set of upload options shared by every upload; its progress handler ignores progress.
	 */
	private UploadOptions options = new UploadOptions(null, null, false,
			new UpProgressHandler() {
				public void progress(String key, double percent) {
				}
			}, null);
	/**
	 * Screen size, taken from the default display in initData.
	 */
	static int width;
	static int height;
	@Override
	protected int getActivityLayoutId() {
		return R.layout.activity_newstra;
	}

	@Override
	protected void initComp() {
		mPanelRoot =  (KPSwitchPanelLinearLayout) findViewById(R.id.panel_root);
		rootView=findViewById(R.id.rootView);
		mPanelRoot.setIgnoreRecommendHeight(true);
		app =MyApplication.getInstance();
		pd= Tools.createLoadingDialog(this, "正在发表..请稍后",false);
		input = (EditText)findViewById(R.id.newstra_input);
		photo=(TextView)findViewById(R.id.newstra_photo);
		actionbarView=(ActionbarView)findViewById(R.id.actionbar);
		biaoqing=(TextView)findViewById(R.id.newstra_biaoqing);
		emojiView=findViewById(R.id.comment_fl);
		final EmojiconsFragment emojicon = EmojiconsFragment.getInstance();
		emojicon.setOnBackAndClickListener(this,this);
		// The emoji grid goes into comment_fl, and this activity receives both its emoji clicks
		// and its backspace clicks.
		getSupportFragmentManager().beginTransaction().replace(R.id.comment_fl, emojicon).commit();
	}

	@Override
	protected void initListener() {
		actionbarView.setRightOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is shown before the checks, so each early exit below must dismiss it
				// again.
				pd.show();
				if(TextUtils.isEmpty(input.getText())){
					ToastUtil.toastShow(context, "写点什么吧");
					pd.dismiss();
				}else{
					CharacterStyle[] spans = input.getEditableText().getSpans(0, input.getText().length(), CharacterStyle.class);
					MyImageSpan[] s = input.getEditableText().getSpans(0, input.getText().length(), MyImageSpan.class);
					String data=input.getText().toString();
					// 把文本中的图片路径替换成七牛地址标记
					for(int i = 0;i<myImageSpans.size();i++){
						for(int j = 0;j<myImageSpans.size();j++){
							if(data.contains(myImageSpans.get(j).getUriPath())){
								if(myImageSpans.get(j).getQiniuPath() == null){
									ToastUtil.toastShow(context, "图片尚未上传完成,请稍后重试");
									pd.dismiss();
									return;
								}
								data = data.replace(myImageSpans.get(j).getUriPath(), "(~)"+myImageSpans.get(j).getQiniuPath()+"(*)"+2+"(~)");	
							}
						}
					}
					// The dialog stays open until onJRHttpRequestSuccess or onJRHttpRequestFailure
					// dismisses it.
					req = new PublishStraReq(app,themeId, "destinationId", data);
					JRHTTPAPIService.publishStra(NewStraActivity.this, req);
				}
			}
		});
		
		photo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				closeInput();
                // Both files are named from the same timestamp, with the crop file getting a "cut"
                // suffix. Request code 1 routes the result to case 1 in onActivityResult.
                MultipleBimp.drr.clear();//获取图片, 清空图片缓存
                long mm = System.currentTimeMillis();//获取当前的时间
				pic = new PicType(FileUtils.getFile(mm + ""), FileUtils.getFile(mm + "cut"));
				pic.setRequestCode(1);
                Intent ins = new Intent(Intent.ACTION_PICK, null);/*获取本地图片*/
                ins.setDataAndType(
                		MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        "image/*");
				startActivityForResult(ins, pic.getRequestCode());
			}
		});
	}

	@Override
	protected void initData() {
		KeyboardUtil.attach(this, mPanelRoot,
				new KeyboardUtil.OnKeyboardShowingListener() {
					@Override
					public void onKeyboardShowing(boolean isShowing) {
						LogUtil.printLogE(TAG, String.format("Keyboard is %s", isShowing? "showing" : "hiding"));
					}
				});
		// The biaoqing button toggles between the emoji panel and the keyboard. Focus is cleared
		// while the panel shows and requested back when switching to the keyboard.
		KPSwitchConflictUtil.attach(mPanelRoot, biaoqing, input,
				new KPSwitchConflictUtil.SwitchClickListener() {
					@Override
					public void onClickSwitch(boolean switchToPanel) {
						if (switchToPanel) {
							input.clearFocus();
						} else {
							input.requestFocus();
						}
					}
				});
		// Sent with the publish request; it is null if the intent carries no themeId.
		themeId = getIntent().getStringExtra("themeId");
		WindowManager wm = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		width = wm.getDefaultDisplay().getWidth();
		height = wm.getDefaultDisplay().getHeight();
	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        TypeFileLine line;
        // Cancelled picks are ignored.
        if (resultCode == RESULT_OK) {
            try {
                switch (requestCode) {
                	// When the crop file exists, it becomes both the original and the cut file of
                	// pic.
                	case 3:
		                	if(pic.getCutFile().exists()){
		                		File cut = pic.getCutFile();
		                		pic.setOriegnFile(cut);
		                		pic.setCutFile(cut);
		                		line = new TypeFileLine(TypeFileLine.TYPE_FILE, pic);
		                		line.setImg(new Img());
		                	}
                    	break;
                	case 1:
                    	// A null Uri leaves the pick without effect.
                    	Uri uri = data.getData();
                    	if (uri != null) {
                    		String filePath = Tools.getRealPath(this, uri);
                    		// If the real path cannot be resolved, pic keeps the timestamp-named
                    		// original file from the photo click, and that file is the one
                    		// uploaded.
                    		if(!TextUtils.isEmpty(filePath)){
                    			File tempFile = new File(filePath);
                    			pic.setOriegnFile(tempFile);
                    		}	
                    		File oriegnFile = pic.getOriegnFile();
							// Decoding reads from the Uri, not from the file. If decoding returns
							// null, getWidth throws and the catch below drops the pick.
							Bitmap bits = getBitmap(data.getData());
	                        int bitWidth=bits.getWidth();
	                        int bitHeight=bits.getHeight();
	                        float scaleWidth = (float) (bitWidth*0.7);
	                        float scaleHeight = (float) (bitHeight*0.7);
                        	Matrix mx = new Matrix();
	                        mx.postScale(scaleWidth, scaleHeight);
	                        // getImage recycles the bitmap it is given, so bits must be reassigned
	                        // to its result.
	                        bits = this.getImage(bits);
							SpannableString ss = getBitmapMime(bits, data.getData(),pic.getOriegnFile().getPath(),oriegnFile);
                    		insertIntoEditText(ss);
						}
                        break;
				}
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
	/**
	 * 根据Uri获取Bitmap
	 */
	private Bitmap getBitmap(Uri uri) {
		Bitmap bitmap = null;
		BitmapFactory.Options op = new BitmapFactory.Options();
		// The first decode reads only the bounds; with inJustDecodeBounds set, no pixels are
		// allocated.
		op.inJustDecodeBounds = true;
		Display d = getWindowManager().getDefaultDisplay();
		int dw = d.getWidth();
		int dh = d.getHeight();
		try (InputStream is = getContentResolver().openInputStream(uri)) {
			bitmap = BitmapFactory.decodeStream(is,null,op);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// For a 4000x3000 image on a 1080x1920 display, wRatio is ceil(3.70)=4 and hRatio is
		// ceil(1.56)=2.
		int wRatio = (int) Math.ceil(op.outWidth / (float) dw);
		int hRatio = (int) Math.ceil(op.outHeight / (float) dh);
		// The image is subsampled only when it exceeds the display in both directions; the example
		// above gets a sample size of 4+2=6. A 3000x1000 image gives hRatio 1, so it is decoded at
		// full size.
		if (wRatio > 1 && hRatio > 1) {
			op.inSampleSize = wRatio + hRatio;
		}
		op.inJustDecodeBounds = false;
		// The stream is opened again because the first pass consumed it.
		try (InputStream is = getContentResolver().openInputStream(uri)) {
			bitmap = BitmapFactory.decodeStream(is,null,op);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}
    /**
     * 将图片插入到EditText中
     */
    private void insertIntoEditText(SpannableString ss) {
        // The span goes in at the cursor.
        Editable et = input.getText();
        int start = input.getSelectionStart();
        et.insert(start, ss);
        input.setText(et);
        // Both newlines go at the end of the text, not right after the inserted image. The cursor
        // is then moved to the very end.
        input.append("\n");
        input.append("\n");
        input.setSelection(input.getText().toString().length());
    }
	/**
	 * 生成带图片的SpannableString，并开始上传该图片
	 * 
	 * @param bits 要显示的图片
	 * @param data 图片的Uri
	 * @param url 图片文件路径
	 * @param file 图片文件
	 * @return
	 */
	private SpannableString getBitmapMime(Bitmap bits, Uri data,String url,File file) {
		// The Uri path doubles as the span's text, which is the placeholder the publish step
		// searches for and replaces.
		String smile = data.getPath();
		final SpannableString ss = new SpannableString(smile);
        MyImageSpan g = new MyImageSpan(NewStraActivity.this, bits, DynamicDrawableSpan.ALIGN_BASELINE,url);
        g.setUriPath(smile);
        myImageSpans.add(g);
		ss.setSpan((g),0,smile.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// The upload starts as soon as the span exists, so the key may arrive before or after
		// publish is pressed.
		getQiNiuUpToken(g);
		return ss;
	}
	/**
	 * Re-encodes the bitmap as JPEG, at quality 50 if quality 100 exceeds 1024 KB, and decodes it
	 * back at sample size 1. It then hands the result to compressImage. It reads the static
	 * input's width, so input must be non-null, and it recycles the bitmap passed in.
	 */
	public static Bitmap getImage(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();  
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);  
        if( baos.toByteArray().length / 1024>1024) {//判断如果图片大于1M,进行压缩避免在生成图片（BitmapFactory.decodeStream）时溢出  
            baos.reset();//重置baos即清空baos  
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);//这里压缩50%，把压缩后的数据存放到baos中  
        }  
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());  
        BitmapFactory.Options newOpts = new BitmapFactory.Options();  
        //开始读入图片，此时把options.inJustDecodeBounds 设回true了  
        newOpts.inJustDecodeBounds = true;  
        // This bounds-only pass returns no bitmap, so the stream is rebuilt before the real
        // decode.
        Bitmap bitmap2 = BitmapFactory.decodeStream(isBm, null, newOpts);
        newOpts.inJustDecodeBounds = false;  
        newOpts.outWidth = input.getWidth();
        int be = 1;  
        newOpts.inSampleSize = be;//设置缩放比例   
        //重新读入图片，注意这次堆要把options.inJustDecodeBounds 设为 false哦  
        isBm = new ByteArrayInputStream(baos.toByteArray());  
        bitmap2 = BitmapFactory.decodeStream(isBm, null, newOpts);  
        try {
			isBm.close();
		} catch (IOException e) {
			e.printStackTrace();
		} 
		// The caller's bitmap is recycled here and must not be drawn afterwards.
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
        //压缩好比例大小后再进行质量压缩  
        return compressImage(bitmap2);
    }
	/**
	 * Finds a JPEG quality that brings the image under 100 KB and returns a fresh decode of it,
	 * recycling the input. The first pass repeats quality 100, then steps down 90, 80 and so on. A
	 * 350 KB image that fits at 70 stops after the pass at 70. Quality 0 is the last try, even if
	 * the result is still too big.
	 */
	public static Bitmap compressImage(Bitmap image) {
		 
	    ByteArrayOutputStream baos = new ByteArrayOutputStream();  
	    image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
	    int options = 100;
	    while ( baos.toByteArray().length / 1024>100 && options >= 0) {  //循环判断如果压缩后图片是否大于100kb,大于继续压缩         
	    	baos.reset();//重置baos即清空baos  
	        image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中  
	        options -= 10;//每次都减少10  
	    }  
	    ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中  
	    Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);
	    try {
			baos.close();
		} catch (IOException e) {
			e.printStackTrace();
		} 
	    try {
			isBm.close();
		} catch (IOException e) {
			e.printStackTrace();
		} 
		if (image != null && !image.isRecycled()) {
			image.recycle();
		}
	    return bitmap;  
	}  
    /**
     * Sends a token request for this span. Only a 2000 status starts an upload. Any other outcome
     * leaves the span without a key, so publishing stays blocked while its path is in the text.
     */
    private void getQiNiuUpToken(final MyImageSpan span){
		final GetQiNiuUpTokenReq urlreq = new GetQiNiuUpTokenReq();
		JsonService.getInstance().post(BasicConfig.getQiNiuUpToken, urlreq,new SimpleJsonHandler() {
			@Override
			public void resHandler(JsonRes jsonRes) {}

			@Override
			public void onSuccess(String t) {
				GetQiNiuUpTokenRes res = Tools.json2Obj(t,GetQiNiuUpTokenRes.class);
				if (res != null
						&& res.getStatusCode() == JRErrorCode.STATUS_2000.getValue()) {//图片上传到七牛
					// The file uploaded is the path given to the span in getBitmapMime, not the
					// content behind the Uri.
					File ff = new File(span.getFilePath());
					String uptoken = res.getUptoken();
					QiNiuUploadUtil.doUploadFile(ff,"stra/",uptoken , new UpCompletionHandler(){
						@Override
						public void complete(String key, ResponseInfo info,JSONObject response) {
							// On a failed upload the span keeps its previous qiniuPath, and
							// publishing is held back while it is unset.
							if (info.isOK()) {
								span.setQiniuPath(key);
							}
						}
					}, NewStraActivity.this.options,false);
				}
            }
		});
    }
	@Override
	public void onJRHttpRequestSuccess(String result, String className) {
	}
	@Override
	public void onJRHttpRequestSuccess(Object result, String className) {
		// Only publish responses are handled here; the dialog is dismissed whatever the status.
		if (className.equals(PublishStraRes.class.getName())) {
			pd.dismiss();
			PublishStraRes res = (PublishStraRes) result;
			// On status 2000 the activity closes. Otherwise it stays open with the text intact, so
			// the user can retry.
			if (res != null && res.getStatusCode() == JRErrorCode.STATUS_2000.getValue()){
				ToastUtil.toastShow(context, "发布成功");
				finish();
			} else {
				ToastUtil.toastShow(context, "发布失败,请重试");
			}
		}
	}

	@Override
	public void onJRHttpRequestFailure(Throwable t, int errorNo, String strMsg,
			String className) {
		// A failure only closes the dialog, with no message to the user.
		if (pd != null && pd.isShowing()) {
			pd.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The static view is cleared only when it belongs to this activity, so a newer instance's
		// view is not dropped when an older one is destroyed.
		if (input != null && input.getContext() == this) {
			input = null;
		}
	}
    @Override
    public void onEmojiconBackspaceClicked(View v) {
        EmojiconsFragment.backspace(input);
    }

    @Override
    public void sendMessage() {
    }

    @Override
    public void onBackPressed() {
        // While the emoji panel shows, back hides it together with the keyboard instead of leaving
        // the activity.
        if (mPanelRoot.getVisibility() == View.VISIBLE) {
            KPSwitchConflictUtil.hidePanelAndKeyboard(mPanelRoot);
        } else {
            super.onBackPressed();
        }
    }

    @Override
	public void onEmojiconClicked(Emojicon emojicon, boolean isDelet) {
		// A delete cell removes a character exactly as the backspace button does.
		if (isDelet) {
            EmojiconsFragment.backspace(input);
        } else {
            EmojiconsFragment.input(input, emojicon);
        }
	}
}
