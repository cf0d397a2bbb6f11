/*
 * Screen where the user writes a hotel review with a star rating and up to eight photos, then
 * submits it. Each photo is added to list_pic as a type 3 item. packageFiles or getFailFile
 * registers it in the shared UploadImgSingleton model map under a remote "posts/..." name and sets
 * the current batch of paths, then UploadImgFileService is started with an upload token that is
 * either newly fetched or cached. The receiver br watches the service's broadcasts and records
 * each finished file's web path in PicUploadIns, or marks it as failed, and the grid redraws to
 * show progress or a retry icon. evaluateHotel sends the text, the rating, the order ids and the
 * web paths of the uploaded photos.
 */
package cn.sh.scustom.janren.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import cn.mirilix.alisa.debug.ToastUtil;
import cn.mirilix.jr.model.GetQiNiuUpTokenRes;
import cn.mirilix.jr.model.data.HotelOrderVo;
import cn.mirilix.jr.url.BasicRes;
import cn.sh.scustom.janren.BasicActivity;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.data.MultipleBimp;
import cn.sh.scustom.janren.data.PicImg;
import cn.sh.scustom.janren.data.UploadImgModel;
import cn.sh.scustom.janren.http.JRHTTPAPIService;
import cn.sh.scustom.janren.http.JrhttpRes;
import cn.sh.scustom.janren.image.ImageOption;
import cn.sh.scustom.janren.model.PicUploadIns;
import cn.sh.scustom.janren.popup.PopPicCamera;
import cn.sh.scustom.janren.task.UploadImgFileService;
import cn.sh.scustom.janren.task.UploadImgSingleton;
import cn.sh.scustom.janren.tools.DisplayUtil;
import cn.sh.scustom.janren.tools.FileUtils;
import cn.sh.scustom.janren.tools.JRErrorCode;
import cn.sh.scustom.janren.tools.LogUtil;
import cn.sh.scustom.janren.tools.PermissionUtil;
import cn.sh.scustom.janren.view.ActionbarView;
import cn.sh.scustom.janren.widget.UploadProgressBar;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 酒店评价
 */
public class HostelCommentActivity extends BasicActivity {
	private ActionbarView actionbarView;
	private ImageView point;
	private RatingBar seekBar;
	private EditText input;
	private GridView gridView;
	private View commit;
	private PicAdapter adapter;
	/**
	 * Holds only picked photos, all of type 3; the "add" tile of type 1 is built by the adapter
	 * and never stored here.
	 */
	private List<PicImg> list_pic;
	/**
	 * Side length in pixels of each grid cell, computed once in initData and applied to every
	 * bound cell.
	 */
	private int picH;

	/**
	 * Star images indexed by rating minus one, with the index floored at 0; five entries cover
	 * ratings 1 to 5.
	 */
	private int[] points = { R.drawable.rating_com1, R.drawable.rating_com2,
			R.drawable.rating_com3, R.drawable.rating_com4,
			R.drawable.rating_com5, };
	private HotelOrderVo hotelOrderVo;

	/**
	 * Last token that was fetched with status 2000; a failed fetch leaves it unchanged so uploads
	 * can still start with it.
	 */
	private String uptoken;

	private class PicAdapter extends BaseAdapter{

		/**
		 * The count includes a trailing add tile while there is room. For example, 0 photos give 1
		 * (add tile only), 3 photos give 4, and 8 photos give 8 with no add tile.
		 */
		@Override
		public int getCount() {
			int i = list_pic.size();
			if (i == 0) {
				i = 1;
			} else if (list_pic.size() < maxPicSize) {
				i = list_pic.size() + 1;
			}
			return i;
		}

