/*
 * Shows a user's profile page. It loads the profile for the Intent's "id" extra, fills the header
 * and the goods, photo, post, group and info sections, and lets the viewer toggle zan, open a chat
 * or view the HD avatar. On their own page, VIP users can tap the background to replace the cover.
 * packageFiles registers the file in UploadImgSingleton, getQiNiuUpToken starts
 * UploadImgFileService with a token, and on a completion broadcast br shows the local image and
 * sends its web path through uploadMain. Handlers share state through the tags on v_send (the
 * loaded LocalUser) and bg (the pending PicImg).
 */
package cn.sh.scustom.janren.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mirilix.alisa.debug.ToastUtil;
import cn.mirilix.jr.model.ClickFondRes;
import cn.mirilix.jr.model.GetQiNiuUpTokenRes;
import cn.mirilix.jr.model.MainInfoRes;
import cn.mirilix.jr.model.data.Img;
import cn.mirilix.jr.model.data.JoinGroup;
import cn.mirilix.jr.model.data.ListPost;
import cn.mirilix.jr.model.data.LocalUser;
import cn.mirilix.jr.model.data.PersonalUser;
import cn.mirilix.jr.model.data.UserGoods;
import cn.mirilix.jr.url.BasicRes;
import cn.sh.scustom.janren.BasicActivity;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.data.MultipleBimp;
import cn.sh.scustom.janren.data.PicImg;
import cn.sh.scustom.janren.data.UploadImgModel;
import cn.sh.scustom.janren.http.JRHTTPAPIService;
import cn.sh.scustom.janren.http.JrhttpRes;
import cn.sh.scustom.janren.image.HeadLoadingListener;
import cn.sh.scustom.janren.image.ImageOption;
import cn.sh.scustom.janren.imp.AlphaBack;
import cn.sh.scustom.janren.model.PicUploadIns;
import cn.sh.scustom.janren.popup.PopPicCamera;
import cn.sh.scustom.janren.popup.PopupHDImage;
import cn.sh.scustom.janren.sqlite.ObjectConver;
import cn.sh.scustom.janren.task.UploadImgFileService;
import cn.sh.scustom.janren.task.UploadImgSingleton;
import cn.sh.scustom.janren.tools.DisplayUtil;
import cn.sh.scustom.janren.tools.FileUtils;
import cn.sh.scustom.janren.tools.IntentUtil;
import cn.sh.scustom.janren.tools.JRErrorCode;
import cn.sh.scustom.janren.tools.LogUtil;
import cn.sh.scustom.janren.view.ActionbarView;
import cn.sh.scustom.janren.view.HomeViewGoods;
import cn.sh.scustom.janren.view.HomeViewGroup;
import cn.sh.scustom.janren.view.HomeViewInfo;
import cn.sh.scustom.janren.view.HomeViewPic;
import cn.sh.scustom.janren.view.HomeViewPost;
import cn.sh.scustom.janren.widget.AlphaScrollView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.List;
import java.util.Map;

public class HomePageActivity extends BasicActivity {
	/** uptoken */
	private String uptoken;
	private View v_send;
	private TextView sexage;
	private ImageView head;
	private AlphaScrollView sc;
	private ActionbarView actionbarView;
	private ImageView bg;
	private TextView name;
	private TextView jianrenNo;
	private TextView zan;
	private ImageView starLevel;
	private View vip;
	// 0表示没点过赞
	private int zanState = 0;
	/**
	 * Count shown in zan. It is seeded from the profile response and changed by one on each
	 * successful isLike call.
	 */
	private int zanCount = 0;
	// 1代表查看的自己的主页
	private int type = 2;
	/**
	 * Profile id read from the Intent in initData. It is used by mainInfo, isLike and the bg click
	 * check.
	 */
	private String userId;
	private View realname;
	private View kingbg;

	@Override
	protected int getActivityLayoutId() {
		return R.layout.activity_homepage;
	}

