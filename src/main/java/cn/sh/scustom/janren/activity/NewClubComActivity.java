/*
 * Runs the screen where a user rates and comments on an ordered goods item, with up to nine
 * attached photos shown in a grid. Photos chosen in the picker come back through onActivityResult
 * and are registered in UploadImgSingleton's shared map under a generated remote name. An upload
 * token is then fetched and UploadImgFileService is started. The receiver registered in initComp
 * handles completion, failure and progress broadcasts: it records finished photos in
 * PicUploadIns's post map, records failures in failNameMap, and redraws the grid. Submitting sends
 * the text, the rating and the remote names of finished photos, joined by "~", through
 * JRHTTPAPIService.commentGoods.
 */
package cn.sh.scustom.janren.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.mirilix.alisa.debug.ToastUtil;
import cn.mirilix.jr.model.GetQiNiuUpTokenRes;
import cn.mirilix.jr.model.data.OrderDetail;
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
import cn.sh.scustom.janren.popup.ClubPopup;
import cn.sh.scustom.janren.task.UploadImgFileService;
import cn.sh.scustom.janren.task.UploadImgSingleton;
import cn.sh.scustom.janren.tools.DisplayUtil;
import cn.sh.scustom.janren.tools.IntentUtil;
import cn.sh.scustom.janren.tools.JRErrorCode;
import cn.sh.scustom.janren.tools.LogUtil;
import cn.sh.scustom.janren.tools.Tools;
import cn.sh.scustom.janren.view.ActionbarView;
import cn.sh.scustom.janren.widget.MyGridView;
import cn.sh.scustom.janren.widget.UploadProgressBar;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class NewClubComActivity extends BasicActivity {
	private ActionbarView actionbarView; // 头部操作栏
	private String actId; // 活动id
	private String orderId; // 订单id
	private TextView name; // 活动名标题
	private EditText input; // 评论输入框
	/**
	 * Rating labels; exactly one is marked selected by the click handlers, matching commentLevel 1
	 * (good), 2 (better) or 3 (best).
	 */
	private TextView best , better , good ;
	private MyGridView pics; // 选择的图片
	private String uptoken;
	/**
	 * Keyed by local photo path, valued by remote name, for uploads whose failure broadcast
	 * arrived; a non-empty entry makes the grid cell show the fail view instead of the progress
	 * bar.
	 */
	private HashMap<String, String> failNameMap = new HashMap<String, String>();

	private Dialog pd;
	private ImageLoader loader;
	private MyApplication app;
	/**
	 * Set while a comment request is in flight so repeated taps on the submit button send only one
	 * request.
	 */
	private boolean isRunning;
	/**
	 * Grid items in display order: type 2 and 3 photos first, then one type 1 placeholder at the
	 * end while there is room.
	 */
	private List<PicImg> list_pic;
	private PicAdapter adapter;
	private View container;
	private int picH;
	private ClubPopup dialog;
	/**
	 * Stays -1 until a rating is tapped and is sent unchanged, because commentAct does not check
	 * it.
	 */
	private int commentLevel=-1;
	private int maxPicSize = 9;
	/**
	 * Local paths of the latest upload batch; the receiver ignores completion and failure
	 * broadcasts for paths not in this array.
	 */
	private String [] uploadPathNames;
	
	private OrderDetail detail;
	private ImageView img;
	private TextView goodsTitle,time,desc;
	private View v_best,v_better,v_good;

	@Override
	protected int getActivityLayoutId() {
		return R.layout.activity_new_club_com;
	}

	@Override
	public void initComp() {
		// Side of a square grid cell: screen width minus two gaps, divided by three. For example,
		// a 1080 px screen with a 15 px gap gives (1080 - 30) / 3 = 350.
		picH = (DisplayUtil.getScreenWidth(context) - DisplayUtil
				.getDimenSize(context, R.dimen.space_5dp) * 2) / 3;
		actionbarView = (ActionbarView) findViewById(R.id.actionbar);
		v_best = findViewById(R.id.v_best);
		v_better = findViewById(R.id.v_better);
		v_good = findViewById(R.id.v_good);
		loader = ImageLoader.getInstance();
		app = MyApplication.getInstance();
		name = (TextView) findViewById(R.id.name);
		input = (EditText) findViewById(R.id.input);
		pics = (MyGridView) findViewById(R.id.pics);
		container = findViewById(R.id.newclubcom_container);
		best=(TextView) findViewById(R.id.best);
		better=(TextView) findViewById(R.id.better);
		good=(TextView) findViewById(R.id.good);
		img=(ImageView) findViewById(R.id.commentgoods_img);
		goodsTitle=(TextView) findViewById(R.id.commentgoods_title);
		time=(TextView) findViewById(R.id.commentgoods_time);
		desc=(TextView) findViewById(R.id.commentgoods_desc);
		
		list_pic = new ArrayList<PicImg>();
		IntentFilter filter = new IntentFilter();
		filter.addAction("broadcast_complate");
		filter.addAction("broadcast_fail");
		filter.addAction("braod_percent");
		// Registered here, before any upload can start, so no completion or progress broadcast
		// from UploadImgFileService is missed.
		registerReceiver(br, filter);
	}

	@Override
	public void initListener() {
		v_good.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				commentLevel=1;
				good.setSelected(true);
				better.setSelected(false);
				best.setSelected(false);
			}
		});
		v_better.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				commentLevel=2;
				good.setSelected(false);
				better.setSelected(true);
				best.setSelected(false);
			}
		});
		v_best.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				commentLevel=3;
				good.setSelected(false);
				better.setSelected(false);
				best.setSelected(true);
			}
		});
		actionbarView
				.setLeftOnClickListener(new android.view.View.OnClickListener() {
					public void onClick(View v) {
						finish();
					}
				});
		actionbarView
				.setRightOnClickListener(new android.view.View.OnClickListener() {
					public void onClick(View v) {
						commentAct();
					}
				});
	}

	@Override
	public void initData() {
		dialog = new ClubPopup(this, "评论成功!", "");
		actId = getIntent().getStringExtra("actid");
		orderId=getIntent().getStringExtra("orderId");
		detail=(OrderDetail) getIntent().getSerializableExtra("orderDetail");
		
		addDefaultItem();
		adapter = new PicAdapter();
		pics.setAdapter(adapter);
		pd = Tools.createLoadingDialog(this, "正在提交评论，请稍等...", false);
		// addDefaultItem and the adapter are already set up above, so a missing order detail only
		// closes the screen.
		if(detail==null)
			finish();
		else{
			loader.displayImage(detail.getGoodsImgURL(), img);
			goodsTitle.setText(detail.getGoodsName());
			time.setText(detail.getGoodsTime());
			// The three values are joined with no separator, so price, combo name and count run
			// together in one string.
			desc.setText(detail.getUnitPrice()+detail.getComboName()+detail.getGoodsCount());
		}
	}
	
	// 添加"加号"占位项
	private void addDefaultItem(){
		PicImg picImg = new PicImg();
		picImg.setType(1);
		picImg.setOriegnPath("drawable://" + R.drawable.add_photo_club_com);
		list_pic.add(picImg);
	}

	// =============================image
	// 处理===================================
	// 适配
	private class PicAdapter extends BaseAdapter {

		public int getCount() {
			// Caps the grid at nine cells. A list of 10 items (nine photos plus placeholder) shows
			// 9, hiding the trailing placeholder, while a list of 5 shows all 5.
			return (list_pic.size() < (maxPicSize + 1) ? list_pic.size() : maxPicSize);
		}

		public PicImg getItem(int position) {
			return list_pic.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		@SuppressWarnings("deprecation")
		@Override
		public View getView(final int position, View v, ViewGroup parent) {
			Hold h;
			if (v == null) {
				v = View.inflate(context, R.layout.adapter_picsitem_addpost,
						null);
				h = new Hold();
				h.v_iv = v.findViewById(R.id.v_iv);
				h.iv = (ImageView) v.findViewById(R.id.adapter_picitem_iv);
				h.pb = (UploadProgressBar) v.findViewById(R.id.pd);
				h.fail = v.findViewById(R.id.adapter_picitem_fail);
				h.delet = v.findViewById(R.id.adapter_picitem_delet);
				v.setTag(h);
			} else {
				h = (Hold) v.getTag();
			}

			RelativeLayout.LayoutParams params_iv = new RelativeLayout.LayoutParams(
					picH, picH);
			h.v_iv.setLayoutParams(params_iv);

			h.delet.setVisibility(View.VISIBLE);

			final PicImg item = getItem(position);

			h.pb.setVisibility(View.GONE);
			if (item.getType() == 3) {

				// The path stored as the view tag lets a recycled cell skip reloading when it
				// already shows this image.
				Object tag = h.iv.getTag();
				if (tag == null) {
					h.iv.setTag(item.getOriegnPath());
					loader.displayImage("file://" + item.getOriegnPath(), h.iv,ImageOption.getInstance().getOptions_pics());
				} else {
					String path = (String) tag;
					if (TextUtils.isEmpty(path) || !item.getOriegnPath().equals(path)) {
						h.iv.setTag(item.getOriegnPath());
						loader.displayImage("file://" + item.getOriegnPath(), h.iv,ImageOption.getInstance().getOptions_pics());
					}
				}

				// The progress bar is shown unless failNameMap holds a non-empty remote name for
				// this path.
				boolean showPb = true;
				if (failNameMap != null && failNameMap.size() > 0) {
					String s = failNameMap.get(item.getOriegnPath());
					if (TextUtils.isEmpty(s)) {
						showPb = true;
					} else {
						showPb = false;
					}
				}

				if (showPb) {
					h.pb.setVisibility(View.VISIBLE);
					h.fail.setVisibility(View.GONE);
					// An empty tag makes a tap on the fail view do nothing, since its click
					// handler needs a non-empty path.
					h.fail.setTag("");

					// Progress comes from the shared upload map, which the upload service is
					// expected to update; percent broadcasts trigger this redraw.
					Map<String, UploadImgModel> maps = UploadImgSingleton//
							.getInstance().getUploadImgModelMaps();
					UploadImgModel uploadImgModel = maps.get(item
							.getOriegnPath());
					if (uploadImgModel != null) {
						h.pb.setProgressPercent(uploadImgModel.getPercent());
						LogUtil.printLogE("进度条", uploadImgModel.getPercent()
								+ "");
					}

				} else {
					// The tag carries the local path so a tap on the fail view can retry just this
					// file.
					h.fail.setTag(item.getOriegnPath());
					h.fail.setVisibility(View.VISIBLE);
					h.pb.setVisibility(View.INVISIBLE);
				}

			} else if (item.getType() == 2 || item.getType() == 1) {

				Object tag = h.iv.getTag();
				if (tag == null) {
					h.iv.setTag(item.getOriegnPath());
					loader.displayImage(item.getOriegnPath(), h.iv, ImageOption.getInstance().getOptions_pics());
				} else {
					String path = (String) tag;
					if (TextUtils.isEmpty(path) || !item.getOriegnPath().equals(path)) {
						h.iv.setTag(item.getOriegnPath());
						loader.displayImage(item.getOriegnPath(), h.iv, ImageOption.getInstance().getOptions_pics());
					}
				}
			}

			if (item.getType() == 1) {
				h.delet.setVisibility(View.INVISIBLE);
			}

			// Deletes by adapter position. If the list then holds fewer than nine items and the
			// last one is not the placeholder, a placeholder is added back. For example, removing
			// one of nine photos leaves eight photos and re-adds it. commentAct only reads photos
			// still in list_pic, so a removed photo is not sent.
			h.delet.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					item.getType();
                    list_pic.remove(position);

					if (list_pic.size() < maxPicSize
							&& list_pic.get(list_pic.size() - 1).getType() != 1) {
						addDefaultItem();
					}
					failNameMap.remove(item.getOriegnPath());
					adapter.notifyDataSetChanged();
				}
			});

			// Only the placeholder reacts. It opens the picker with request code 1, passing the
			// slot limit (nine minus the count of type 2 items) and the current type 3 paths.
			v.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					if (item.getType() == 1) {
						closeInput();
						int size = maxPicSize ;
						ArrayList<String> pics = new ArrayList<String>() ;
						for (PicImg picImg : list_pic) {
							if(picImg.getType()==2){
								size --;
							}else if(picImg.getType()==3){
								pics.add(picImg.getOriegnPath()); 
							}
						}
						IntentUtil.go2PhotoSelect(activity,pics,size, 1);
					}
				}
			});

			// Retrying calls getQiNiuUpToken with this one path, which re-registers it under a new
			// remote name before a token is fetched.
			h.fail.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Object tag = v.getTag();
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

		private class Hold {
			View delet;
			ImageView iv;
			View fail;
			UploadProgressBar pb;
			View v_iv;
		}
	}

	// =============================image 处理===================================
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent in) {
		super.onActivityResult(requestCode, resultCode, in);
		// 带回选择多图
		if (resultCode == RESULT_OK && requestCode == 1) {
			try {
				if (MultipleBimp.drr != null) {

					// Drops the trailing placeholder, then every type 3 item, keeping type 2 ones.
					// The paths in MultipleBimp.drr then become the new type 3 set, so the picker
					// result replaces earlier picks instead of adding to them.
					PicImg picImg = list_pic.get(list_pic.size() - 1);

					if (picImg.getType() == 1) {
						list_pic.remove(list_pic.size() - 1);
					}

					Iterator<PicImg> iterator = list_pic.iterator();
					while (iterator.hasNext()) {
						if (iterator.next().getType() != 2) {
							iterator.remove();
						}
					}
					for (int i = 0; i < MultipleBimp.drr.size(); i++) {// 图片数据列表
						String picPath = MultipleBimp.drr.get(i);
						if (!TextUtils.isEmpty(picPath)) {
							PicImg picImg2 = new PicImg();
							picImg2.setType(3);
							picImg2.setOriegnPath(picPath);
							list_pic.add(picImg2);
						}
					}

					// The placeholder check uses the number of returned paths. For example, 3
					// picked paths get a placeholder, while 9 get none.
					if (MultipleBimp.drr.size() < maxPicSize) {
						addDefaultItem();
					}

					adapter.notifyDataSetChanged();

					// An empty path asks for a full batch: packageFiles registers every type 3
					// photo before the token request.
					getQiNiuUpToken("");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	
	// =============================activity 事件处理===================================
	private void commentAct() {
		
		// Text is required; the rating and photos are optional.
		String postContext = (input.getText().toString());
		if(TextUtils.isEmpty(postContext)){
			ToastUtil.toastShow(context, "写点什么吧!");
			return ;
		}
		if(isRunning)
			return;
		
		isRunning = true;
		pd.show();
		
		StringBuilder newFileSB = new StringBuilder();
		// Only type 3 photos whose remote name reached the post map through a completion broadcast
		// are sent; pending or failed ones are skipped without a message. Remote names a and b
		// give "a~b".
		for (PicImg img : list_pic) {
			if (img.getType() == 3) {
				
				Map<String, String> postPicMap = PicUploadIns.getInstance().getPostPicMap();
				String s = postPicMap.get(img.getOriegnPath());
				if(!TextUtils.isEmpty(s)){
					newFileSB.append(s+"~");
				}
			}
		}
		
		String postImg="";
		if (newFileSB.length() > 0) {
			// Removes the trailing "~" left by the loop.
			postImg = newFileSB.subSequence(0, newFileSB.length() - 1).toString();
		}
		JRHTTPAPIService.commentGoods(actId, orderId, commentLevel, postContext, postImg.toString(), new JrhttpRes() {
			@Override
			public void onJRHttpRequestFailure(Throwable t, int errorNo,
					String strMsg, String className) {
				ToastUtil.toastShow(context,
						getResources().getString(R.string.error_net));
				isRunning = false;
				pd.dismiss();
			}

			public void responseResult(boolean isSucess, String requestUrl,
					BasicRes obResult) {
				if (isSucess) {
					if (obResult.getStatusCode() == JRErrorCode.STATUS_2000
							.getValue()) {
						
						// The success popup's action broadcasts an order refresh before closing,
						// so the order list can reload.
						dialog.setAction(new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								IntentUtil.broadcastOrderFresh(context);
								finish();
							}
						});
						dialog.showPopup(container);
						
					} else {
						ToastUtil.toastShow(context,
								obResult.getDiscribe());
					}
				} else {
					ToastUtil.toastShow(context,
							getResources().getString(R.string.error_net));
				}
				// Both flags are reset for any server response, whether the comment succeeded or
				// not.
				isRunning = false;
				pd.dismiss();

			}
		});
	}

	// ===================获取七牛 上传 token ==============================
	private void getQiNiuUpToken(String localFile) {
		// An empty argument means a full batch from list_pic; otherwise only the given failed file
		// is queued.
		if(TextUtils.isEmpty(localFile)){
			packageFiles();
		}else{
			getFailFile(localFile);
		}
		
		// Any failure, whether network, non-success flag or non-2000 status, falls back to the
		// last token kept in uptoken. Only when no token was ever received is the user told the
		// upload failed. The service then works on the path list just stored in
		// UploadImgSingleton.
		JRHTTPAPIService.getQiNiuUpToken("jr-goods", new JrhttpRes() {
			@Override
			public void onJRHttpRequestFailure(Throwable t, int errorNo,
					String strMsg, String className) {
				if (!TextUtils.isEmpty(uptoken)) {
					startService(new Intent(context,
							UploadImgFileService.class).putExtra("token",
							uptoken));
				} else {
					ToastUtil.toastShow(context, "上传图片失败,请重试");
				}
			}

			@Override
			public void responseResult(boolean isSucess, String requestUrl,
					BasicRes obResult) {
				if (isSucess) {
					if (obResult.getStatusCode() == JRErrorCode.STATUS_2000
							.getValue()) {
						GetQiNiuUpTokenRes res = (GetQiNiuUpTokenRes) obResult;
						uptoken = res.getUptoken();
						startService(new Intent(context,
								UploadImgFileService.class).putExtra("token",
								uptoken));
					} else {
						if (!TextUtils.isEmpty(uptoken)) {
							startService(new Intent(context,
									UploadImgFileService.class).putExtra("token",
									uptoken));
						} else {
							ToastUtil.toastShow(context, "上传图片失败,请重试");
						}
					}
				} else {
					if (!TextUtils.isEmpty(uptoken)) {
						startService(new Intent(context,
								UploadImgFileService.class).putExtra("token",
								uptoken));
					} else {
						ToastUtil.toastShow(context, "上传图片失败,请重试");
					}
				}
			}
		});
	}
	
	/**
	 * Always creates a fresh model with a new remote name, replacing any earlier entry for the
	 * path. It then sets the singleton's batch to that single path.
	 */
	private void getFailFile(String localPath) {
		Map<String, UploadImgModel> maps = UploadImgSingleton.getInstance().getUploadImgModelMaps();
		String fileName = "posts/";
		if (MyApplication.getInstance() != null && MyApplication.getInstance().getLocalUser() != null) {
			fileName+=(MyApplication.getInstance().getLocalUser().getId() + "-");
		} else {
			fileName+=("androidnulluser");
		}
		// For user id 42 at time T this gives "posts/42-" followed by T+100. With no user it gives
		// "posts/androidnulluser" followed by the number, with no dash.
		fileName+=(System.currentTimeMillis() + 100);
		if (maps != null) {
			UploadImgModel model = new UploadImgModel(localPath, fileName, 0);
			maps.put(localPath, model);

		} // 否则图片空间出问题了
        UploadImgSingleton.getInstance().setUploadPathNames(new String[]{localPath});
		adapter.notifyDataSetChanged();
	}

	/**
	 * Builds the batch of all type 3 photos. Each new path is registered in the shared map, and a
	 * path already there keeps its remote name with its progress reset to 0.
	 */
	private void packageFiles() {
		String splite = "~~~~~";
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list_pic.size(); i++) {
			PicImg file = list_pic.get(i);
			if (file.getType() == 3) {
				Map<String, UploadImgModel> maps = UploadImgSingleton.getInstance().getUploadImgModelMaps();

				String fileName = "posts/";
				// posts/uid-datetime
				if (MyApplication.getInstance() != null && MyApplication.getInstance().getLocalUser() != null) {
					fileName+=(MyApplication.getInstance().getLocalUser().getId() + "-");
				} else {
					fileName+=("androidnulluser");
				}
				// The i*100 offset keeps names within one batch distinct: items at index 0 and 2
				// get T and T+200.
				fileName+=(System.currentTimeMillis() + i * 100);

				// 判断本地图片路径是否在 图片空间中存在 (通过是否上传 成功?)
				if (maps != null) {
					if (maps.containsKey(file.getOriegnPath())
							&& maps.get(file.getOriegnPath()) != null) {
						UploadImgModel uploadImgModel = maps.get(file
								.getOriegnPath());
						// A reused entry keeps its earlier remote name; fileName is only logged
						// afterwards.
						fileName = uploadImgModel.getWebPath();// 有 上传的文件
						uploadImgModel.setPercent(0);
					} else {// 否则没有? 存入图片空间
						UploadImgModel model = new UploadImgModel(
								file.getOriegnPath(), fileName, 0);
						maps.put(file.getOriegnPath(), model);
					}
					LogUtil.printLogE("图片文件存在?",
							file.getOriegnPath() + "        " + fileName);
				} // 否则图片空间出问题了
				// Paths are joined with "~~~~~" and split back below, giving an array of type 3
				// paths in list order.
				sb.append(file.getOriegnPath() + splite);

			}
		}
		// With no type 3 photos, uploadPathNames keeps its previous value, and that value is
		// handed to the singleton again.
		if (sb.length() > 0) {
            uploadPathNames = sb.substring(0, sb.length() - splite.length()).split(splite);
        }
		UploadImgSingleton.getInstance().setUploadPathNames(uploadPathNames);
		adapter.notifyDataSetChanged();
	}
	// ================================上传通知==========================================
		private BroadcastReceiver br= new BroadcastReceiver(){

			@Override
			public void onReceive(Context arg0, Intent intent) {
				String action = intent.getAction() ;
				// The "value" extra carries the local path of the file the broadcast is about.
				String localFile = intent.getStringExtra("value") ;
				Map<String, UploadImgModel> maps = UploadImgSingleton.getInstance().getUploadImgModelMaps() ;
				if("broadcast_complate".equals(action)){
					if(uploadPathNames != null){
						for(int i =0 ; i < uploadPathNames.length ; i ++){
							if(localFile.equals(uploadPathNames[i])){
								LogUtil.printLogE("通知",localFile) ;
								UploadImgModel model = maps.get(localFile) ;
								if(model != null){
									// The post map links local path to remote name, and commentAct
									// reads it when building the image list; the path's failure
									// mark is cleared at the same time.
									PicUploadIns.getInstance().getPostPicMap().//
									put(model.getFilePath(), model.getWebPath());
									failNameMap.remove(model.getFilePath()) ;
								}
								break ;
							}
							
						}
					}
				}else if("broadcast_fail".equals(action)){
					if(uploadPathNames != null){
						for(int i =0 ; i < uploadPathNames.length ; i ++){
							if(localFile.equals(uploadPathNames[i])){
								UploadImgModel model = maps.get(localFile) ;
								if(model != null){
									// No redraw happens here, so the fail view appears on the next
									// grid refresh, such as a percent broadcast.
									failNameMap.put(model.getFilePath(), model.getWebPath()) ;
								}
								break ;
							}
						}
					}
					
				}else if("braod_percent".equals(action)){
					// Progress itself is read from the shared map in getView; this broadcast only
					// triggers the redraw.
					adapter.notifyDataSetChanged() ;
					LogUtil.printLogE("百分比通知","来了") ;
				}
				
			}
			
		};

}