		@Override
		public PicImg getItem(int position) {
			PicImg picImg = null;
			if (list_pic.size() == 0) {
				picImg = new PicImg();
				picImg.setType(1);
				picImg.setOriegnPath("drawable://" + R.drawable.add_photo_hostel_com);
			}else
			{
				try {
					picImg=list_pic.get(position);
				} catch (Exception e) {
					picImg = new PicImg();
					picImg.setType(1);
					picImg.setOriegnPath("drawable://" + R.drawable.add_photo_hostel_com);
				}
			}
			return picImg;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Binds one cell using a Hold view holder stored in the view's tag, so recycled cells skip
		 * inflation and findViewById.
		 */
		@Override
		public View getView(final int position, View v, ViewGroup arg2) {
			Hold h;
			if (v == null) {
				v = View.inflate(context, R.layout.adapter_picsitem_addpost, null);
				h = new Hold();
				h.v_iv =  v.findViewById(R.id.v_iv);
				h.iv = (ImageView) v.findViewById(R.id.adapter_picitem_iv);
				h.pb = (UploadProgressBar) v.findViewById(R.id.pd);
				h.fail = v.findViewById(R.id.adapter_picitem_fail);
				h.delet = v.findViewById(R.id.adapter_picitem_delet);
				v.setTag(h);
			}else
			{
				h = (Hold) v.getTag();
			}
			
			// Recycled cells keep their old layout params, so the square size is set again on
			// every bind.
			RelativeLayout.LayoutParams params_iv = new RelativeLayout.LayoutParams(picH, picH);
			h.v_iv.setLayoutParams(params_iv);
			h.delet.setVisibility(View.VISIBLE);

			final PicImg item = getItem(position);
			h.pb.setVisibility(View.GONE);
			// The image view's tag stores the path last loaded into it, so repeated
			// notifyDataSetChanged calls reload the image only when a recycled cell now shows a
			// different photo.
			if (item.getType() == 3) {
				Object objTag = h.iv.getTag();
				if (objTag == null) {
					//添加tag
					h.iv.setTag(item.getOriegnPath());
					ImageLoader.getInstance().displayImage("file://" + item.getOriegnPath(),
							h.iv, ImageOption.getInstance().getOptions_pics());
				} else {
					String oldTag = (String) objTag;
					if (TextUtils.isEmpty(oldTag) || !item.getOriegnPath().equals(oldTag)) {
						h.iv.setTag(item.getOriegnPath());
						ImageLoader.getInstance().displayImage("file://" + item.getOriegnPath(),
								h.iv, ImageOption.getInstance().getOptions_pics());
					}
				}

				// A photo shows its progress bar unless failNameMap holds a non-empty value for
				// its local path, which the receiver sets after a failed upload.
				boolean needPrecent = true;
				if (failNameMap != null && failNameMap.size() > 0) {
					String file = failNameMap.get(item.getOriegnPath());
					if (TextUtils.isEmpty(file)) {
						needPrecent = true;
					} else {
						needPrecent = false;
					}
				}

				if (needPrecent) {
					//隐藏错误图标
					h.pb.setVisibility(View.VISIBLE);
					h.fail.setVisibility(View.GONE);
					// An empty fail tag makes a click on the retry icon do nothing, because that
					// listener only retries when the tag is non-empty.
					h.fail.setTag("");
					
					Map<String, UploadImgModel> maps = UploadImgSingleton.getInstance()
							.getUploadImgModelMaps();
					// Progress is read from the shared model map keyed by local path; the receiver
					// forces a rebind on each broadcast, and the bar picks up the current percent
					// then.
					UploadImgModel uploadImgModel = maps.get(item.getOriegnPath());
					
					if(uploadImgModel!=null)
					{
						h.pb.setProgressPercent(uploadImgModel.getPercent());
						LogUtil.printLogE("进度条", "" + uploadImgModel.getPercent());
					}

				} else {
					//显示错误图标
					h.fail.setTag(item.getOriegnPath());
					h.fail.setVisibility(View.VISIBLE);
					//隐藏进度条
					h.pb.setVisibility(View.INVISIBLE);
				}
			} else if (item.getType() == 1) {
				Object objTag = h.iv.getTag();
				if (objTag == null) {
					h.iv.setTag(item.getOriegnPath());
					ImageLoader.getInstance().displayImage(item.getOriegnPath(), h.iv,
							ImageOption.getInstance().getOptions_pics());
				} else {
					String oldTag = (String) objTag;
					if (TextUtils.isEmpty(oldTag) || !item.getOriegnPath().equals(oldTag)) {
						h.iv.setTag(item.getOriegnPath());
						ImageLoader.getInstance().displayImage(item.getOriegnPath(), h.iv,
								ImageOption.getInstance().getOptions_pics());
					}
				}
			}

			if (item.getType() == 1) {
				h.delet.setVisibility(View.INVISIBLE);
			}

			// The listener captures the position from bind time; notifyDataSetChanged rebinds
			// every cell, so later positions get fresh listeners after a removal.
			h.delet.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					list_pic.remove(position);
					failNameMap.remove(item.getOriegnPath());
					PicAdapter.this.notifyDataSetChanged();
				}
			});

