/*
 * Lets the user write a text post for a group with up to nine pictures and a place name, and then
 * sends it. Picked pictures go into list_pic, and an upload token is fetched. UploadImgFileService
 * is then started with that token, using the batch paths handed to UploadImgSingleton. Broadcasts
 * caught by br record finished uploads in PicUploadIns's post map and failed ones in failNameMap,
 * and the grid redraws from that state. addPost later sends the text, the place text, groupId and
 * the web paths of finished uploads joined by "~".
 */
package cn.sh.scustom.janren.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.mirilix.alisa.debug.ToastUtil;
import cn.mirilix.jr.model.GetQiNiuUpTokenRes;
import cn.mirilix.jr.url.BasicRes;
import cn.sh.scustom.janren.BasicActivity;
import cn.sh.scustom.janren.Constant;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.data.LocationData;
import cn.sh.scustom.janren.data.MultipleBimp;
import cn.sh.scustom.janren.data.PicImg;
import cn.sh.scustom.janren.data.UploadImgModel;
import cn.sh.scustom.janren.http.JRHTTPAPIService;
import cn.sh.scustom.janren.http.JrhttpRes;
import cn.sh.scustom.janren.image.ImageOption;
import cn.sh.scustom.janren.model.PicUploadIns;
import cn.sh.scustom.janren.task.UploadImgFileService;
import cn.sh.scustom.janren.task.UploadImgSingleton;
import cn.sh.scustom.janren.tools.DisplayUtil;
import cn.sh.scustom.janren.tools.IntentUtil;
import cn.sh.scustom.janren.tools.JRErrorCode;
import cn.sh.scustom.janren.tools.LogUtil;
import cn.sh.scustom.janren.tools.Tools;
import cn.sh.scustom.janren.view.ActionbarView;
import cn.sh.scustom.janren.widget.UploadProgressBar;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发布活动帖子界面
 */
public class NewGroupDongtaiActivity extends BasicActivity {

	/** 输入框 */
	private EditText detail;// 活动内容编辑框
	private GridView gridview;// 选择图片
	private TextView toSelectPlace;// 跳转到获取地址
	private MyApplication app;
	private ActionbarView actionbarView;
	/**
	 * Edge length in pixels of each square grid cell, set in initComp.
	 */
	private int picH;
	private ImageLoader loader;
	private List<PicImg> list_pic;
	private int maxPicSize = 9;// 一次最多选取的张数
	private PicAdapter adapter; // 已选择图片的适配器

	/**
	 * Filled from the PoiActivity result; empty until a place is picked.
	 */
	private String poiName = "";

	private String groupId;
	/**
	 * Last token received; kept so the upload can still start with it when a later token request
	 * fails.
	 */
	private String uptoken;
	/**
	 * Local paths of the latest batch built by packageFiles; upload broadcasts for any other path
	 * are ignored.
	 */
	private String[] uploadPathNames; // 整理的需要请求到七牛的集合
	/**
	 * Local path to web path for uploads reported failed; entries leave on a later success or when
	 * the picture is deleted.
	 */
	private HashMap<String, String> failNameMap = new HashMap<String, String>();
	private Dialog pd;

	@Override
	protected int getActivityLayoutId() {
		return R.layout.activity_newgroupdongtai;
	}

	@Override
	public void initComp() {

		// Three columns with two 5dp gaps, e.g. a 1080px screen and 15px gaps give (1080 - 30) / 3
		// = 350.
		picH = (DisplayUtil.getScreenWidth(context) - DisplayUtil.getDimenSize(
				context, R.dimen.space_5dp) * 2) / 3;
		app = MyApplication.getInstance();
		loader = ImageLoader.getInstance();
		pd = Tools.createLoadingDialog(this, "正在发帖，请稍等...", false);
		detail = (EditText) findViewById(R.id.newpost_content);
		gridview = (GridView) findViewById(R.id.gridView);
		toSelectPlace = (TextView) findViewById(R.id.switcher);
		actionbarView = (ActionbarView) findViewById(R.id.actionbar);

		// When not logged in, the screen finishes before the receiver is registered, so onDestroy
		// must tolerate an unregister that fails.
		if (!MyApplication.getInstance().isLogin()) {
			ToastUtil.toastShow(context, "您的账号出现错误,请尝试重新登陆");
			finish();
		} else {
			// 注册上传状态与定位的广播
			IntentFilter filter = new IntentFilter();
			// br matches the three upload actions against these same strings.
			filter.addAction("broadcast_complate");
			filter.addAction("broadcast_fail");
			filter.addAction("braod_percent");
			filter.addAction(Constant.INTENT_ACTION_LOCATION);
			registerReceiver(br, filter);
		}

	}