	@Override
	protected void initComp() {
		actionbarView = (ActionbarView) findViewById(R.id.actionbar);
		v_send = findViewById(R.id.v_send);
		sc = (AlphaScrollView) this.findViewById(R.id.scrollview);
		bg = (ImageView) this.findViewById(R.id.bg);
		zan = (TextView) findViewById(R.id.zan);
		head = (ImageView) findViewById(R.id.head);
		name = (TextView) findViewById(R.id.name);
		sexage = (TextView) findViewById(R.id.sexage);
		vip = findViewById(R.id.vip);
		realname = findViewById(R.id.realname);
		starLevel = (ImageView) findViewById(R.id.star);
		jianrenNo = (TextView) findViewById(R.id.jianrenno);
		kingbg = findViewById(R.id.kingbg);
	}

	@Override
	protected void initListener() {
		// Maps the scroll view's alpha to the action bar's alpha byte. For a = 0.5, (int) 127.5 =
		// 127 gives "7f" and the color "#7f29c08c". For a = 0.03 the result is 7, giving "7",
		// padded to "07". This keeps the color at eight hex digits while a stays within 0 to 1.
		sc.setAlphaBack(new AlphaBack() {
			@Override
			public void getAlpha(float a) {
				String temp = Integer.toHexString((int) (255 * a));
				if (temp.length() == 1) {
					temp = "0" + temp;
				}
				actionbarView.setBackgroundColor(Color.parseColor("#" + temp
						+ "29c08c"));
			}
		});
		zan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!MyApplication.getInstance().isLogin()) {
					IntentUtil.go2Login(context);
				} else {
					// Sends 1 to add zan when not yet liked and 0 to remove it. zanState is
					// updated only after the server confirms, in isLike.
					if (zanState == 0) {
						isLike(1);
					} else {
						isLike(0);
					}
				}
			}
		});
		actionbarView.setLeftOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		actionbarView.setRightOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		v_send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!MyApplication.getInstance().isLogin()) {
					IntentUtil.go2Login(context);
				} else {
					// The tag stays null until mainInfo succeeds. Tapping before the profile loads
					// gives the retry toast instead of opening a chat.
					LocalUser user = (LocalUser) v_send.getTag();
					if (user == null) {
						ToastUtil.toastShow(context, "网络出现问题,请尝试重新登陆!");
					} else {
						if (user.getId().equals(
								MyApplication.getInstance().getLocalUser().getId())) {
							ToastUtil.toastShow(context, "您现在正在看自己的主页,无法跟自己聊天!");
						} else {
							PersonalUser u = ObjectConver
									.localUser2PersonUser(user);
							IntentUtil.go2ChatPerson(context, u);
						}
					}
				}
			}
		});
		bg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				// The cover picker opens only when the viewer is logged in, is viewing their own
				// page and is VIP. Other viewers get no reaction, and a non-VIP owner gets a
				// toast.
				if (MyApplication.getInstance().isLogin()) {
					if (userId.equals(MyApplication.getInstance().getLocalUser()
							.getId())) {
						if (MyApplication.getInstance().getLocalUser().isVip()) {
							// 原图
							File oringin = FileUtils.getFile(System
									.currentTimeMillis() + "");
							// 启动相机
							PicImg img = new PicImg();
							 //代表封面的头像
							img.setType(3);
							// The PicImg is stored as bg's tag. onActivityResult reads it back, so
							// this tap must come before any cover result arrives.
							img.setOriegnPath(oringin.getPath());
							v.setTag(img);
							PopPicCamera pop = new PopPicCamera(context, img);
							pop.setUploadsize(1);
							pop.showAtLocation(v, Gravity.NO_GRAVITY, -1, -1);
						} else {
							ToastUtil.toastShow(context, "成为捡人黄金会员,可修改封面");
						}

					}
				}
			}
		});
		head.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				// The avatar popup uses the same loaded LocalUser as the chat button. Before
				// mainInfo succeeds it shows the retry toast.
				LocalUser user = (LocalUser) v_send.getTag();
				if (user == null) {
					ToastUtil.toastShow(context, "网络出现问题,请尝试重新登陆!");
				}else{
					PopupHDImage pw = new PopupHDImage(
							HomePageActivity.this, user.getAvatarHd());

					pw.showPopup(v);
				}
			}
		});

	}

	@Override
	protected void initData() {
		// 设置渐变的高度
		sc.initRank(0, DisplayUtil.getDimenSize(context, R.dimen.dp300),
				DisplayUtil.getActionbarHeight(context));
		// 注册广播
		IntentFilter f = new IntentFilter();
		f.addAction("broadcast_complate");
		f.addAction("broadcast_fail");
		f.addAction("braod_percent");
		registerReceiver(br, f);
		userId = getIntent().getStringExtra("id");
		// Null checks come before equals, so a missing id or a logged-out state leaves type at 2.
		if (MyApplication.getInstance().isLogin()
				&& MyApplication.getInstance().getLocalUser() != null
				&& userId != null
				&& userId.equals(MyApplication.getInstance().getLocalUser().getId())) {
			type = 1;
		}
		mainInfo(userId);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 封面上传
		if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			if (MultipleBimp.drr != null) {
				String path = MultipleBimp.drr.get(0);
				if (!TextUtils.isEmpty(path)) {
					PicImg pic = (PicImg) bg.getTag();
					pic.setOriegnPath(path);
					getQiNiuUpToken(pic);
				}
			}

		} else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
			PicImg pic = (PicImg) bg.getTag();
			File file = new File(pic.getOriegnPath());
			if (file.exists()) {
				getQiNiuUpToken(pic);
			}
		}

	}

	/**
	 * Sends the uploaded cover's web path to the server and reports the outcome only through
	 * toasts. No view state changes here.
	 */
	private void uploadMain(String url) {
		JRHTTPAPIService.uploadMain(url, new JrhttpRes() {
			@Override
			public void onJRHttpRequestFailure(Throwable error, int errorNo,
					String strMsg, String url) {
				ToastUtil
						.toastShow(context, getResources()
								.getString(R.string.error_net));
			}

			@Override
			public void responseResult(boolean isSuccess, String url, BasicRes ress) {
				if (isSuccess) {
					if (ress.getStatusCode() == JRErrorCode.STATUS_2000
							.getValue()) {
						ToastUtil.toastShow(context, "封面上传成功!");
					} else {
						ToastUtil.toastShow(context, "封面上传失败!");
					}
				} else {
					ToastUtil.toastShow(context, getResources()
							.getString(R.string.error_net));
				}
			}
		});

	}

	// 在接受系列封面
	private BroadcastReceiver br = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			String localFile = intent.getStringExtra("value");
			Map<String, UploadImgModel> maps = UploadImgSingleton.getInstance()
					.getUploadImgModelMaps();
			String[] uploadPathNames = UploadImgSingleton.getInstance()
					.getUploadPathNames();
			if ("broadcast_complate".equals(action)) {
				if (uploadPathNames != null) {
					for (int i = 0; i < uploadPathNames.length; i++) {
						LogUtil.printLogE("localFile", localFile);
						LogUtil.printLogE(" uploadPathNames[ i ] ",
								uploadPathNames[i]);
						if (localFile.equals(uploadPathNames[i])) {
							LogUtil.printLogE("通知", localFile);
							UploadImgModel model = maps.get(localFile);
							if (model != null) {
								PicUploadIns.getInstance().getPostPicMap()
										.put(model.getFilePath(),
												model.getWebPath());
								//底部背景小图
								ImageLoader.getInstance().displayImage(
										"file://" + localFile, bg,
										ImageOption.getInstance()
												.getOptions_bg());
								uploadMain(model.getWebPath());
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
							break;
						}
					}
				}
			} else if ("braod_percent".equals(action)) {
				LogUtil.printLogE("百分比通知", "来了");

			}
		}
	};

	@Override
	protected void onDestroy() {
		try {
			// unregisterReceiver throws if the receiver was never registered, for example when
			// initData did not run. The exception is swallowed so super.onDestroy still runs.
			unregisterReceiver(br);
		} catch (Exception e) {
		}
		super.onDestroy();
	}

	private void getQiNiuUpToken(PicImg img) {
		// packageFiles runs first so the upload model and path list exist before any path below
		// starts UploadImgFileService. When the token request fails, a token from an earlier call
		// is reused. Only when there has never been a token does the user see a failure toast.
		packageFiles(img);
		JRHTTPAPIService.getQiNiuUpToken(new JrhttpRes() {
			@Override
			public void onJRHttpRequestFailure(Throwable error, int errorNo,
					String strMsg, String url) {
				// 证明之前获取到了upToken即使失败也没关系
				if (!TextUtils.isEmpty(uptoken)) {
					startService(new Intent(context,
							UploadImgFileService.class).putExtra("token",
							uptoken));
				} else {
					ToastUtil.toastShow(context, "上传图片失败,请重试");
				}
			}

			@Override
			public void responseResult(boolean isSuccess, String url, BasicRes ress) {
				if (isSuccess) {
					if (ress.getStatusCode() == JRErrorCode.STATUS_2000
							.getValue()) {
						// 保存uptoken
						GetQiNiuUpTokenRes res = (GetQiNiuUpTokenRes) ress;
						uptoken = res.getUptoken();
						// 启动上传模块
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
	 * Builds the remote name "bgs/" + userId + "-" + millis, or "bgs/androidnulluser" + millis
	 * with no dash when no local user exists. For a cover (type 3), a path already in the map
	 * keeps its earlier web path and resets percent to 0, so a retry uploads to the same remote
	 * name; a new path gets a fresh model. The upload list is always replaced with this single
	 * path.
	 */
	private void packageFiles(PicImg img) {
		Map<String, UploadImgModel> maps = UploadImgSingleton.getInstance()
				.getUploadImgModelMaps();

		String fileName = "bgs/";
		if (MyApplication.getInstance() != null
				&& MyApplication.getInstance().getLocalUser() != null) {
			fileName += MyApplication.getInstance().getLocalUser().getId() + "-";
		} else {
			fileName += "androidnulluser";
		}
		fileName += System.currentTimeMillis();

		if ((img.getType() == 3)) // 封面
		{
			if (maps != null) {
				if (maps.containsKey(img.getOriegnPath())
						&& maps.get(img.getOriegnPath()) != null) {
					UploadImgModel uploadImgModel = maps.get(img
							.getOriegnPath());
					fileName = uploadImgModel.getWebPath();
					uploadImgModel.setPercent(0);
				} else {
					UploadImgModel model = new UploadImgModel(
							img.getOriegnPath(), fileName, 0);
					maps.put(img.getOriegnPath(), model);
				}
				LogUtil.printLogE("图片文件存在?", img.getOriegnPath() + "        "
						+ fileName);

			}
		}

		// 指定上传文件
		String[] uploadPathNames = { img.getOriegnPath() };
		UploadImgSingleton.getInstance().setUploadPathNames(uploadPathNames);

	}

	/**
	 * d is 1 to add and 0 to remove. Without a logged-in user with an id, no request is sent and
	 * login opens instead.
	 */
	private void isLike(int d) {
		if (MyApplication.getInstance().isLogin()
				&& MyApplication.getInstance().getLocalUser() != null
				&& MyApplication.getInstance().getLocalUser().getId() != null) {

			JRHTTPAPIService.clickFond(userId, d, new JrhttpRes() {
				@Override
				public void onJRHttpRequestFailure(Throwable error,
						int errorNo, String strMsg, String url) {
					ToastUtil.toastShow(context, getResources().getString(
							R.string.error_net));
				}

				@Override
				public void responseResult(boolean isSuccess, String url,
						BasicRes ress) {
					if (isSuccess) {
						if (ress.getStatusCode() == JRErrorCode.STATUS_2000
								.getValue()) {
							ClickFondRes res = (ClickFondRes) ress;
							if (res != null
									&& res.getStatusCode() == JRErrorCode.STATUS_2000
											.getValue()) {
								// Removing zan never goes below zero: a count of 3 shows 2, while
								// 0 stays 0. Adding always increments. The heart icon then follows
								// the new zanState.
								if (d == 0) {
									zanState = 0;
									// 取消赞
									zan.setText(zanCount == 0 ? zanCount + ""
											: (--zanCount) + "");
								} else {
									// 加赞
									zanState = 1;
									zan
											.setText((++zanCount) + "");
								}
								if (zanState == 0) {
									zan.setCompoundDrawablesWithIntrinsicBounds(
											R.drawable.homepage_heart, 0, 0, 0);
								} else {
									zan
											.setCompoundDrawablesWithIntrinsicBounds(
													R.drawable.homepage_heart_blue,
													0, 0, 0);
								}

							}
						} else {
							ToastUtil.toastShow(context, ress.getDiscribe());
						}
					} else {
						ToastUtil.toastShow(context, getResources().getString(
								R.string.error_net));
					}
				}
			});
		} else {
			IntentUtil.go2Login(context);
		}
	}

	// 根据id获取其他用户信息 1自己 2别人
	private void mainInfo(String id) {
		// Fills every part of the page from one response. The user is stored as v_send's tag for
		// the chat and avatar handlers. When type is 1 the user and images become the app's
		// own-user data; otherwise the images are kept as other-user images.
		JRHTTPAPIService.mainInfo(id, new JrhttpRes() {
			@Override
			public void onJRHttpRequestFailure(Throwable error, int errorNo,
					String strMsg, String url) {
				ToastUtil
						.toastShow(context, getResources()
								.getString(R.string.error_net));
			}

			@Override
			public void responseResult(boolean isSuccess, String url, BasicRes ress) {
				if (isSuccess) {
					if (ress.getStatusCode() == JRErrorCode.STATUS_2000
							.getValue()) {
						MainInfoRes res = (MainInfoRes) ress;
						// 获取LocalUser
						LocalUser user = res.getUser();
						// 1自己 2他人
						if (type == 1) {
							MyApplication.getInstance().setUser(user);
							MyApplication.getInstance().setImglist(
									res.getImgs());
						} else {
							MyApplication.getInstance().setOtherImgs(
									res.getImgs());
						}
						// 保存user 发送的时候用到
						v_send.setTag(user);
						// 覆盖上传的本地图片
						if (!TextUtils.isEmpty(user.getBgPic()))
							ImageLoader.getInstance().displayImage(
									user.getBgPic(), bg,
									ImageOption.getInstance().getOptions_bg());
						// 点赞情况
						zanState = res.getIsFond();
						if (zanState == 0) {
							zan.setCompoundDrawablesWithIntrinsicBounds(
									R.drawable.homepage_heart, 0, 0, 0);
						} else {
							zan
									.setCompoundDrawablesWithIntrinsicBounds(
											R.drawable.homepage_heart_blue, 0,
											0, 0);
						}
						zanCount = res.getFondCount();
						zan.setText(zanCount + "");
						// 头像
						ImageLoader.getInstance().displayImage(
								user.getAvatarLarge(), head,
								ImageOption.getInstance().getOptions_head(),
								new HeadLoadingListener());
						// 名称
						name.setText(user.getNickName());
						// 性别 年龄
						sexage.setText(" "
								+ (TextUtils.isEmpty(user.getAge()) ? "0" : user
										.getAge()) + "");
						// 性别区分
						if ("m".equals(user.getSex())) {
							sexage.setSelected(true);
						} else {
							sexage.setSelected(false);
						}
						// vip
						if (user.isVip()) {
							kingbg.setVisibility(View.VISIBLE);
							vip.setVisibility(View.VISIBLE);
						} else {
							vip.setVisibility(View.GONE);
							kingbg.setVisibility(View.INVISIBLE);
						}
						// 实名
						realname.setVisibility(View.GONE);
						// realname is hidden first and shown only when getLocalsVerified() is
						// exactly 2.
						if (user.getLocalsVerified() == 2) {
							realname.setVisibility(View.VISIBLE);
						}
						// 星级
						if (user.getStarLevel() > 0) {
							starLevel.setVisibility(View.VISIBLE);
							starLevel
									.setImageResource(new int[] { 0,
											R.drawable.star1,
											R.drawable.star2,
											R.drawable.star3,
											R.drawable.star4,
											R.drawable.star5 }[user
											.getStarLevel()]);
						} else {
							starLevel.setVisibility(View.GONE);
						}
						// 捡人号
						jianrenNo
								.setText("捡人号: "
										+ (TextUtils.isEmpty(user.getUserNo()) ? ""
												: user.getUserNo()) + " ");

						// 获取goods
						UserGoods userGoods = res.getUserGoods();
						// 各种比较繁琐的view
						// 高级定制商品
						homeViewGoods(userGoods, user);
						// 照片列表
						homeViewPic(res.getImgs(), user);
						// 帖子
						homeViewPost(res.getPosts(), user);
						// 群组
						homeViewGroup(res.getGroup(), user);
						// 个人信息列表
						homeViewInfo(user);
						sc.scrollBy(0, 0);
					} else {
						ToastUtil.toastShow(context, ress.getDiscribe() + ":"
								+ ress.getStatusCode());
					}
				} else {
					ToastUtil.toastShow(context, getResources().getString(
							R.string.error_net));
				}
			}
		});
	}

	@Override
	public void onWindowFocusChanged(boolean focus) {
		sc.scrollBy(0, 0);
	}

	// 高级定制view
	private void homeViewGoods(UserGoods userGoods, LocalUser user) {
		View view = findViewById(R.id.hvg);
		// The goods section is hidden when the response has no UserGoods or its goods list is
		// empty. Otherwise the view receives goods and user before freshUI rebuilds it.
		if (userGoods == null || userGoods.getGoods().isEmpty()) {
			view.setVisibility(View.GONE);
		} else {
			HomeViewGoods hvg = (HomeViewGoods) view;
			hvg.setVisibility(View.VISIBLE);
			hvg.setUserGoods(userGoods);
			hvg.setUser(user);
			hvg.freshUI();
		}

	}

	// 照片列表
	private void homeViewPic(List<Img> imgs, LocalUser user) {
		// Each section view gets its data through setters and then freshUI. The photo list also
		// gets type, which tells it whether the page is the viewer's own.
		HomeViewPic hvp = (HomeViewPic) findViewById(R.id.hvp);
		hvp.setUserImgs(imgs);
		hvp.setUser(user);
		hvp.setType(type);
		hvp.freshUI();
	}

	// 帖子
	private void homeViewPost(List<ListPost> posts, LocalUser user) {
		HomeViewPost hvpost = (HomeViewPost) findViewById(R.id.hvpost);
		hvpost.setPosts(posts);
		hvpost.setUser(user);
		hvpost.freshUI();
	}

	// 群组
	private void homeViewGroup(JoinGroup group, LocalUser user) {
		HomeViewGroup hvgroup = (HomeViewGroup) findViewById(R.id.hvgroup);
		hvgroup.setUser(user);
		hvgroup.setGroup(group);
		hvgroup.freshUI();
	}

	// 个人信息列表
	private void homeViewInfo(LocalUser user) {
		HomeViewInfo hvi = (HomeViewInfo) findViewById(R.id.hvi);
		hvi.setUser(user);
		hvi.freshUI();
	}
}