			// Only the add tile reacts to cell clicks. On API 23 and above, without permission it
			// asks for it, and onRequestPermissionsResult calls action once everything is granted.
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (item.getType() == 1) {
						closeInput();
						
						//版本23及以上检查权限
						if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M&&!PermissionUtil.getInstance().hasCommentPermission(activity)){
							PermissionUtil.getInstance().commentPermission(activity);
						}else
						{
							action();
						}
					
					}
				}
			});

			h.fail.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Object tag = v.getTag();
					// A null tag means the icon was never tagged by a type 3 bind.
					if (tag == null) {
						ToastUtil.toastShow(context, "文件出错了,请删除后重新上传!");
					} else {
						String file = (String) tag;
						if (!TextUtils.isEmpty(file)) {
							getQiNiuUpToken(file);
						}
					}
				}
			});

			return v;
		}

		/**
		 * Caches the child views of one cell; v_iv is the view that gets resized to picH.
		 */
		private class Hold {
			View delet;
			ImageView iv;
			UploadProgressBar pb;
			View fail;
			View v_iv;
		}
	}

	/**
	 * Caps the add tile, the count passed to the picker popup and the number of photos
	 * evaluateHotel sends.
	 */
	private int maxPicSize = 8;

	/**
	 * Maps the local path to the web path for each photo whose upload failed; an entry switches
	 * its cell from the progress bar to the retry icon.
	 */
	private HashMap<String, String> failNameMap = new HashMap<String, String>();
	/**
	 * Extra "value" is a local path. Completion and failure only count when that path is in the
	 * current batch from UploadImgSingleton, so broadcasts for files left over from an older batch
	 * are ignored. Completion stores the web path in PicUploadIns, where evaluateHotel looks it
	 * up, and clears the failure mark. Failure adds the mark.
	 */
	private BroadcastReceiver br = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			String localFile = intent.getStringExtra("value");

			Map<String, UploadImgModel> maps = UploadImgSingleton.getInstance()
					.getUploadImgModelMaps();
			String[] uploadPathNames = UploadImgSingleton.getInstance().getUploadPathNames();
			if ("broadcast_complate".equals(action)) {

				if (uploadPathNames != null) {
					for (int i = 0; i < uploadPathNames.length; i++) {
						LogUtil.printLogE("localFile", localFile);
						LogUtil.printLogE(" uploadPathNames[ i ] ", uploadPathNames[i]);
						if (localFile.equals(uploadPathNames[i])) {
							LogUtil.printLogE("通知", localFile);
							UploadImgModel model = maps.get(localFile);
							if (model != null) {
								PicUploadIns.getInstance().getPostPicMap()
										.put(model.getFilePath(), model.getWebPath());
								failNameMap.remove(model.getFilePath());
							}
							break;
						}
					}
				}

			} else if ("broadcast_fail".equals(action)) {
				if (uploadPathNames != null) {
					for (int i = 0; i < uploadPathNames.length; i++) {
						if (localFile.equals(uploadPathNames[i])) {
							UploadImgModel model = maps.get(localFile);
							if (model != null) {
								failNameMap.put(model.getFilePath(), model.getWebPath());
							}
							break;
						}
					}
				}
			} else if ("braod_percent".equals(action)) {
				LogUtil.printLogE("百分比通知", "来了");
			}
			// Runs for every broadcast, progress ones included; this rebind is what moves the
			// progress bars.
			adapter.notifyDataSetChanged();
		}
	};

	@Override
	protected int getActivityLayoutId() {
		return R.layout.activity_hostel_comment;
	}

	@Override
	protected void initComp() {
		actionbarView = (ActionbarView) findViewById(R.id.actionbar);
		point = (ImageView) findViewById(R.id.point);
		seekBar = (RatingBar) findViewById(R.id.progress);
		input = (EditText) findViewById(R.id.input);
		gridView = (GridView) findViewById(R.id.gridview);
		commit = findViewById(R.id.commit);
	}

	@Override
	protected void initListener() {
		actionbarView.setLeftOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		seekBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				// Example: 3.0 gives 2.0, which maps to rating_com3; 1.5 gives 0.5, and the int
				// cast truncates it to 0; 0.5 gives 0.
				float f = rating > 1 ? rating - 1 : 0;
				point.setImageResource(points[(int) f]);
			}
		});

		commit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				evaluateHotel();
			}
		});
	}

	@Override
	protected void initData() {
		
		//注册广播
		IntentFilter filter = new IntentFilter();
		filter.addAction("broadcast_complate");
		filter.addAction("broadcast_fail");
		filter.addAction("braod_percent");
		registerReceiver(br, filter);

		// The order comes as serializable extra "value"; if it is absent or of another type,
		// hotelOrderVo stays null.
		Serializable serializableExtra = getIntent().getSerializableExtra("value");
		if (serializableExtra != null) {
			if (serializableExtra instanceof HotelOrderVo) {
				hotelOrderVo = (HotelOrderVo) serializableExtra;
			}
		}
		// Example: a 1080 px screen with 5dp equal to 15 px gives (1080 − 45) / 4 = 258 after
		// integer division.
		picH = DisplayUtil.getScreenWidth(context)
				- DisplayUtil.getDimenSize(context, R.dimen.space_5dp) * 3;
		picH = picH / 4;

		// The list must exist before the adapter is set, because getCount reads its size.
		list_pic = new ArrayList<PicImg>();
		adapter = new PicAdapter();
		gridView.setAdapter(adapter);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 1 delivers paths in the static MultipleBimp.drr, and empty entries are skipped.
		// Request 2 uses the PicImg that action stored on the grid's tag, and it is added only if
		// its file now exists on disk.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			if (MultipleBimp.drr != null) {

				for (int i = 0; i < MultipleBimp.drr.size(); i++) {
					String url = MultipleBimp.drr.get(i);
					if (!TextUtils.isEmpty(url)) {
						PicImg picImg = new PicImg();
						picImg.setType(3);
						picImg.setOriegnPath(url);
						list_pic.add(picImg);
					}
				}
				adapter.notifyDataSetChanged();
				// An empty path packages every type 3 photo and uploads them all again.
				getQiNiuUpToken("");
			}
		} else if (requestCode == 2 && resultCode == RESULT_OK) {

			PicImg picImg = (PicImg) gridView.getTag();
			File file = new File(picImg.getOriegnPath());
			if (file.exists()) {
				LogUtil.printLogE("file", file.length() + "");
				list_pic.add(picImg);
			}

			adapter.notifyDataSetChanged();
			getQiNiuUpToken("");
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Any result other than granted shows a toast. An empty results array leaves hasPermission
		// true, so action still runs.
		if(grantResults!=null){
			boolean hasPermission = true;
			for(int grant:grantResults){
				if(grant!= PackageManager.PERMISSION_GRANTED){
					hasPermission = false;
					break;
				}
			}
			if(hasPermission)
				action();
			else
				ToastUtil.toastShow(context,"尚未获取授权!");

		}
	}

	@Override
	protected void onDestroy() {
		/*
		 * 注销广播
		 */
		try {
			// unregisterReceiver throws if br was never registered; the catch keeps onDestroy from
			// failing in that case.
			unregisterReceiver(br);
		} catch (Exception e) {
		}
		super.onDestroy();
	}

	/**
	 * 评价
	 */
	private void evaluateHotel() {
		String postContext = input.getText().toString();
		// The placeholder text counts as empty.
		if (TextUtils.isEmpty(postContext) || postContext.equals("写点什么吧")) {
			ToastUtil.toastShow(context, "请对酒店进行评价!");
			return;
		}
		
		/*
		 * 拼接图片的网络链接
		 */
		List<PicImg> f = new ArrayList<PicImg>();
		StringBuilder newFileSB = new StringBuilder();
		
		// At most maxPicSize photos are considered. Photos with no web path yet are collected in f
		// and left out of the request.
		for (int i = 0; i < (list_pic.size() > maxPicSize ? maxPicSize : list_pic.size()); i++) {
			PicImg picImg = list_pic.get(i);
			if (picImg.getType()==3) {
				Map<String, String> postPicMap = PicUploadIns.getInstance().getPostPicMap();
				String s = postPicMap.get(picImg.getOriegnPath());
				if (TextUtils.isEmpty(s)) {
					f.add(picImg);
				}else
				{
					newFileSB.append(s+"~");
				}
			}
		}
		
		String postImg="";
		if(newFileSB.length()>0){
			// Drops the trailing separator, so "a~b~" becomes "a~b".
			postImg = newFileSB.subSequence(0,newFileSB.length()-1).toString();
		}
		
		//没有登陆
		if(MyApplication.getInstance().getLocalUser()==null||TextUtils.isEmpty(MyApplication.getInstance().getLocalUser().getId())){
			ToastUtil.toastShow(context,"客户端出错了,请重新登录!");
			finish();
			return ;
		}
			
		// The rating bar's progress is sent as the score. The screen closes only when the call
		// succeeds and the status is 2000; any other status shows the server's message.
		JRHTTPAPIService.evaluateHotel(postContext, postImg, seekBar.getProgress(), hotelOrderVo.gethId(), hotelOrderVo.getHoId(), hotelOrderVo.getHtId(), new JrhttpRes() {
			@Override
			public void onJRHttpRequestFailure(Throwable arg0, int arg1, String arg2, String arg3) {
				ToastUtil.toastShow(context, getResources().getString(R.string.error_net));
			}
			@Override
			public void responseResult(boolean isSuccess, String arg1, BasicRes ress) {
				if (isSuccess) {
					if (ress.getStatusCode() == JRErrorCode.STATUS_2000.getValue()) {
						finish();
					} else {
						ToastUtil.toastShow(context, ress.getDiscribe());
					}
				} else {
					ToastUtil.toastShow(context, getResources().getString(R.string.error_net));
				}
			}
		});
	}

	/**
	 * Creates a target file named after the current millis and stores its PicImg on the grid's tag
	 * for request 2 in onActivityResult. The popup is told how many more photos fit, for example 8
	 * − 3 = 5.
	 */
	private void action() {
		File fileByName = FileUtils.getFile("" + System.currentTimeMillis());
		PicImg picImg = new PicImg();
		picImg.setType(3);
		picImg.setOriegnPath(fileByName.getPath());

		PopPicCamera pop = new PopPicCamera(context, picImg);
		pop.setUploadsize((maxPicSize - list_pic.size()));
		gridView.setTag(picImg);

		pop.showAtLocation(actionbarView, 0, -1, -1);
	}

	/**
	 * @param localPath 为空时上传全部图片，否则重新上传该文件
	 */
	private void getQiNiuUpToken(final String localPath) {
		// The upload models and the batch of paths are set in UploadImgSingleton before the token
		// request, so they are in place when the service is started. Every failure path reuses a
		// cached token, and only when there is none does the user see a toast.
		if (TextUtils.isEmpty(localPath)) {
			packageFiles();
		} else {
			getFailFile(localPath);
		}
		JRHTTPAPIService.getQiNiuUpToken(new JrhttpRes() {
			@Override
			public void onJRHttpRequestFailure(Throwable arg0, int arg1, String arg2, String arg3) {
				if (!TextUtils.isEmpty(uptoken)) {//如果保存的有token 直接启动服务上传
					startService(new Intent(context, UploadImgFileService.class).putExtra("token",
							uptoken));
				} else {
					ToastUtil.toastShow(context, "上传图片失败,请重试");
				}
			}

			@Override
			public void responseResult(boolean isSuccess, String arg1, BasicRes ress) {
				if (isSuccess) {
					if (ress.getStatusCode() == JRErrorCode.STATUS_2000.getValue()) {
						// The cast relies on this call returning a GetQiNiuUpTokenRes.
						GetQiNiuUpTokenRes res = (GetQiNiuUpTokenRes) ress;
						uptoken = res.getUptoken();
						startService(new Intent(context, UploadImgFileService.class).putExtra(
								"token", uptoken));
					} else {//如果一直请求没有token，那么保存的token就不更新。
						if (!TextUtils.isEmpty(uptoken)) {//如果保存的有token 直接启动服务上传
							startService(new Intent(context, UploadImgFileService.class)
									.putExtra("token", uptoken));
						} else {
							ToastUtil.toastShow(context, "上传图片失败,请重试");
						}
					}
				} else {
					if (!TextUtils.isEmpty(uptoken)) {//如果保存的有token 直接启动服务上传
						startService(new Intent(context, UploadImgFileService.class)
								.putExtra("token", uptoken));
					} else {
						ToastUtil.toastShow(context, "上传图片失败,请重试");
					}
				}

			}
		});
	}

	/**
	 * Retries one file under a new remote name and a fresh model at 0%. It replaces the batch with
	 * just this path, so broadcasts for other files are ignored afterwards. Without a user the
	 * name is "posts/androidnulluser" with no dash, then millis + 100; for example, 5000 gives
	 * "posts/androidnulluser5100".
	 */
	private void getFailFile(String localPath) {
		Map<String, UploadImgModel> maps = UploadImgSingleton.getInstance().getUploadImgModelMaps();
		String fileName = "posts/";
		if (MyApplication.getInstance() != null && MyApplication.getInstance().getLocalUser() != null) {
			fileName += MyApplication.getInstance().getLocalUser().getId() + "-";
		} else {
			fileName += "androidnulluser";
		}
		fileName += (System.currentTimeMillis() + 100);

		if (maps != null) {
			UploadImgModel model = new UploadImgModel(localPath, fileName, 0.0f);
			maps.put(localPath, model);
		}
		UploadImgSingleton.getInstance().setUploadPathNames(new String[] { localPath });

		adapter.notifyDataSetChanged();
	}

	/**
	 * 打包files，存入队列中
	 */
	private void packageFiles() {
		// Re-queues every type 3 photo, including ones already uploaded. An existing model keeps
		// its web path and resets to 0%; a new one gets "posts/<id>-" plus millis + i × 100, so in
		// one pass names for i = 0, 1, 2 are T, T+100 and T+200.
		String splite = "~~~~~";
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list_pic.size(); i++) {
			PicImg file = list_pic.get(i);
			if (file.getType() == 3) {
				Map<String, UploadImgModel> maps = UploadImgSingleton.getInstance()
						.getUploadImgModelMaps();
				String fileName = "posts/";
				if (MyApplication.getInstance() != null
						&& MyApplication.getInstance().getLocalUser() != null) {
					fileName += MyApplication.getInstance().getLocalUser().getId() + "-";
				} else {
					fileName += "androidnulluser";
				}
				fileName += (System.currentTimeMillis() + i * 100);
				if (maps != null) {
					if (maps.containsKey(file.getOriegnPath())
							&& maps.get(file.getOriegnPath()) != null) {
						UploadImgModel uploadImgModel = maps.get(file.getOriegnPath());
						fileName = uploadImgModel.getWebPath();//使用老的path
						uploadImgModel.setPercent(0.0f);
					} else {
						UploadImgModel model = new UploadImgModel(file.getOriegnPath(), fileName,
								0.0f);
						maps.put(file.getOriegnPath(), model);
					}
					LogUtil.printLogE("图片文件存在?", file.getOriegnPath() + "        " + fileName);
				}

				sb.append(file.getOriegnPath() + splite);
			}
		}

		String[] files = new String[0];
		if (sb.length() > 0) {
			// Strips the final separator before splitting, so "/a~~~~~/b~~~~~" gives ["/a", "/b"];
			// with no photos the batch is an empty array.
			files = sb.substring(0, (sb.length() - splite.length())).split(splite);
		}

		UploadImgSingleton.getInstance().setUploadPathNames(files);
		adapter.notifyDataSetChanged();
	}

}