	@Override
	public void initListener() {
		actionbarView.setLeftOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		actionbarView.setRightOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 发帖
				closeInput();
				// The dialog is shown first; every path of addPost dismisses it, including the
				// empty-text check.
				pd.show();
				addPost();
			}
		});
		toSelectPlace.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Request code 6 is the one onActivityResult treats as a place result.
				startActivityForResult(new Intent(NewGroupDongtaiActivity.this,
						PoiActivity.class), 6);
			}
		});
	}

	@Override
	public void initData() {
		groupId = getIntent().getStringExtra("groupId");
		list_pic = new ArrayList<PicImg>();
		adapter = new PicAdapter();
		// Starts with the app's current region; br later writes the region only if this text is
		// still empty.
		toSelectPlace.setText(app.getLocationData().getRegion());
		actionbarView.setMidTxt("发动态");
		// The list starts with only the add-photo tile, so the grid shows one cell.
		addDefaultItem();
		gridview.setAdapter(adapter);
	}

	private void addDefaultItem() {
		PicImg pi = new PicImg();
		pi.setType(1);
		pi.setOriegnPath("drawable://" + R.drawable.add_photo_group_dongtai);
		list_pic.add(pi);
	}

	@Override
	protected void onDestroy() {
		try {
			unregisterReceiver(br);
		} catch (Exception e) {
		}
		super.onDestroy();
	}

	private BroadcastReceiver br = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// The region fills the field only while it is empty, so a chosen place is kept.
			if (Constant.INTENT_ACTION_LOCATION.equals(action)) {
				LocationData lo = MyApplication.getInstance()
						.getLocationData();
				String city = toSelectPlace.getText().toString().trim();
				if (TextUtils.isEmpty(city)) {
					toSelectPlace.setText(lo.getRegion());
				}
			} else {
				// Extra "value" carries the local path of the upload; it is matched against
				// uploadPathNames and used as the key into the upload model map.
				String localFile = intent
						.getStringExtra("value");
				Map<String, UploadImgModel> maps = UploadImgSingleton
						.getInstance().getUploadImgModelMaps();

				/******** 上传完成的通知 */
				if ("broadcast_complate".equals(action)) {
					if (uploadPathNames != null) {
						for (int i = 0; i < uploadPathNames.length; i++) {
							if (localFile.equals(uploadPathNames[i])) {
								LogUtil.printLogE("通知", localFile);
								UploadImgModel uim = maps.get(localFile);
								// A finished upload is recorded by local path in the post map,
								// which addPost reads for web paths, and its failure mark is
								// cleared.
								if (uim != null) {
									PicUploadIns
											.getInstance()
											.getPostPicMap()
											.put(uim.getFilePath(),
													uim.getWebPath());
									failNameMap.remove(uim.getFilePath());
								}
								break;
							}

						}
					}
					/******** 上传失败的通知 */
				} else if ("broadcast_fail".equals(action)) {
					if (uploadPathNames != null) {
						for (int i = 0; i < uploadPathNames.length; i++) {
							if (localFile.equals(uploadPathNames[i])) {
								UploadImgModel uim = maps.get(localFile);
								if (uim != null) {
									failNameMap.put(uim.getFilePath(),
											uim.getWebPath());
								}
								break;
							}
						}
					}
					/******** 上传进度的通知 */
				} else if ("braod_percent".equals(action)) {
					LogUtil.printLogE("百分比通知", "来了");
				}
				// Every upload broadcast, including progress, redraws the grid so each cell
				// rereads its model's percent.
				adapter.notifyDataSetChanged();
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 6 && resultCode == RESULT_OK) {
			// A named place wins; otherwise the plain address from the result is shown.
			poiName = data.getStringExtra("poiName");
			if (!TextUtils.isEmpty(poiName)) {
				toSelectPlace.setText(poiName);
			} else {

				toSelectPlace.setText(data.getStringExtra("address"));
			}
		} else {
			try {
				// Request code 1 matches the last argument of go2PhotoSelect.
				if (resultCode == RESULT_OK && requestCode == 1)
					if (MultipleBimp.drr != null) {
						// Everything except type-2 items is dropped, the add tile included, so the
						// picker's selection replaces the earlier local picks instead of adding to
						// them.
						List<PicImg> deletList = new ArrayList<PicImg>();
						for (PicImg pi : list_pic) {
							if (pi.getType() != 2) {
								deletList.add(pi);
							}
						}
						this.list_pic.removeAll(deletList);
						// 填满集合
						for (int i = 0; i < MultipleBimp.drr.size(); i++) {
							String url = MultipleBimp.drr.get(i);
							if (!TextUtils.isEmpty(url)) {
								PicImg pi = new PicImg();
								pi.setType(3);
								pi.setOriegnPath(url);
								list_pic.add(pi);
							}
						}
						// The add tile comes back only below nine items, e.g. 4 picked pictures
						// give 5 items and 9 picked give no tile.
						if (list_pic.size() < this.maxPicSize) {
							addDefaultItem();
						}
						adapter.notifyDataSetChanged();
						// An empty argument makes getQiNiuUpToken upload the whole new batch.
						getQiNiuUpToken("");
					}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 已选择的图片的适配器
	 */
	private class PicAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// Shows the whole list up to maxPicSize items; a longer list shows only its first
			// nine.
			return list_pic.size() < maxPicSize + 1 ? list_pic.size()
					: maxPicSize;
		}

		@Override
		public PicImg getItem(int position) {
			return list_pic.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			Hold hold = null;
			if (convertView == null) {
				convertView = View.inflate(context,
						R.layout.adapter_picsitem_addpost, null);
				hold = new Hold();
				hold.v_iv = convertView.findViewById(R.id.v_iv);
				hold.iv = (ImageView) convertView
						.findViewById(R.id.adapter_picitem_iv);
				hold.pb = (UploadProgressBar) convertView
						.findViewById(R.id.pd); // 进度条
				hold.fail = convertView
						.findViewById(R.id.adapter_picitem_fail);
				hold.delet = convertView
						.findViewById(R.id.adapter_picitem_delet);
				convertView.setTag(hold);
			} else {
				hold = (Hold) convertView.getTag();
			}
			RelativeLayout.LayoutParams params_iv = new RelativeLayout.LayoutParams(
					picH, picH);
			hold.v_iv.setLayoutParams(params_iv);
			hold.delet.setVisibility(View.VISIBLE);
			final PicImg item = getItem(position);

			hold.pb.setVisibility(View.GONE);
			// Type-3 items are local files; the image view's tag holds the bound path, so a
			// recycled view reloads only when its path differs.
			if (item.getType() == 3) {
				Object iv_tag = hold.iv.getTag();
				if (iv_tag == null) {
					hold.iv.setTag(item.getOriegnPath());

					loader.displayImage("file://" + item.getOriegnPath(),
							hold.iv, ImageOption.getInstance()
									.getOptions_pics());
				} else {
					String name = (String) iv_tag;
					if (TextUtils.isEmpty(name)
							|| !item.getOriegnPath().equals(name)) {
						hold.iv.setTag(item.getOriegnPath());
						loader.displayImage("file://" + item.getOriegnPath(),
								hold.iv, ImageOption.getInstance()
										.getOptions_pics());
					}
				}

				// isFail stays true, and the progress branch runs, unless failNameMap holds a
				// non-empty web path for this file; an empty map always leads to the progress
				// branch.
				boolean isFail = true;
				if (failNameMap != null && failNameMap.size() > 0) {
					String name = failNameMap.get(item.getOriegnPath());
					if (TextUtils.isEmpty(name)) {
						isFail = true;
					} else {
						isFail = false;
					}
				}

				if (isFail) {
					// 成功
					hold.pb.setVisibility(View.VISIBLE);
					hold.fail.setVisibility(View.GONE);
					// An empty tag makes the retry listener ignore clicks; the failure branch
					// below stores the path so a click retries that one file.
					hold.fail.setTag("");
					Map<String, UploadImgModel> maps = UploadImgSingleton
							.getInstance().getUploadImgModelMaps();
					UploadImgModel uploadImgModel = maps.get(item
							.getOriegnPath());
					if (uploadImgModel != null) {
						hold.pb.setProgressPercent(uploadImgModel.getPercent());
						LogUtil.printLogE("进度条", "" + uploadImgModel.getPercent());
					}
				} else {
					// 失败
					hold.fail.setTag(item.getOriegnPath());
					hold.fail.setVisibility(View.VISIBLE);
					hold.pb.setVisibility(View.INVISIBLE);
				}

			} else if (item.getType() == 2 || item.getType() == 1) {
				Object iv_tag = hold.iv.getTag();
				if (iv_tag == null) {
					hold.iv.setTag(item.getOriegnPath());
					loader.displayImage(item.getOriegnPath(), hold.iv,
							ImageOption.getInstance().getOptions_pics());
				} else {
					String name = (String) iv_tag;
					if (TextUtils.isEmpty(name)
							|| !item.getOriegnPath().equals(name)) {
						hold.iv.setTag(item.getOriegnPath());
						loader.displayImage(item.getOriegnPath(), hold.iv,
								ImageOption.getInstance().getOptions_pics());
					}
				}
			}

			// The add-photo tile never offers delete.
			if (item.getType() == 1) {
				hold.delet.setVisibility(View.INVISIBLE);
			}

			hold.delet.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Removes by the position bound with this cell; the tile is appended again
					// when the list is short and does not end with one, e.g. deleting one of nine
					// pictures leaves 8 and the tile makes 9.
					list_pic.remove(position);
					if (list_pic.size() < maxPicSize
							&& list_pic.get(list_pic.size() - 1).getType() != 1) {
						addDefaultItem();
					}
					failNameMap.remove(item.getOriegnPath());
					notifyDataSetChanged();
				}
			});
			convertView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Only the add tile opens the picker; the limit starts at nine and drops by
					// one for each type-2 item, and current type-3 paths are passed as the
					// preselection.
					if (item.getType() == 1) {
						closeInput();
						int size = maxPicSize;
						ArrayList<String> pics = new ArrayList<String>();
						for (PicImg pi : list_pic) {
							if (pi.getType() == 2) {
								size--;
							} else if (pi.getType() == 3) {
								pics.add(pi.getOriegnPath());
							}
						}
						IntentUtil.go2PhotoSelect(activity, pics, size, 1);
					}
				}
			});

			hold.fail.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// A missing tag shows an error, an empty one does nothing, and a path retries
					// only that file.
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
			return convertView;

		}

		private class Hold {
			ImageView iv;
			View delet;
			View fail;
			View v_iv;
			UploadProgressBar pb; // 进度条
		}
	}

	private void addPost() {
		// check
		final String postContext = detail.getText().toString();
		// Text that is empty or equals the hint literal is refused.
		if (TextUtils.isEmpty(postContext) || postContext.equals("写点什么吧")) {
			ToastUtil.toastShow(context, "写点什么吧!");
			pd.dismiss();
			return;
		}

		// Only local pictures whose upload already finished contribute; unfinished or failed ones
		// are left out, e.g. two finished give "w1~w2" after the trailing "~" is cut.
		StringBuilder newFileSB = new StringBuilder();
		for (PicImg picImg : list_pic) {
			if (picImg.getType() == 3) {
				Map<String, String> postPicMap = PicUploadIns.getInstance()
						.getPostPicMap();
				String s = postPicMap.get(picImg.getOriegnPath());
				if (!TextUtils.isEmpty(s)) {
					newFileSB.append(s + "~");
				}
			}
		}
		String postImg = "";
		if (newFileSB.length() > 0) {
			postImg = newFileSB.subSequence(0, newFileSB.length() - 1)
					.toString();
		}

		// The place sent is whatever the place field shows, region or picked place.
		JRHTTPAPIService.addDy(postContext, postImg, toSelectPlace.getText()
				.toString(), groupId, new JrhttpRes() {

			@Override
			public void onJRHttpRequestFailure(Throwable t, int errorNo,
					String strMsg, String className) {
				pd.dismiss();
				ToastUtil.toastShow(context,
						getResources().getString(R.string.error_net));

			}

			@Override
			public void responseResult(boolean isSuccess, String reqUrl,
					BasicRes ress) {
				if (isSuccess) {
					// Only STATUS_2000 counts as success and closes the screen with RESULT_OK;
					// other codes show the server's description.
					if (ress.getStatusCode() == JRErrorCode.STATUS_2000
							.getValue()) {
						setResult(RESULT_OK);
						finish();
					} else {
						ToastUtil.toastShow(context, ress.getDiscribe());
					}
				} else {
					ToastUtil.toastShow(context,
							getResources().getString(R.string.error_net));
				}
				pd.dismiss();
			}
		});
	}

	/**
	 * 上传图片
	 */
	private void getQiNiuUpToken(String localFile) {
		// An empty path rebuilds the whole batch; a path re-registers only that file for upload.
		if (TextUtils.isEmpty(localFile) == true) {
			packageFiles();
		} else {
			getFailFile(localFile);
		}

		// Each failing branch falls back to the last stored token, so the service still starts
		// when a token was fetched earlier.
		JRHTTPAPIService.getQiNiuUpToken(new JrhttpRes() {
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
			public void responseResult(boolean isSuccess, String reqUrl,
					BasicRes ress) {
				if (isSuccess) {
					if (ress.getStatusCode() == JRErrorCode.STATUS_2000
							.getValue()) {
						GetQiNiuUpTokenRes tokenRes = (GetQiNiuUpTokenRes) ress;
						uptoken = tokenRes.getUptoken();
						startService(new Intent(context,
								UploadImgFileService.class).putExtra("token",
								uptoken));

					} else {
						if (!TextUtils.isEmpty(uptoken)) {
							startService(new Intent(context,
									UploadImgFileService.class).putExtra(
									"token", uptoken));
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
	 * 组装上传文件的map
	 */
	private void packageFiles() {
		// Separator used to pack local paths into one string and split them back into an array.
		final String splite = "~~~~~";
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list_pic.size(); i++) {
			PicImg file = list_pic.get(i);
			if (file.getType() == 3) {
				Map<String, UploadImgModel> maps = UploadImgSingleton
						.getInstance().getUploadImgModelMaps();
				// Web names take the form posts/<userId>-<time+i*100>, or
				// posts/androidnulluser<time> without a dash when no user is known; the i*100
				// offset keeps names within one pass apart.
				String flieName = "posts/";
				if (MyApplication.getInstance() != null
						&& MyApplication.getInstance().getLocalUser() != null) {
					flieName = flieName
							+ MyApplication.getInstance().getLocalUser().getId()
							+ "-";
				} else {
					flieName = flieName + "androidnulluser";
				}
				flieName = flieName + (System.currentTimeMillis() + i * 100);
				if (maps != null) {
					// A file already in the map keeps its earlier web path and restarts at 0
					// percent, so picking it again does not give it a new name.
					if (maps.containsKey(file.getOriegnPath())
							&& maps.get(file.getOriegnPath()) != null) {
						UploadImgModel uploadImgModel = maps.get(file
								.getOriegnPath());
						flieName = uploadImgModel.getWebPath();
						uploadImgModel.setPercent(0);
					} else {
						UploadImgModel model = new UploadImgModel(file
								.getOriegnPath(), flieName, 0);
						maps.put(file.getOriegnPath(), model);
					}
					LogUtil.printLogE("图片文件存在?", file.getOriegnPath() + "        "
							+ flieName);
				}
				sb.append(file.getOriegnPath() + splite);
			}
		}
		// E.g. "/a~~~~~/b~~~~~" is cut to "/a~~~~~/b" and split into {"/a", "/b"}; with no local
		// pictures, uploadPathNames keeps its earlier value.
		if (sb.length() > 0) {
			uploadPathNames = sb.substring(0, sb.length() - splite.length())
					.split(splite);
		}
		// The batch is handed to the singleton and the grid redraws with percents reset to 0.
		UploadImgSingleton.getInstance().setUploadPathNames(uploadPathNames);
		adapter.notifyDataSetChanged();
	}

	/**
	 * A retry always gets a fresh web name and replaces the file's model, and only the singleton's
	 * path list is set to this one file; uploadPathNames stays as it was, so br handles this
	 * file's broadcasts only if it is in that batch.
	 */
	private void getFailFile(String localPath) {
		Map<String, UploadImgModel> maps = UploadImgSingleton.getInstance()
				.getUploadImgModelMaps();
		String flieName = "posts/";
		if (MyApplication.getInstance() != null
				&& MyApplication.getInstance().getLocalUser() != null) {
			flieName = flieName
					+ MyApplication.getInstance().getLocalUser().getId() + "-";
		} else {
			flieName = flieName + "androidnulluser";
		}
		// Adds a fixed 100 to the current time; the suffix is not indexed as it is in
		// packageFiles.
		flieName += (System.currentTimeMillis() + 100);
		if (maps != null) {
			UploadImgModel model = new UploadImgModel(localPath, flieName, 0);
			maps.put(localPath, model);
		}
		UploadImgSingleton.getInstance().setUploadPathNames(
				new String[] { localPath });
		adapter.notifyDataSetChanged();
	}
}
