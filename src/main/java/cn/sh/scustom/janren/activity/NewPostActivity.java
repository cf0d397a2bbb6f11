package cn.sh.scustom.janren.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.mirilix.alisa.debug.ToastUtil;
import cn.mirilix.jr.model.AddPostRes;
import cn.mirilix.jr.model.GetQiNiuUpTokenRes;
import cn.mirilix.jr.model.GetTagListRes;
import cn.mirilix.jr.model.data.City;
import cn.mirilix.jr.model.data.ListPost;
import cn.mirilix.jr.model.data.LocalUser;
import cn.mirilix.jr.model.data.PostImg;
import cn.mirilix.jr.model.data.TagSimpleVoData;
import cn.mirilix.jr.url.BasicRes;
import cn.sh.scustom.janren.BasicActivity;
import cn.sh.scustom.janren.Constant;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.data.JRData;
import cn.sh.scustom.janren.data.LocationData;
import cn.sh.scustom.janren.data.MultipleBimp;
import cn.sh.scustom.janren.data.PicImg;
import cn.sh.scustom.janren.data.UploadImgModel;
import cn.sh.scustom.janren.http.JRHTTPAPIService;
import cn.sh.scustom.janren.http.JrhttpRes;
import cn.sh.scustom.janren.image.ImageOption;
import cn.sh.scustom.janren.model.PicUploadIns;
import cn.sh.scustom.janren.popup.PopNewPostTag;
import cn.sh.scustom.janren.sqlite.ObjectConver;
import cn.sh.scustom.janren.task.LocationService;
import cn.sh.scustom.janren.task.UploadImgFileService;
import cn.sh.scustom.janren.task.UploadImgSingleton;
import cn.sh.scustom.janren.tools.DisplayUtil;
import cn.sh.scustom.janren.tools.FileUtils;
import cn.sh.scustom.janren.tools.IntentUtil;
import cn.sh.scustom.janren.tools.JRErrorCode;
import cn.sh.scustom.janren.tools.LogUtil;
import cn.sh.scustom.janren.tools.NetUtils;
import cn.sh.scustom.janren.tools.PermissionUtil;
import cn.sh.scustom.janren.tools.Qupai;
import cn.sh.scustom.janren.tools.Tools;
import cn.sh.scustom.janren.view.ActionbarView;
import cn.sh.scustom.janren.view.AlertTraffic;
import cn.sh.scustom.janren.view.AlertVerify;
import cn.sh.scustom.janren.widget.OnDateTimeSetListener;
import cn.sh.scustom.janren.widget.UploadProgressBar;
import cn.sh.scustom.janren.widget.wheelview.MyDateTimePickerDialog;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.duanqu.qupai.auth.AuthService;
import com.duanqu.qupai.auth.QupaiAuthListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewPostActivity extends BasicActivity implements
		PopNewPostTag.PostTagCallback {
	private ActionbarView actionbarView;
	private EditText detail;
	private GridView gridview;
	private PicAdapter adapter;
	private TextView time, tagtv;
	/**
	 * Items shown in the grid, in upload and post order. A video item (type 4 or 5) is always put
	 * at index 0, which lets videoJob, updatePost, addPost and sendSuccess find it by checking
	 * only the first item.
	 */
	private List<PicImg> list_pic;
	private ImageLoader loader;
	private View pic, camera, video;
	/**
	 * Side length in pixels of each square grid cell. It is a third of the screen width after two
	 * 5dp gaps are taken off.
	 */
	private int picH;
	private Dialog pd;
	private View v_content, v_tip, close, v_tag;
	/**
	 * Only its year is read, to set the year range of the trip-time picker.
	 */
	private Calendar calendar;
	// 0不是修改帖子,其他为修改帖子
	private int type;
	/**
	 * For an edit, this is taken from listPost. For a new post it is set from the server response,
	 * so the success screen can open the new post.
	 */
	private String postId;
	private ListPost listPost;
	private PopNewPostTag popNewPostTag;
	/**
	 * Web ids of the pictures the edited post had when loaded. updatePost reports each id that no
	 * longer matches a type 2 item as deleted.
	 */
	private ArrayList<String> orPicId;
	/**
	 * Request token in the form "<millis>_<userId>". It is built in initComp, rebuilt before a
	 * request if still empty, and renewed in close.
	 */
	private String token;
	private MyDateTimePickerDialog dialog;
	private CheckBox checkBoxV;
	private TextView toSelectPlace;
	/**
	 * accessToken is filled by the video auth callback. videoCoverImg and videoUrl are set just
	 * before a post request from the first grid item.
	 */
	private String accessToken, videoCoverImg, videoUrl;
	/**
	 * Last upload token received. If a later token request fails, the upload service is still
	 * started with this older token.
	 */
	private String uptoken;
	// 0为普通.1为实名
	private int postIsNeedAuth;
	/**
	 * Cap of nine items. It applies both to adding media and to the grid count.
	 */
	private int maxPicSize;
	/**
	 * Maps a local file path to its upload name for each upload that failed. An entry is removed
	 * when that file later completes or its item is deleted.
	 */
	private HashMap<String, String> failNameMap;
	private List<String> delectPicsId;
	/**
	 * Place attached to the post. When it is null, an empty name and 0,0 coordinates are sent.
	 */
	private PoiInfo poiInfo;
	/**
	 * tourSelect holds the tag strings sent as the post's labels. sameLocalSelect is shown in the
	 * tag text only when the date option is chosen.
	 */
	private List<String> tourSelect, sameLocalSelect;
	/**
	 * Stays -1 until a tag choice is made. postTagValue sets 1 for the travel or tag view and 2
	 * for the date view, and addPost refuses to send while it is -1.
	 */
	private int postType;
	/**
	 * Place name returned by PoiActivity. addPost sends it as plmark.
	 */
	private String poiName;

	/**
	 * Rebuilt on each submit. It holds the local pictures whose web path is not yet in the shared
	 * map, and a non-empty list stops the post.
	 */
	List<PicImg> pendingUploadPics;

	/**
	 * Defaults are set here so they already hold when initComp and initData run.
	 */
	public NewPostActivity() {
		postIsNeedAuth = 0;
		maxPicSize = 9;
		// 0不是修改帖子,其他为修改帖子
		type = 0;
		postType = -1;
		poiName = "";
		orPicId = new ArrayList<String>();
		failNameMap = new HashMap<String, String>();
		delectPicsId = new ArrayList<String>();
		tourSelect = new ArrayList<String>();
		sameLocalSelect = new ArrayList<String>();
	}

	@Override
	protected int getActivityLayoutId() {
		return R.layout.activity_newpost;
	}

	@Override
	public void initComp() {
		v_content = findViewById(R.id.v_content);
		v_tip = findViewById(R.id.v_tip);
		close = findViewById(R.id.close);
		v_tag = findViewById(R.id.v_tag);
		// Example: with a screen width of 1080 and space_5dp at 15 pixels, each cell is (1080 -
		// 30) / 3 = 350 pixels.
		picH = (DisplayUtil.getScreenWidth(context) - DisplayUtil
				.getDimenSize(context, R.dimen.space_5dp) * 2) / 3;
		actionbarView = (ActionbarView) findViewById(R.id.actionbar);

		calendar = Calendar.getInstance();
		loader = ImageLoader.getInstance();
		tagtv = (TextView) findViewById(R.id.tagtv);
		pd = Tools.createLoadingDialog(NewPostActivity.this, "正在发帖，请稍等...",
				false);

		time = (TextView) findViewById(R.id.newpost_time);
		detail = (EditText) findViewById(R.id.newpost_content);

		gridview = (GridView) findViewById(R.id.gridView);
		toSelectPlace = (TextView) findViewById(R.id.switcher);

		// If no local user is loaded, the exception is swallowed and token stays null. addPost and
		// updatePost rebuild it when it is empty.
		try {
			token = System.currentTimeMillis() + "_"
					+ MyApplication.getInstance().getLocalUser().getId();
		} catch (Exception e) {
		}
		checkBoxV = (CheckBox) findViewById(R.id.newpost_v);

		time.setText("你的捡人时间");

		// 广播过滤器
		IntentFilter filter = new IntentFilter();
		filter.addAction("broadcast_complate");
		filter.addAction("broadcast_fail");
		filter.addAction("braod_percent");
		filter.addAction(Constant.INTENT_ACTION_LOCATION);
		registerReceiver(br, filter);
		// 确保标签数据是干净的

		JRData.getInstance().setTagSelected(null);

		popNewPostTag = new PopNewPostTag(context);
		pic = findViewById(R.id.pic);

		camera = findViewById(R.id.camera);
		video = findViewById(R.id.video);
		// The first-open flag is read and then set to true straight away. The tip panel therefore
		// shows only on the first visit, and the content shows from then on.
		SharedPreferences sp = getSharedPreferences("STR_newpost",
				Context.MODE_APPEND);
		boolean aBoolean = sp.getBoolean("STR_newpost", false);
		if (aBoolean) {
			v_tip.setVisibility(View.GONE);
			v_content.setVisibility(View.VISIBLE);
		} else {
			v_content.setVisibility(View.GONE);
			v_tip.setVisibility(View.VISIBLE);
		}
		SharedPreferences sp1 = getSharedPreferences("STR_newpost",
				Context.MODE_APPEND);
		sp1.edit().putBoolean("STR_newpost", true).commit();
	}

	@Override
	public void initListener() {
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				v_tip.setVisibility(View.GONE);
				v_content.setVisibility(View.VISIBLE);
			}
		});
		// 标签
		tagtv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The callback and current tags are handed to the popup on every click, so it
				// always edits the live tourSelect list and reports back through postTagValue.
				popNewPostTag.setCallback(NewPostActivity.this);
				popNewPostTag.setTagView(tagtv, tourSelect);
				popNewPostTag.showAtLocation(v, Gravity.NO_GRAVITY, -1, -1);
			}
		});

		actionbarView.setLeftOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		actionbarView.setRightOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// 关闭输入法
				closeInput();
				// The loading dialog is shown before both paths. Each path dismisses it itself, on
				// a failed check or when the request ends.
				if (type == 0) {
					pd.show();
					addPost();
				} else {
					pd.show();
					updatePost();
				}
			}
		});

		pic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// From Android 6.0 the request goes through PermissionUtil, and the grant arrives
				// in onRequestPermissionsResult, which maps the request codes back to these
				// actions. On older versions the action runs directly.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					PermissionUtil.getInstance().permissionPhoto(activity);
				} else {
					photo();
				}

			}
		});

		camera.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					PermissionUtil.getInstance().permissionCamera(activity);
				} else {
					camera();
				}
			}
		});
		video.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					PermissionUtil.getInstance().permissionVideo(activity);
				} else {
					video();
				}

			}
		});

		time.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Disabled so a second picker cannot open. Both dismiss and onDateTimeSet enable
				// the view again.
				time.setEnabled(false);
				// 关闭输入法
				closeInput();
				Time t = new Time();
				t.setToNow();
				// The picker offers years from the current year through two years ahead. Only
				// year, month and day reach the text, since hour and minute are ignored.
				dialog = new MyDateTimePickerDialog(NewPostActivity.this,
						"捡人时间", calendar.get(Calendar.YEAR), calendar
								.get(Calendar.YEAR) + 2,
						new OnDateTimeSetListener() {
							@Override
							public void dismiss() {
								time.setEnabled(true);
							}

							@Override
							public void onDateTimeSet(int year, int month,
													  int date, int hour, int minute) {

								String MonthStr;
								// Month and day below 10 get a leading zero, so 3 becomes "03" and
								// the text is always year-MM-dd.
								if (month < 10) {
									MonthStr = "0" + month;
								} else {
									MonthStr = month + "";
								}
								String dateStr;
								if (date < 10) {
									dateStr = "0" + date;
								} else {
									dateStr = date + "";
								}
								time.setEnabled(true);
								time.setText(year + "-" + MonthStr + "-"
										+ dateStr);
							}
						}, false, true);
				dialog.show(v);
			}
		});

		toSelectPlace.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Request code 6 is handled in onActivityResult, which shows the chosen place
				// name, or the address when the name is empty.
				startActivityForResult(new Intent(NewPostActivity.this,
						PoiActivity.class), 6);
			}
		});
		checkBoxV.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
				// Status 2 enables the real-name flag. Status 1 or 3 unticks the box with a
				// message, and any other status shows the verify dialog, which unticks the box
				// when it closes. Each untick re-enters this listener with isChecked false, which
				// resets postIsNeedAuth to 0.
				if (isChecked) {
					LocalUser lu = MyApplication.getInstance().getLocalUser();
					if (lu == null) {
						ToastUtil.toastShow(context, "用户信息查询错误,请退出客户端重新登陆!");
						finish();
					} else {
						int localsVerified = lu.getLocalsVerified();
						switch (localsVerified) {
							// 已认证
							case 2:
								postIsNeedAuth = 1;
								break;
							// 申请中
							case 1:
								postIsNeedAuth = 0;
								checkBoxV.setChecked(false);
								ToastUtil.toastShow(context, "您的实名认证申请正在审核,一个工作日以后可主动联系客服,查询审核结果!");
								break;
							// 审核失败
							case 3:
								postIsNeedAuth = 0;
								checkBoxV.setChecked(false);
								ToastUtil.toastShow(context, "您的实名认证申请未通过,请重新申请!");
								break;
							// 没有申请
							default:
								postIsNeedAuth = 0;
								AlertVerify av = new AlertVerify(context);
								av.setOnDismissListener(new DialogInterface.OnDismissListener() {
									@Override
									public void onDismiss(DialogInterface arg0) {
										checkBoxV.setChecked(false);

									}
								});
								av.show();
								break;
						}
					}
				} else {
					postIsNeedAuth = 0;
				}
			}
		});
	}

	@Override
	public void initData() {

		// Starts video auth before anything else, so accessToken is requested early.
		initQupai();
		list_pic = new ArrayList<PicImg>();
		// The place text starts as the current region. A PoiActivity result or a location
		// broadcast replaces it later.
		toSelectPlace.setText(MyApplication.getInstance().getLocationData()
				.getRegion());

		// Any non-zero value means edit mode, which loads the shared listPost into the form.
		type = getIntent().getIntExtra("modifierpost", 0);
		adapter = new PicAdapter();
		if (type != 0) {
			actionbarView.setMidTxt("修改捡人");
			listPost = MyApplication.getInstance().getListpost();
			if (listPost == null) {
				ToastUtil.toastShow(context, "获取数据失败,您可尝试刷新列表重新进入!");
				finish();
				return;
			}
			postId = listPost.getPostId();
			time.setText(listPost.getTripTime());
			detail.setText(listPost.getPostContext());
			checkBoxV
					.setChecked(listPost.getPostIsNeedAuth() == 1 ? true : false);

			// Pictures (image type 0) are appended as type 2 with their web id remembered in
			// orPicId. Anything else is a video, inserted at index 0 as type 5. Each URL is also
			// put into the shared map, mapped to itself.
			ObjectConver.ListPostImgConver(listPost);
			List<PostImg> postImgs = listPost.getPostImgs();
			for (int i = 0; i < postImgs.size(); i++) {
				PostImg img = postImgs.get(i);
				if (img.getType() == 0) {
					// 图片
					PicImg pi = new PicImg();
					pi.setOriegnPath(img.getPostImgHdUrl());
					pi.setType(2);
					pi.setWebPicId(img.getPostImgId());
					list_pic.add(pi);

					orPicId.add(img.getPostImgId());
					// 设置选取的图片的发帖地址
					PicUploadIns.getInstance().getPostPicMap()
							.put(img.getPostImgHdUrl(), img.getPostImgHdUrl());

				} else {
					// 视频
					PicImg pi = new PicImg();
					pi.setOriegnPath(img.getPostImgUrl());
					pi.setType(5);

					pi.setOriegnVideo(img.getVideoUrl());
					list_pic.add(0, pi);

					// 设置选取的图片的发帖地址
					PicUploadIns.getInstance().getPostPicMap()
							.put(img.getPostImgUrl(), img.getPostImgUrl());
				}

			}
			postType = listPost.getPostType();
			// Both branches take the post's label list, so tourSelect now refers to the same list
			// object as listPost. Only when the post type is not 2 are the tags written into the
			// tag text, joined by commas: ["a","b"] becomes "a,b".
			if (listPost.getPostType() == 2) {
				tourSelect = listPost.getLabelList();
			} else {
				tourSelect = listPost.getLabelList();
				tagtv.setText("");
				for (int i = 0; i < tourSelect.size(); i++) {
					tagtv.append(tourSelect.get(i));
					if (i != tourSelect.size() - 1) {
						tagtv.append(",");
					}
				}
			}
			// Rebuilds the post's place from its stored name and coordinates, so an unchanged edit
			// sends them back as they were.
			poiInfo = new PoiInfo();
			poiInfo.location = new LatLng(listPost.getTakePlaceLat(),
					listPost.getTakePlaceLon());
			poiInfo.name = listPost.getTakePlace();
		} else {
			actionbarView.setMidTxt("发捡人");
		}

		gridview.setAdapter(adapter);
		// 获取标签
		getTagList();
		// 关闭输入法
		closeInput();
	}

	// 录制小视频
	private void video() {
		// The limit counts every grid item, web ones and videos included.
		closeInput();
		if (list_pic.size() < maxPicSize) {
			Qupai.getInstance().qupaiRecord(activity);
		} else {
			ToastUtil.toastShow(context, "最多上传9张靓照!");
		}
	}

	private void initQupai() {
		AuthService auth = AuthService.getInstance();
		auth.setQupaiAuthListener(new QupaiAuthListener() {
			@Override
			public void onAuthError(int errorCode, String message) {
			}

			@Override
			public void onAuthComplte(int stausCode, String result) {
				// 获取到结果后，做业务处理你的代码
				accessToken = result;
			}
		});
		// Only a completed auth stores a result in accessToken. An auth error is ignored.
		auth.startAuth(this, "YOUR_QUPAI_APP_KEY",
				"YOUR_QUPAI_APP_SECRET", "janren");
	}

	// 选照片,拍照风景
	private void photo() {
		closeInput();
		// selectSize is nine minus the items that are not local pictures (types 2, 4 and 5). Local
		// pictures are passed as already selected, because the result replaces all of them.
		// Example: one video, two web pictures and three local pictures give selectSize 6 with 3
		// paths preselected.
		if (list_pic.size() < maxPicSize) {
			int selectSize = maxPicSize;
			ArrayList<String> selected = new ArrayList<String>();
			for (PicImg img : list_pic) {
				if (img.getType() == 3) {
					selected.add(img.getOriegnPath());
				} else if (img.getType() == 2) {
					selectSize--;
				} else if (img.getType() == 4 || img.getType() == 5) {
					selectSize--;
				}
			}
			IntentUtil.go2PhotoSelect(activity, selected, selectSize, 1);
		} else {
			ToastUtil.toastShow(context, "最多上传9张靓照!");
		}
	}

	// 照相
	private void camera() {
		closeInput();
		if (list_pic.size() < maxPicSize) {
			// Names the output file by the current millisecond and parks the new item in the
			// camera view's tag. The result for request 2 reads it back from there.
			File pt = FileUtils.getFile("" + System.currentTimeMillis());
			PicImg picImg = new PicImg();
			picImg.setType(3);
			picImg.setOriegnPath(pt.getPath());
			camera.setTag(picImg);
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(new File(picImg.getOriegnPath())));
			intent.putExtra("orientation", 0);
			intent.putExtra("return-data", false);
			startActivityForResult(intent, 2);

		} else {
			ToastUtil.toastShow(context, "最多上传9张靓照!");
		}
	}

	// 实时定位
	private void location() {
		ToastUtil.toastShow(context, "正在定位,请稍候...");
		// Sets the tap extra. The receiver opens PoiActivity when a location broadcast carries tap
		// set to true.
		startService(new Intent(context, LocationService.class).putExtra("tap", true));
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// A single denied result cancels the action with a message. An empty result array leaves
		// hasPermission true, so the action runs.
		if (grantResults != null) {
			boolean hasPermission = true;
			for (int i : grantResults) {
				if (i != PackageManager.PERMISSION_GRANTED) {
					hasPermission = false;
					break;
				}
			}
			if (hasPermission) {
				if (requestCode == 13) {
					video();
				} else if (requestCode == 15) {
					camera();
				} else if (requestCode == 14) {
					photo();
				} else if (requestCode == 16) {
					location();
				}
			} else {
				// toast权利
				ToastUtil.toastShow(context, "操作尚未通过授权!");
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Back first closes the tag popup if it is open, and leaves the screen only when no popup
		// is showing.
		if (popNewPostTag != null && popNewPostTag.isShowing()) {
			popNewPostTag.dismiss();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		try {
			// unregisterReceiver throws if the receiver was never registered, so the exception is
			// swallowed to let the destroy finish.
			unregisterReceiver(br);
		} catch (Exception e) {
		}
		super.onDestroy();
	}

	@Override
	public void onConfigurationChanged(Configuration arg0) {
		super.onConfigurationChanged(arg0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent in) {
		super.onActivityResult(requestCode, resultCode, in);
		// Any exception here is printed and dropped. For example, a null intent on request 6 or 1
		// ends handling without a crash.
		try {
			// 选择地址
			if (requestCode == 6 && resultCode == RESULT_OK) {
				poiName = in.getStringExtra("poiName");
				if (!TextUtils.isEmpty(poiName)) {
					toSelectPlace.setText(poiName);
				} else {
					toSelectPlace.setText(in
							.getStringExtra("address"));
				}
			} else if (9 == requestCode && resultCode == RESULT_OK) {
				PoiInfo poiInfo = (PoiInfo) in.getParcelableExtra("value");
				if (popNewPostTag != null) {
					popNewPostTag.setPoiInfo(poiInfo);
				}
			} else if (requestCode == 1
					&& resultCode == RESULT_OK) {
				// The picker's full selection in MultipleBimp.drr replaces every local picture.
				// The old type 3 items are removed and the non-empty paths are appended after the
				// web items and video, then the whole list is queued for upload again.
				if (MultipleBimp.drr != null) {
					List<PicImg> deletList = new ArrayList<PicImg>();
					for (PicImg pi : list_pic) {
						if (pi.getType() == 3) {
							deletList.add(pi);
						}
					}

					list_pic.removeAll(deletList);

					for (int i = 0; i < MultipleBimp.drr.size(); i++) {
						String Str = MultipleBimp.drr.get(i);
						if (!TextUtils.isEmpty(Str)) {
							PicImg picImg = new PicImg();
							picImg.setType(3);
							picImg.setOriegnPath(Str);
							list_pic.add(picImg);
						}

					}
					adapter.notifyDataSetChanged();
					getQiNiuUpToken("");
				}
			} else if (requestCode == 2
					&& resultCode == RESULT_OK) {
				// Adds the parked camera item only if the camera actually wrote the file. The
				// upload still restarts either way.
				PicImg picImg = (PicImg) camera.getTag();
				File file = new File(picImg.getOriegnPath());
				if (file.exists()) {
					LogUtil.printLogE("file", file.length() + "");
					list_pic.add(picImg);
				}
				adapter.notifyDataSetChanged();
				getQiNiuUpToken("");
			} else if (10 == requestCode) {// 视频
				// Network state 4 goes straight on, 17 stops with an error, and any other state
				// asks before uploading.
				if (RESULT_OK == resultCode) {
					int netState = NetUtils.checkNetworkType(context);
					if (netState == 4) {
						videoJob(in);
					} else if (netState == 17) {
						ToastUtil.toastShow(context, "当前网络异常!");
					} else {
						final AlertTraffic alert = new AlertTraffic(context);
						alert.setLeftClick(new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								ToastUtil.toastShow(context, "您已取消小视频!");
								alert.dismiss();
							}
						});
						alert.setRightClick(new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								alert.dismiss();
								videoJob(in);
							}
						});
						alert.show();
					}
				} else {
					ToastUtil.toastShow(context, "您已取消小视频!");
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void videoJob(Intent in) {
		// Per the setters, files[0] is the cover image and files[1] the video. A null result adds
		// nothing.
		File[] files = Qupai.getInstance().onActivityResult(in);
		if (files != null) {
			PicImg pi = new PicImg();
			pi.setType(4);
			pi.setOriegnPath(files[0].getPath());
			pi.setOriegnVideo(files[1].getPath());
			// Keeps at most one video. A new one is inserted at the front when none is there;
			// otherwise it replaces the current type 4 or 5 item at index 0.
			if (list_pic.isEmpty()
					|| (list_pic.get(0).getType() != 4 && list_pic
							.get(0).getType() != 5)) {
				list_pic.add(0, pi);
			} else {
				list_pic.set(0, pi);
			}
			adapter.notifyDataSetChanged();
			getQiNiuUpToken("");
		}
	}

	@Override
	public void postTagValue(View view, PoiInfo poiInfo) {
		this.poiInfo = poiInfo;
		if (view.getId() == R.id.travel) {
			postType = 1;
			sameLocalSelect.clear();
		} else if (view.getId() == R.id.date) {
			postType = 2;
			tourSelect.clear();
			tagtv.setText("");
			for (int i = 0; i < sameLocalSelect.size(); i++) {
				tagtv.append(sameLocalSelect.get(i));
				if (i != sameLocalSelect.size() - 1) {
					tagtv.append(",");
				}
			}
		} else if (view.getId() == R.id.tagtv) {
			postType = 1;
			sameLocalSelect.clear();
			tagtv.setText("");
			for (int i = 0; i < tourSelect.size(); i++) {
				tagtv.append(tourSelect.get(i));
				if (i != tourSelect.size() - 1) {
					tagtv.append(",");
				}
			}
		}
	}

	// 更新帖子
	private void updatePost() {
		// Checks run in order: trip time, text, a non-empty grid, finished uploads and labels. The
		// first failing check shows a message and dismisses the loading dialog.
		String tripTime = time.getText().toString();
		if (TextUtils.isEmpty(tripTime)) {
			ToastUtil.toastShow(context, "准备什么时候出发?");
			pd.dismiss();
		} else {
			String postContext = detail.getText().toString();
			if (TextUtils.isEmpty(postContext)) {
				ToastUtil.toastShow(context, "介绍点旅途情况也好!");
				pd.dismiss();
			} else {
				if (adapter == null || adapter.getCount() == 0) {
					ToastUtil.toastShow(context, "上几张靓照呗!");
					pd.dismiss();
				} else {
					pendingUploadPics = new ArrayList<PicImg>();
					StringBuilder newFileSB = new StringBuilder();
					for (PicImg picImg : list_pic) {
						// Only local pictures (type 3) are looked up: one with no web path yet
						// goes to pendingUploadPics and holds the post back, and the others are
						// joined with "~".
						if (picImg.getType() == 3) {
							Map<String, String> map = PicUploadIns
									.getInstance().getPostPicMap();
							// 查询map里面是否有此图片,有可直接获取
							String uploadName = map
									.get(picImg.getOriegnPath());
							if (TextUtils.isEmpty(uploadName)) {
								// 说明尚未发照片
								pendingUploadPics.add(picImg);
							} else {
								// 已经传递过帖子
								newFileSB.append(uploadName + "~");
							}
						}
					}

					if (!pendingUploadPics.isEmpty()) {
						ToastUtil.toastShow(context, "图片尚未上传完成,请稍候再发!");
						pd.dismiss();
						return;
					}

					// Drops the trailing "~", so "a~b~" becomes "a~b".
					String postImg = "";
					if (newFileSB.length() > 0) {
						postImg = newFileSB.subSequence(0,
								newFileSB.length() - 1).toString();
					}

					// Collects each original web id with no matching type 2 item left in the grid.
					// Example: with orPicId [p1, p2, p3] and only p2 still shown, deletImg is
					// "p1,p3".
					StringBuffer delet = new StringBuffer();
					String deletImg = "";
					for (String s : orPicId) {
						boolean exist = false;

						for (PicImg pi : list_pic) {
							if (pi.getType() == 2
									&& s.equals(pi.getWebPicId())) {
								exist = true;
								break;
							}
						}
						if (!exist) {
							delet.append(s + ",");
						}
					}
					if (delet.length() > 0) {
						deletImg = delet.subSequence(0, delet.length() - 1)
								.toString();
					}
					if (TextUtils.isEmpty(token)) {
						token = System.currentTimeMillis() + "_"
								+ MyApplication.getInstance().getLocalUser()
										.getId();
					}
					// This local postId comes from listPost and hides the field of the same name.
					String postId = listPost.getPostId();

					LocationData ld = MyApplication.getInstance()
							.getLocationData();
					String postPlace = "";
					// Province, city and district are concatenated with no separator, and a
					// missing part counts as "".
					if (ld != null) {
						String province = "", city = "", county = "";
						province = TextUtils.isEmpty(ld.getProvince()) ? ""
								: ld.getProvince();
						City cityData = ld.getCity();
						city = cityData == null ? "" : TextUtils
								.isEmpty(cityData.getCityName()) ? ""
								: cityData.getCityName();
						county = TextUtils.isEmpty(ld.getDistrict()) ? ""
								: ld.getDistrict();
						postPlace += province + city + county;
					}
					String lable = "";
					// Labels come from tourSelect only. Blank entries are skipped and the rest are
					// joined with "~".
					StringBuffer lableSB = new StringBuffer();
					for (String s : tourSelect) {
						if (!TextUtils.isEmpty(s.trim())) {
							lableSB.append(s + "~");
						}
					}
					if (lableSB.length() > 0) {
						lable = lableSB.substring(0, lableSB.length() - 1)
								.toString();
					}
					if (TextUtils.isEmpty(lable.trim().toLowerCase())) {
						ToastUtil.toastShow(context, "请选择专属标签!");
						pd.dismiss();
					} else {
						String takePlace = poiInfo == null ? "" : poiInfo.name;
						double takePlaceLat = poiInfo == null ? 0
								: poiInfo.location.latitude;
						double takePlaceLon = poiInfo == null ? 0
								: poiInfo.location.longitude;
						// A new video (type 4) sends the web paths of its cover and video from the
						// shared map. A web video (type 5) sends its stored URLs, and a post
						// without video sends empty strings.
						if (list_pic.get(0).getType() == 4) {
							PicImg picImg = list_pic.get(0);
							Map<String, String> map = PicUploadIns
									.getInstance().getPostPicMap();
							// 查询map里面是否有此图片,有可直接获取
							videoCoverImg = map.get(picImg.getOriegnPath());
							videoUrl = map.get(picImg.getOriegnVideo());
						} else if (list_pic.get(0).getType() == 5) {
							PicImg picImg = list_pic.get(0);
							videoCoverImg = picImg.getOriegnPath();
							videoUrl = picImg.getOriegnVideo();
						} else {
							videoCoverImg = "";
							videoUrl = "";
						}
						// On status 2000, sendSuccess(0) finishes the edit; an edit passes no
						// points. Every other outcome shows a message. The loading dialog is
						// dismissed on each path.
						JRHTTPAPIService.updatePost(token, postId, tripTime,
								postContext, "", postPlace, postImg, deletImg,
								postIsNeedAuth, postType, lable, takePlace,
								takePlaceLon, takePlaceLat, videoCoverImg,
								videoUrl, new JrhttpRes() {
									@Override
									public void onJRHttpRequestFailure(
											Throwable t, int errorNo,
											String strMsg, String className) {
										try {
											pd.dismiss();
										} catch (Exception e) {
											e.printStackTrace();
										}

										ToastUtil
												.toastShow(
														context,
														getResources()
																.getString(
																		R.string.error_net));
									}

									@Override
									public void responseResult(
											boolean isSuccess, String reqUrl,
											BasicRes ress) {
										if (isSuccess) {
											if (ress.getStatusCode() == JRErrorCode.STATUS_2000
													.getValue()) {
												try {
													sendSuccess(0);
												} catch (Exception e) {
													e.printStackTrace();
												}
											} else {
												ToastUtil.toastShow(
														context,
														"更新发帖好象出错了! "
																+ ress.getStatusCode());
											}
										} else {
											ToastUtil
													.toastShow(
															context,
															getResources()
																	.getString(
																			R.string.error_net));
										}
										pd.dismiss();
									}
								});
					}
				}
			}
		}
	}

	// 发帖
	private void addPost() {
		// The placeholder text set in initComp counts as no time chosen, and the placeholder for
		// the text field counts as empty.
		String tripTime = time.getText().toString();
		if (TextUtils.isEmpty(tripTime) || tripTime.equals("你的捡人时间")) {
			ToastUtil.toastShow(context, "请选择时间");
			pd.dismiss();
		} else {
			String postContext = detail.getText().toString();
			if (TextUtils.isEmpty(postContext)
					|| postContext.equals("写点什么吧")) {
				ToastUtil.toastShow(context, "请填写捡人信息!");
				pd.dismiss();
			} else {
				if (adapter == null || adapter.getCount() == 0) {
					ToastUtil.toastShow(context, "上几张靓照呗!");
					pd.dismiss();
				} else {
					if (postType == -1) {
						ToastUtil.toastShow(context, "请选择专属标签!");
						pd.dismiss();
					} else {
						pendingUploadPics = new ArrayList<PicImg>();
						StringBuilder newFileSB = new StringBuilder();

						// Scans at most the first nine items, the same number the grid shows.
						for (int i = 0; i < (list_pic.size() > maxPicSize ? maxPicSize
								: list_pic.size()); i++) {
							PicImg picImg = list_pic.get(i);
							if (picImg.getType() == 3) {
								Map<String, String> map = PicUploadIns
										.getInstance().getPostPicMap();
								// 查询map里面是否有此图片,有可直接获取
								String uploadName = map
										.get(picImg.getOriegnPath());
								if (TextUtils.isEmpty(uploadName)) {
									// 说明尚未发照片
									pendingUploadPics.add(picImg);
								} else {
									// 已经传递过帖子
									newFileSB.append(uploadName + "~");
								}
							}
						}

						if (!pendingUploadPics.isEmpty()) {
							ToastUtil.toastShow(context, "图片尚未上传完成,请稍候再发!");
							pd.dismiss();
							return;
						}

						// 包含图片
						String postImg = "";
						String postVoiceURL = "";
						if (newFileSB.length() > 0) {
							postImg = newFileSB.subSequence(0,
									newFileSB.length() - 1).toString();
						}
						// Without a logged-in user id the post cannot be built, so the screen
						// closes.
						if (MyApplication.getInstance().getLocalUser() == null
								|| TextUtils.isEmpty(MyApplication
										.getInstance().getLocalUser().getId())) {
							ToastUtil.toastShow(context, "发帖出错了!");
							finish();
						} else {
							if (TextUtils.isEmpty(token)) {
								if (MyApplication.getInstance().getLocalUser() == null
										|| TextUtils.isEmpty(MyApplication
												.getInstance().getLocalUser()
												.getId())) {
									ToastUtil
											.toastShow(context,
													"客户端出错了,请尝试退出后重新登陆!");
									return;
								}
								token = System.currentTimeMillis()
										+ "_"
										+ MyApplication.getInstance()
												.getLocalUser().getId();
							}
							// 拼凑地址
							String country = "", province = "", city = "", county = "";

							LocationData ld = MyApplication.getInstance()
									.getLocationData();
							String postPlace = "";
							if (ld != null) {
								province = TextUtils
										.isEmpty(ld.getProvince()) ? ""
										: ld.getProvince();
								City cityData = ld.getCity();
								city = cityData == null ? "" : TextUtils
										.isEmpty(cityData.getCityName()) ? ""
										: cityData.getCityName();
								county = TextUtils.isEmpty(ld
										.getDistrict()) ? "" : ld.getDistrict();
								postPlace += province + city + county;
							}

							String lable = "";
							StringBuffer lableSB = new StringBuffer();
							for (String s : tourSelect) {
								if (!TextUtils.isEmpty(s.trim())) {
									lableSB.append(s + "~");
								}
							}
							if (lableSB.length() > 0) {
								lable = lableSB.substring(0,
										lableSB.length() - 1).toString();
							}
							if (TextUtils.isEmpty(lable.trim().toLowerCase())) {
								ToastUtil.toastShow(context, "请选择专属标签!");
								pd.dismiss();
							} else {
								// Sends the place text as shown and the PoiActivity name as the
								// place mark. The tag id comes from the shared selection cleared
								// in initComp, or stays "" when none was set.
								String pldetail = toSelectPlace.getText()
										.toString();
								String plmark = poiName;
								String trip = "", tripSN = "", postTag = "";
								if (JRData.getInstance().getTagSelected() != null) {
									postTag = JRData.getInstance()
											.getTagSelected().getTagId();
								}
								String takePlace = poiInfo == null ? ""
										: poiInfo.name;
								double takePlaceLat = poiInfo == null ? 0
										: poiInfo.location.latitude;
								double takePlaceLon = poiInfo == null ? 0
										: poiInfo.location.longitude;

								// Only a recorded video fills the video fields here, again from
								// the shared map of uploaded web paths.
								if (list_pic.get(0).getType() == 4) {
									PicImg picImg = list_pic.get(0);
									Map<String, String> map = PicUploadIns
											.getInstance().getPostPicMap();
									// 查询map里面是否有此图片,有可直接获取
									videoCoverImg = map.get(picImg
											.getOriegnPath());
									videoUrl = map.get(picImg.getOriegnVideo());
								}

								JRHTTPAPIService.addPost(postType, token,
										tripTime, postContext, postVoiceURL,
										postImg, postPlace, country, province,
										city, county, pldetail, plmark, trip,
										tripSN, postTag, postIsNeedAuth,
										takePlace, lable, takePlaceLat,
										takePlaceLon, videoUrl, videoCoverImg,
										new JrhttpRes() {
											@Override
											public void onJRHttpRequestFailure(
													Throwable t, int errorNo,
													String strMsg,
													String className) {
												pd.dismiss();
												ToastUtil
														.toastShow(
																context,
																getResources()
																		.getString(
																				R.string.error_net));
											}

											@Override
											public void responseResult(
													boolean isSuccess,
													String reqUrl,
													BasicRes ress) {
												if (isSuccess) {
													if (ress.getStatusCode() == JRErrorCode.STATUS_2000
															.getValue()) {
														// A success response is an AddPostRes. Its post id
														// is kept for the success screen, and the points it
														// reports are passed on.
														AddPostRes res = (AddPostRes) ress;
														postId = res.getPostId();

														sendSuccess(res
																.getGetIntegral());
													} else {
														ToastUtil
																.toastShow(
																		context,
																		ress.getDiscribe());
													}
												} else {
													ToastUtil
															.toastShow(
																	context,
																	getResources()
																			.getString(
																					R.string.error_net));
												}
												pd.dismiss();
											}
										});
							}
						}

					}
				}
			}
		}

	}

	/**
	 * 发帖成功后的跳转
	 * 
	 * @param getIntegral 获得的积分
	 */
	private void sendSuccess(int getIntegral) {
		// Picks the share image from the first grid item: the local file for types 3 and 4, or the
		// image loader's disk-cache file for type 2. Type 5 or any exception leaves it null.
		File file = null;
		try {
			pd.dismiss();
			PicImg picImg = list_pic.get(0);
			if (picImg.getType() == 3 || picImg.getType() == 4) {
				file = new File(picImg.getOriegnPath());
			} else if (picImg.getType() == 2) {
				file = ImageLoader.getInstance().getDiskCache()
						.get(picImg.getOriegnPath());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// 添加帖子则发送
			if (type == 0) {
				IntentUtil.go2PostSuccess(context, postId,
						"【捡人】" + detail.getText().toString().trim(), file,
						getIntegral);
				close();
			} else {
				// 变更帖子直接关闭
				close();
			}
		}
	}

	/**
	 * Renews the request token, sets the main pager index to 0 and returns RESULT_OK before
	 * finishing.
	 */
	private void close() {
		token = System.currentTimeMillis() + "_"
				+ MyApplication.getInstance().getLocalUser().getId();
		JrBridge.mainVpIndex = 0;
		setResult(Activity.RESULT_OK);
		finish();
	}

	/**
	 * An empty argument queues every local file in the grid; a path re-queues only that failed
	 * file. The queue is set before the token request, so the service started in the callback
	 * finds it.
	 */
	private void getQiNiuUpToken(String localFile) {
		if (TextUtils.isEmpty(localFile)) {
			packageFiles();
		} else {
			getFailFile(localFile);
		}
		JRHTTPAPIService.getQiNiuUpToken(new JrhttpRes() {
			@Override
			public void onJRHttpRequestFailure(Throwable t, int errorNo,
					String strMsg, String className) {
				// Every failure path falls back to the last good upload token. Only when none was
				// ever received does it ask the user to retry.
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
					BasicRes res) {
				if (isSuccess) {
					if (res.getStatusCode() == JRErrorCode.STATUS_2000
							.getValue()) {
						GetQiNiuUpTokenRes pmres = (GetQiNiuUpTokenRes) res;
						uptoken = pmres.getUptoken();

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

	// 获取标签信息
	private void getTagList() {
		// On success, the tour tags are stored on the tag text view under R.id.posttags and the
		// tag row is shown. Any failure hides the tag row.
		JRHTTPAPIService.getTagList(new JrhttpRes() {
			@Override
			public void onJRHttpRequestFailure(Throwable t, int errorNo,
					String strMsg, String className) {
				ToastUtil.toastShow(context,
						getResources().getString(R.string.error_net));
				v_tag.setVisibility(View.GONE);
			}

			@Override
			public void responseResult(boolean isSuccess, String reqUrl,
					BasicRes res) {
				if (isSuccess) {
					if (res.getStatusCode() == JRErrorCode.STATUS_2000
							.getValue()) {
						GetTagListRes tmp = (GetTagListRes) res;
						TagSimpleVoData tagsData = tmp.getObject();
						tagtv.setTag(R.id.posttags, tagsData.getTour());
						v_tag.setVisibility(View.VISIBLE);
					} else {
						ToastUtil.toastShow(context, res.getDiscribe());
						v_tag.setVisibility(View.GONE);
					}
				} else {
					ToastUtil
							.toastShow(context,
									getResources().getString(R.string.error_net));
					v_tag.setVisibility(View.GONE);
				}
			}
		});
	}

	// 图片广播
	private BroadcastReceiver br = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (Constant.INTENT_ACTION_LOCATION.equals(action)) {
				LocationData l = MyApplication.getInstance().getLocationData();
				// The location broadcast refreshes the place text. When tap is set, it also opens
				// PoiActivity with request 6, the same as tapping the place.
				toSelectPlace.setText(l.getRegion());
				boolean tap = intent.getBooleanExtra("tap", false);
				if (tap) {
					startActivityForResult(new Intent(NewPostActivity.this, PoiActivity.class), 6);
				}
			} else if ("broadcast_complate".equals(action)) {
				final String localFile = intent.getStringExtra("value");
				Map<String, UploadImgModel> maps = UploadImgSingleton
						.getInstance().getUploadImgModelMaps();
				String[] uploadPathNames = UploadImgSingleton.getInstance()
						.getUploadPathNames();
				// A completion counts only if its path is in the current upload queue. Its web
				// path is then stored under the local path, which lets addPost and updatePost send
				// it, and any earlier failure mark is cleared.
				if (uploadPathNames != null) {
					for (int i = 0; i < uploadPathNames.length; i++) {
						LogUtil.printLogE("localFile", localFile);
						LogUtil.printLogE(" uploadPathNames[ i ] ",
								uploadPathNames[i]);
						if (localFile.equals(uploadPathNames[i])) {
							LogUtil.printLogE("通知", localFile);
							UploadImgModel uploadImgModel = maps
									.get(localFile);
							if (uploadImgModel != null) {
								PicUploadIns.getInstance().getPostPicMap()
										.put(uploadImgModel.getFilePath(),
												uploadImgModel.getWebPath());
								failNameMap.remove(uploadImgModel
										.getFilePath());
							}
							break;
						}
					}

				}
				adapter.notifyDataSetChanged();
			} else if ("broadcast_fail".equals(action)) {
				String localFile = intent.getStringExtra("value");
				Map<String, UploadImgModel> maps = UploadImgSingleton
						.getInstance().getUploadImgModelMaps();
				String[] uploadPathNames = UploadImgSingleton.getInstance()
						.getUploadPathNames();
				if (uploadPathNames != null) {
					for (int i = 0; i < uploadPathNames.length; i++) {
						// A failure is recorded only for a path in the current queue. The adapter
						// then shows the retry mark for that item.
						if (localFile.equals(uploadPathNames[i])) {
							UploadImgModel uploadImgModel = maps
									.get(localFile);
							if (uploadImgModel != null) {
								failNameMap.put(uploadImgModel.getFilePath(),
										uploadImgModel.getWebPath());
							}
							break;
						}
					}

				}
				adapter.notifyDataSetChanged();
			} else if ("braod_percent".equals(action)) {
				// Progress broadcasts only redraw, and the adapter reads the latest percent from
				// UploadImgSingleton.
				LogUtil.printLogE("百分比通知", "来了");
				adapter.notifyDataSetChanged();
			}
		}
	};

	private class PicAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// Shows at most nine items. Example: 10 items give 9 and 4 give 4.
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
			Hold hold;
			// The row's child views are looked up once and kept in a Hold stored as the row's tag,
			// so recycled rows skip findViewById.
			if (convertView == null) {
				convertView = View.inflate(context,
						R.layout.adapter_picsitem_addpost, null);
				hold = new Hold();
				hold.v_iv = convertView.findViewById(R.id.v_iv);
				hold.iv = (ImageView) convertView
						.findViewById(R.id.adapter_picitem_iv);
				hold.pb = (UploadProgressBar) convertView.findViewById(R.id.pd);
				hold.fail = convertView.findViewById(R.id.adapter_picitem_fail);
				hold.delet = convertView.findViewById(R.id.adapter_picitem_delet);
				hold.play = convertView.findViewById(R.id.play);
				convertView.setTag(hold);
			} else {
				hold = (Hold) convertView.getTag();
			}

			// The play icon, cell size, delete button and progress bar are reset on every bind,
			// because a recycled row may still show the last item's state.
			hold.play.setVisibility(View.INVISIBLE);
			RelativeLayout.LayoutParams params_iv = new RelativeLayout.LayoutParams(
					picH, picH);
			hold.v_iv.setLayoutParams(params_iv);

			hold.delet.setVisibility(View.VISIBLE);
			final PicImg item = getItem(position);
			hold.pb.setVisibility(View.GONE);
			if (item.getType() == 3) {

				// The image view's tag holds the path it last loaded. The image is reloaded only
				// when the path changes, so the frequent progress redraws do not reload every
				// picture.
				Object tag = hold.iv.getTag();
				if (tag == null) {
					hold.iv.setTag(item.getOriegnPath());
					loader.displayImage("file://" + item.getOriegnPath(),
							hold.iv, ImageOption.getInstance()
									.getOptions_pics());
				} else {
					String path = (String) tag;
					if (TextUtils.isEmpty(path)
							|| (!item.getOriegnPath().equals(path))) {
						hold.iv.setTag(item.getOriegnPath());
						loader.displayImage("file://" + item.getOriegnPath(),
								hold.iv, ImageOption.getInstance()
										.getOptions_pics());
					}
				}

				// An item counts as uploading unless failNameMap has a non-empty entry for its
				// path. Uploading items show progress from the model kept under the same local
				// path.
				boolean con = true;

				if (failNameMap != null && failNameMap.size() > 0) {
					String name = failNameMap.get(item.getOriegnPath());
					if (TextUtils.isEmpty(name)) {
						con = true;
					} else {
						con = false;
					}
				}

				if (con) {
					hold.pb.setVisibility(View.VISIBLE);
					hold.fail.setVisibility(View.GONE);
					// An empty tag makes a click on the hidden fail view do nothing. A failed item
					// stores its path here instead, for the retry.
					hold.fail.setTag("");

					Map<String, UploadImgModel> maps = UploadImgSingleton
							.getInstance().getUploadImgModelMaps();
					UploadImgModel uploadImgModel = maps.get(item
							.getOriegnPath());
					if (uploadImgModel != null) {
						hold.pb.setProgressPercent(uploadImgModel.getPercent());
						LogUtil.printLogE("进度条", uploadImgModel.getPercent()
								+ "");
					}
				} else {
					hold.fail.setTag(item.getOriegnPath());
					hold.fail.setVisibility(View.VISIBLE);
					hold.pb.setVisibility(View.INVISIBLE);
				}
			} else if (item.getType() == 2 || item.getType() == 1) {
				Object tag = hold.iv.getTag();
				if (tag == null) {
					hold.iv.setTag(item.getOriegnPath());
					loader.displayImage(item.getOriegnPath(), hold.iv,
							ImageOption.getInstance().getOptions_pics());
				} else {
					String path = (String) tag;
					if (TextUtils.isEmpty(path)
							|| (!item.getOriegnPath().equals(path))) {
						hold.iv.setTag(item.getOriegnPath());
						loader.displayImage(item.getOriegnPath(), hold.iv,
								ImageOption.getInstance().getOptions_pics());
					}
				}

			} else if (item.getType() == 4) {
				hold.play.setVisibility(View.VISIBLE);
				Object tag = hold.iv.getTag();
				if (tag == null) {
					hold.iv.setTag(item.getOriegnPath());
					loader.displayImage("file://" + item.getOriegnPath(),
							hold.iv, ImageOption.getInstance()
									.getOptions_pics());
				} else {
					String path = (String) tag;
					if (TextUtils.isEmpty(path)
							|| (!item.getOriegnPath().equals(path))) {
						hold.iv.setTag(item.getOriegnPath());
						loader.displayImage("file://" + item.getOriegnPath(),
								hold.iv, ImageOption.getInstance()
										.getOptions_pics());
					}
				}

				boolean con = true;

				// A recorded video fails when either its cover or its video failed, and its
				// progress bar follows the video file's model.
				if (failNameMap != null && failNameMap.size() > 0) {
					String name = failNameMap.get(item.getOriegnPath());
					if (TextUtils.isEmpty(name)) {
						name = failNameMap.get(item.getOriegnVideo());
					}
					if (TextUtils.isEmpty(name)) {
						con = true;
					} else {
						con = false;
					}
				}

				if (con) {
					hold.pb.setVisibility(View.VISIBLE);
					hold.fail.setVisibility(View.GONE);
					hold.fail.setTag("");

					Map<String, UploadImgModel> maps = UploadImgSingleton
							.getInstance().getUploadImgModelMaps();
					UploadImgModel uploadImgModel = maps.get(item
							.getOriegnVideo());
					if (uploadImgModel != null) {
						hold.pb.setProgressPercent(uploadImgModel.getPercent());
						LogUtil.printLogE("进度条", uploadImgModel.getPercent()
								+ "");
					}
				} else {
					// A retry re-uploads the video if it failed, and otherwise the cover.
					hold.fail.setTag(TextUtils.isEmpty(failNameMap.get(item
							.getOriegnVideo())) ? item.getOriegnPath() : item
							.getOriegnVideo());
					hold.fail.setVisibility(View.VISIBLE);
					hold.pb.setVisibility(View.INVISIBLE);
				}
			} else if (item.getType() == 5) {
				hold.play.setVisibility(View.VISIBLE);
				Object tag = hold.iv.getTag();
				if (tag == null) {
					hold.iv.setTag(item.getOriegnPath());
					loader.displayImage(item.getOriegnPath(), hold.iv,
							ImageOption.getInstance().getOptions_pics());
				} else {
					String path = (String) tag;
					if (TextUtils.isEmpty(path)
							|| (!item.getOriegnPath().equals(path))) {
						hold.iv.setTag(item.getOriegnPath());
						loader.displayImage(item.getOriegnPath(), hold.iv,
								ImageOption.getInstance().getOptions_pics());
					}
				}
			}

			if (item.getType() == 1) {
				hold.delet.setVisibility(View.INVISIBLE);
			}
			hold.delet.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A removed web picture's id is noted in delectPicsId. Removing it from the
					// list is also enough for updatePost, which treats every original id no longer
					// present as deleted.
					if (item.getType() == 2) {
						delectPicsId.add(item.getWebPicId());
					}

					// The position was captured at bind time. The size check avoids an
					// out-of-range removal if the list has shrunk since then.
					if (list_pic.size() > position) {
						list_pic.remove(position);
					}

					failNameMap.remove(item.getOriegnPath());
					PicAdapter.this.notifyDataSetChanged();
				}
			});
			hold.fail.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A null tag shows an error message, and an empty one does nothing. A path
					// restarts the upload of that single file through getQiNiuUpToken.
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
			View fail, delet, play, v_iv;
			UploadProgressBar pb;
		}

	}

	/**
	 * 上传图片
	 */
	private void packageFiles() {
		// Builds the upload queue for every local file in the grid and ensures each has a model in
		// UploadImgSingleton. An existing model keeps its web name with progress reset to 0; a new
		// one gets a fresh name.
		String splite = "~~~~~";
		StringBuilder sb = new StringBuilder();
		// 打包所有需要上传的
		for (int i = 0; i < list_pic.size(); i++) {
			PicImg file = list_pic.get(i);
			Map<String, UploadImgModel> maps = UploadImgSingleton
					.getInstance().getUploadImgModelMaps();
			String fileName = "posts/";
			if (MyApplication.getInstance() != null
					&& MyApplication.getInstance().getLocalUser() != null) {
				fileName += MyApplication.getInstance().getLocalUser().getId()
						+ "-";
			} else {
				fileName += "androidnulluser";
			}
			// The i * 100 offset keeps names distinct within one pass even when the clock does not
			// move. Example: user id 42, millisecond M and index 1 give "posts/42-(M+100).png".
			fileName += (System.currentTimeMillis() + i * 100) + ".png";
			if (file.getType() == 3) {
				if (maps != null) {
					if (maps.containsKey(file.getOriegnPath())
							&& maps.get(file.getOriegnPath()) != null) {
						UploadImgModel uploadImgModel = maps.get(file
								.getOriegnPath());
						fileName = uploadImgModel.getWebPath();
						uploadImgModel.setPercent(0);
					} else {
						UploadImgModel uploadImgModel = new UploadImgModel(
								file.getOriegnPath(), fileName, 0);
						maps.put(file.getOriegnPath(), uploadImgModel);
					}
					LogUtil.printLogE(
							"图片文件存在?",
							file.getOriegnPath() + "        "
									+ fileName);
				}
				sb.append(file.getOriegnPath() + splite);
			} else if (file.getType() == 4) {
				if (maps != null) {
					if (maps.containsKey(file.getOriegnPath())
							&& maps.get(file.getOriegnPath()) != null) {
						UploadImgModel uploadImgModel = maps.get(file
								.getOriegnPath());
						fileName = uploadImgModel.getWebPath();
						uploadImgModel.setPercent(0);
					} else {
						UploadImgModel uploadImgModel = new UploadImgModel(
								file.getOriegnPath(), fileName, 0);
						maps.put(file.getOriegnPath(), uploadImgModel);
					}
					LogUtil.printLogE(
							"图片文件存在?",
							file.getOriegnPath() + "        "
									+ fileName);
					sb.append(file.getOriegnPath() + splite);

					if (maps.containsKey(file.getOriegnVideo())
							&& maps.get(file.getOriegnVideo()) != null) {
						UploadImgModel uploadImgModel = maps.get(file
								.getOriegnVideo());
						fileName = uploadImgModel.getWebPath();
						uploadImgModel.setPercent(0);
					} else {
						// The video's upload name is the cover's name plus a suffix. Example:
						// "posts/42-M.png" gives "posts/42-M.png_video.mp4". If the cover's model
						// already existed, its stored web name is used as the base.
						fileName = fileName + "_video" + ".mp4";
						UploadImgModel uploadImgModel = new UploadImgModel(
								file.getOriegnVideo(), fileName, 0);
						maps.put(file.getOriegnVideo(), uploadImgModel);
					}
					LogUtil.printLogE(
							"视频文件存在?",
							file.getOriegnVideo() + "        "
									+ fileName);
				}
				sb.append(file.getOriegnVideo() + splite);
			}
		}
		// Joins paths with a five-tilde separator, trims the last one and splits again.
		// "a~~~~~b~~~~~" becomes ["a", "b"], and an empty grid gives an empty queue.
		String[] uploadPathNames = new String[0];
		if (sb.length() > 0) {
			uploadPathNames = sb.substring(0,
					sb.length() - splite.length()).split(splite);
		}
		UploadImgSingleton.getInstance().setUploadPathNames(uploadPathNames);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Replaces the failed file's model with a new one named "posts/<id>-<millis+100>", with no
	 * extension. The queue then holds only this path, so the receiver matches broadcasts for this
	 * file alone until the next full queue is built.
	 */
	private void getFailFile(String localPath) {
		Map<String, UploadImgModel> maps = UploadImgSingleton.getInstance()
				.getUploadImgModelMaps();
		String fileName = "posts/";
		if (MyApplication.getInstance() != null
				&& MyApplication.getInstance().getLocalUser() != null) {
			fileName += MyApplication.getInstance().getLocalUser().getId() + "-";
		} else {
			fileName += "androidnulluser";
		}
		long time = System.currentTimeMillis() + 100;
		fileName += time;
		if (maps != null) {
			UploadImgModel uploadImgModel = new UploadImgModel(localPath,
					fileName, 0);
			maps.put(localPath, uploadImgModel);
		}
		UploadImgSingleton.getInstance().setUploadPathNames(
				new String[] { localPath });
		adapter.notifyDataSetChanged();
	}
}
