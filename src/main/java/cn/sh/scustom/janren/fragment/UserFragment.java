/*
 * Shows the signed-in user's profile page. It fills the header, verification text, member level
 * and photo count from the app-wide user held by MyApplication, and routes taps to login, orders,
 * posts, settings and other screens. Most of those taps are first gated by alertLogin. Changing
 * the avatar runs as a chain: popup, photo picker (request 1), crop (request 3), compression,
 * upload-token request, ImageUtil upload, uploadSuccess, and finally uploadAvatar. MyApplication's
 * fresh flag is shared state: uploadAvatar sets it, onResume uses it to re-fetch the profile, and
 * initData clears it. A login broadcast receiver is registered in getFragmentLayoutId and
 * unregistered in onDestroyView.
 */
package cn.sh.scustom.janren.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.mirilix.alisa.debug.ToastUtil;
import cn.mirilix.alisa.http.handler.JsonRes;
import cn.mirilix.alisa.http.handler.SimpleJsonHandler;
import cn.mirilix.alisa.http.jsonservice.JsonService;
import cn.mirilix.jr.model.GetLocalSauthRes;
import cn.mirilix.jr.model.GetQiNiuUpTokenRes;
import cn.mirilix.jr.model.GetUserPhotoNumberRes;
import cn.mirilix.jr.model.MainInfoReq;
import cn.mirilix.jr.model.MainInfoRes;
import cn.mirilix.jr.model.UploadAvatarReq;
import cn.mirilix.jr.model.UploadAvatarRes;
import cn.mirilix.jr.model.data.LocalUser;
import cn.mirilix.jr.model.data.LocalsAuthInfo;
import cn.mirilix.jr.model.data.UploadCount;
import cn.mirilix.jr.url.BasicConfig;
import cn.mirilix.jr.url.BasicRes;
import cn.sh.scustom.janren.BasicFragment;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.activity.ConfigActivity;
import cn.sh.scustom.janren.activity.EditInfoActivity;
import cn.sh.scustom.janren.activity.MyCommentActivity2;
import cn.sh.scustom.janren.activity.QRCodeGenerateActivity;
import cn.sh.scustom.janren.broadcast.LoginBroadcastReceiver;
import cn.sh.scustom.janren.data.MultipleBimp;
import cn.sh.scustom.janren.data.PicImg;
import cn.sh.scustom.janren.http.JRHTTPAPIService;
import cn.sh.scustom.janren.http.JrhttpRes;
import cn.sh.scustom.janren.image.CropImage;
import cn.sh.scustom.janren.image.HeadLoadingListener;
import cn.sh.scustom.janren.image.ImageOption;
import cn.sh.scustom.janren.tools.BitmapTools;
import cn.sh.scustom.janren.tools.IntentUtil;
import cn.sh.scustom.janren.tools.JRErrorCode;
import cn.sh.scustom.janren.tools.Tools;
import cn.sh.scustom.janren.tools.TimeUtil;
import cn.sh.scustom.janren.uploadimg.ImageUtil;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 个人主页
 */
public class UserFragment extends BasicFragment implements
		ImageUtil.ImageUploadCallBack {
	private RelativeLayout headLayout;
	private LinearLayout infoLayout;
	private LinearLayout loginLayout;
	private TextView login, reg;
	private ImageView head;
	private TextView name, sexage, realname;
	private RelativeLayout myPost, myComment, myCollect, myPhoto,shangjiaLayout;
	private TextView photoNum;
	private TextView unuse, unpay, uncom, refund, toMyorder, toVerify,memberright;
	private LinearLayout container;
	/**
	 * Boundary day for each month, indexed by month-1: a date on or after this day belongs to the
	 * next entry of constellationArr. That array has 13 entries, with the same sign first and
	 * last, so index 12 is valid for late December.
	 */
	private static final int[] dayArr = new int[] { 20, 19, 21, 20, 21, 22, 23,
			23, 23, 24, 23, 22 };
	private static final String[] constellationArr = new String[] { "摩羯座",
			"水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座",
			"射手座", "摩羯座" };
	/**
	 * Bottom popup built once in initPW and reused on every head tap.
	 */
	private PopupWindow pw;
	/**
	 * Created by the popup's change-avatar action and then carried through onActivityResult
	 * (source path, request code, crop output) and into uploadAvatar, which reads the cut path.
	 */
	private PicImg picImg;
	private String star;
	private RelativeLayout toErweima;
	private LoginBroadcastReceiver br;
	/**
	 * Set only by a successful token response and never cleared, so a later token request that
	 * fails outright still uploads with the previous token.
	 */
	private String uptoken;
	private View toSettings, verify;
	/**
	 * Chooses which display branch initData runs: the full redraw or the conditional one.
	 */
	private boolean isrefresh = false;
	/**
	 * Passed as the "type" extra to the QR code screen.
	 */
	private int type = 1;
	private View kingbg,v_memberright;
	private ImageLoader loader;

	@Override
	public void initComp() {
		kingbg = findViewById(R.id.kingbg);
		loader = ImageLoader.getInstance();
		realname = (TextView) findViewById(R.id.realname);
		head = (ImageView) findViewById(R.id.frag_user_head);
		name = (TextView) findViewById(R.id.frag_user_name);
		sexage = (TextView) findViewById(R.id.frag_user_sexage);
		verify = findViewById(R.id.frag_user_verify);
		toVerify = (TextView) findViewById(R.id.frag_user_toverify);
		toErweima = (RelativeLayout) findViewById(R.id.frag_user_toerwei);
		toSettings = findViewById(R.id.frag_user_settings);
		headLayout = (RelativeLayout) findViewById(R.id.frag_user_headlayout);
		infoLayout = (LinearLayout) findViewById(R.id.frag_user_info);
		loginLayout = (LinearLayout) findViewById(R.id.frag_user_loginlayout);
		login = (TextView) findViewById(R.id.frag_user_login);
		toMyorder = (TextView) findViewById(R.id.frag_user_tomyorder);
		reg = (TextView) findViewById(R.id.frag_user_reg);
		myPost = (RelativeLayout) findViewById(R.id.frag_user_mypost);
		myComment = (RelativeLayout) findViewById(R.id.frag_user_mycomment);
		myCollect = (RelativeLayout) findViewById(R.id.frag_user_mycollect);
		myPhoto = (RelativeLayout) findViewById(R.id.frag_user_myphoto);
		photoNum = (TextView) findViewById(R.id.photoNum);
		unuse = (TextView) findViewById(R.id.frag_user_unuse);
		unpay = (TextView) findViewById(R.id.frag_user_unpay);
		uncom = (TextView) findViewById(R.id.frag_user_uncom);
		refund = (TextView) findViewById(R.id.frag_user_refund);
		container = (LinearLayout) findViewById(R.id.mypage_container);
		shangjiaLayout = (RelativeLayout) findViewById(R.id.frag_user_merchant);
		v_memberright=findViewById(R.id.v_memberright);
		memberright=(TextView)findViewById(R.id.memberright);
		// Built here so the head tap listener always has a popup to show.
		initPW();
	}

	@Override
	public void initListener() {
		v_memberright.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(alertLogin())
					IntentUtil.go2MemberRight(context);
			}
		});
		shangjiaLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				IntentUtil.go2Web(context, BasicConfig.appurl + "/goodsServices/merchant");
			}
		});
		head.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The popup opens at the bottom, anchored to the page container, and only when
				// logged in.
				if (alertLogin()) {
					pw.showAtLocation(container, Gravity.BOTTOM, 0, 0);
				}
			}
		});
		unuse.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Index 0 (toMyorder) opens the full order list; indexes 1 to 4 open the four
				// status entries.
				orderMove(1);
			}
		});
		unpay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				orderMove(2);
			}
		});
		uncom.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				orderMove(3);
			}
		});
		refund.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				orderMove(4);
			}
		});
		toMyorder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				orderMove(0);
			}
		});
		toVerify.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (alertLogin() && MyApplication.getInstance().getLocalUser() != null) {
					// The tag is filled by getLocalSauth and may still be null if that request has
					// not answered or returned no info.
					LocalsAuthInfo localsAuthInfo = (LocalsAuthInfo) toVerify
							.getTag();
					switch (MyApplication.getInstance().getLocalUser()
							.getLocalsVerified()) {
					// Statuses 0, 3 and 4 start a new verification, which accepts a null info.
					// Statuses 1, 2 and 5 open the modify screen, which needs the info. Any other
					// status shows a retry toast.
					case 0:
					case 3:
					case 4:
						IntentUtil.go2Verify(context, localsAuthInfo);
						break;
					case 1:
					case 2:
					case 5:
						if (localsAuthInfo == null) {
							ToastUtil.toastShow(context, "查询出错了!");
						} else {
							IntentUtil.go2VerifyModify(context, localsAuthInfo);
						}
						break;
					default:
						ToastUtil.toastShow(context, "获取认证资料失败,请稍后重试");
						break;
					}
				}
			}
		});
		toSettings.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(activity, ConfigActivity.class));
			}
		});
		toErweima.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (alertLogin()) {
					startActivity(new Intent(activity, QRCodeGenerateActivity.class)
							.putExtra("type", type));
				}
			}
		});
		login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alertLogin();
			}
		});
		reg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentUtil.go2RegisterActivity(context);
			}
		});
		myPost.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (alertLogin())
					IntentUtil.go2PostAndCollectList(context, 2);
			}
		});
		myComment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (alertLogin())
					startActivity(new Intent(activity, MyCommentActivity2.class));
			}
		});
		myCollect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (alertLogin())
					IntentUtil.go2PostAndCollectList(context, 1);
			}
		});
		// Opens the photo list for the current user id with the app-wide image list passed as a
		// raw ArrayList.
		myPhoto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (alertLogin())
					IntentUtil.go2PicList(
							context,
							MyApplication.getInstance().getLocalUser().getId(),
							1,
							(ArrayList) MyApplication.getInstance()
									.getImglist());
			}
		});
	}

	@Override
	protected void initData() {

		// Runs before the view check so the verification text is refreshed even on calls made
		// before views are bound.
		getLocalSauth();

		if (loginLayout == null || head == null) {
			return;
		}
		LocalUser user = MyApplication.getInstance().getLocalUser();
		if (MyApplication.getInstance().isLogin()) {
			ToastUtil.toastDebug(context, "test 登陆成功");
			// Logged in but with no cached user: the page falls back to the login prompt and asks
			// the user to log in again.
			if (user == null) {
				loginLayout.setVisibility(View.VISIBLE);
				infoLayout.setVisibility(View.GONE);
				ToastUtil.toastShow(context, "获取个人资料失败,请重新登陆!");
				return;
			}
			loginLayout.setVisibility(View.GONE);
			infoLayout.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(user.getBirthday())) {
				String bir = user.getBirthday();
				// 星座
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
				try {
					Date date = format.parse(bir);
					Time time = new Time();
					time.set(date.getTime());
					getConstellation(time.month + 1, time.monthDay);
					// 年龄 beg
					int year = time.year;
					time.setToNow();
					int realAge = time.year - year;
					// 年龄 end
				} catch (ParseException e) {
					ToastUtil.toastDebug(context, "test 生日错误");
					e.printStackTrace();
				}
			}
			// 年龄
			if (!TextUtils.isEmpty(user.getAge())
					&& !"0".equals(user.getAge())) {
				sexage.setText(user.getAge());
			} else {
				if (!TextUtils.isEmpty(user.getBirthday())) {
					SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
					try {
						Date date = format.parse(user.getBirthday());
						Time time = new Time();
						time.set(date.getTime());
						int year = TimeUtil.age(time);
						String str_star = year + "";
						sexage.setText(str_star);
					} catch (ParseException e) {
						ToastUtil.toastDebug(context, "test 生日错误");
						e.printStackTrace();
					}
				}
			}
			// With isrefresh false, name, avatar, sex marker and badges are always redrawn.
			// Otherwise they are redrawn only while the app fresh flag is false, which avoids
			// overwriting the bitmap shown after a just-finished avatar upload.
			if (!isrefresh) {
				ToastUtil.toastDebug(context, "test isrefresh false 重新刷新");
				name.setText(user.getNickName());
				loader.displayImage(user.getAvatarLarge(), head,
						ImageOption.getInstance().getOptions_head(),new HeadLoadingListener());
				// The selected state marks male ("m") versus any other value; a null sex leaves
				// the previous state.
				if (user.getSex() != null) {
					if (user.getSex().equals("m")) {
						sexage.setSelected(true);
					} else {
						sexage.setSelected(false);
					}
				}
				realname.setVisibility(View.GONE);
				// The real-name label and the verify badge appear only for verification status 2.
				if (user.getLocalsVerified() == 2) {
					realname.setVisibility(View.VISIBLE);
				}
				verify.setVisibility(View.GONE);
				if (user.getLocalsVerified() == 2) {
					verify.setVisibility(View.VISIBLE);
				}
			} else {
				ToastUtil.toastDebug(context, "test isrefresh true 重新刷新");
				if (!MyApplication.getInstance().isFresh()) {
					name.setText(user.getNickName());
					Object object = head.getTag();
					if (object != null) {
						String url = (String) object;
						// The head view's tag remembers the last loaded avatar URL, so the image
						// is reloaded only when that URL is empty or differs from the current one.
						if (TextUtils.isEmpty(url)
								|| !url.equals(user.getAvatarLarge())) {
							head.setTag(user.getAvatarLarge());
							loader.displayImage(user.getAvatarLarge(), head,
									ImageOption.getInstance().getOptions_head(),
									new HeadLoadingListener());
						}
					} else {
						head.setTag(user.getAvatarLarge());
						loader.displayImage(user.getAvatarLarge(), head,
								ImageOption.getInstance().getOptions_head(),
								new HeadLoadingListener());
					}
					if (user.getSex() != null) {
						if (user.getSex().equals("m")) {
							sexage.setSelected(true);
						} else {
							sexage.setSelected(false);
						}
					}
					realname.setVisibility(View.GONE);
					if (user.getLocalsVerified() == 2) {
						realname.setVisibility(View.VISIBLE);
					}
					verify.setVisibility(View.GONE);
					if (user.getLocalsVerified() == 2) {
						verify.setVisibility(View.VISIBLE);
					}
				}
			}
			// The VIP flag drives the selected state, the label text and the crown background
			// together; INVISIBLE keeps its layout space.
			memberright.setSelected(user.isVip());
			if(user.isVip()){
				kingbg.setVisibility(View.VISIBLE);
				memberright.setText("黄金会员");
			}else{
				kingbg.setVisibility(View.INVISIBLE);
				memberright.setText("大众用户");
			}
		} else {
			// Logged-out state: gray placeholder head as both image and background, and the
			// login/register row instead of the info block.
			head.setImageResource(R.drawable.head_gray);
			kingbg.setVisibility(View.INVISIBLE);
			head.setBackgroundResource(R.drawable.head_gray);
			loginLayout.setVisibility(View.VISIBLE);
			infoLayout.setVisibility(View.GONE);
			head.setImageResource(R.drawable.head_gray);
		}
		// Cleared on every pass, logged in or not, so a set flag triggers at most one refresh.
		MyApplication.getInstance().setFresh(false);
	}

	@Override
	protected int getFragmentLayoutId() {
		// Created and registered here, before the layout id is returned. Both a login success and
		// a "logout" broadcast re-run initData so the page follows the session state.
		br = new LoginBroadcastReceiver(new LoginBroadcastReceiver.ImpLoginBR() {

			@Override
			public void loginSuccess() {
				initData();
			}

			@Override
			public void loginFaild(String errorInfo) {

			}

			@Override
			public void toRegister() {

			}

			@Override
			public void receiveAction(Intent in) {
				if ("logout".equals(in.getAction())) {
					initData();
				}

			}
		});
		br.addAction("logout");
		br.register(context);
		return R.layout.fragment_user;
	}

	@Override
	public void onDestroyView() {
		// Unregistering may throw if registration did not happen; the error is only printed so
		// view teardown continues.
		try {
			br.unRegisterReceiver(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroyView();
	}

	/**
	 * Builds the avatar menu with change-head, homepage, edit-info and cancel actions, each
	 * dismissing the popup.
	 */
	private void initPW() {
		View v = LayoutInflater.from(context).inflate(
				R.layout.mypage_dialog, null);
		TextView head = (TextView) v.findViewById(R.id.mydialog_modiferhead);
		TextView homepage = (TextView) v.findViewById(R.id.mydialog_homepage);
		TextView info = (TextView) v.findViewById(R.id.mydialog_info);
		TextView cancel = (TextView) v.findViewById(R.id.mydialog_cancel);
		head.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pw.dismiss();
				// A fresh PicImg for each selection, so the crop path from a previous attempt is
				// not reused.
				picImg = new PicImg(1);
				IntentUtil.go2PhotoSelect(UserFragment.this,
						new ArrayList<String>(), 1, 1);
			}
		});
		homepage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 完成之前 首页的 page
				context.sendBroadcast(new Intent("finishHomePageActivity"));
				IntentUtil.go2HomePage(UserFragment.this.context,MyApplication.getInstance().getLocalUser().getId());
				pw.dismiss();
			}
		});
		info.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (alertLogin()) {
					startActivity(new Intent(activity, EditInfoActivity.class)
							.putExtra("type", 1));
					pw.dismiss();
				}
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pw.dismiss();
			}
		});
		pw = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// A background drawable (transparent ColorDrawable(0)) plus outside-touchable and
		// focusable lets taps outside the popup and the back key dismiss it.
		pw.setOutsideTouchable(true);
		pw.setFocusable(true);
		pw.setBackgroundDrawable(new ColorDrawable(0));
		pw.setAnimationStyle(R.style.PopupAnimation);
		pw.setTouchable(true);
	}

	private void orderMove(int index) {
		if (alertLogin())
			IntentUtil.go2MyOrderList(context, index);
	}

	/**
	 * Returns the login state and, when logged out, opens the login screen as a side effect;
	 * callers use it as a guard before navigating.
	 */
	private boolean alertLogin() {
		boolean islogin = MyApplication.getInstance().isLogin();
		if (!islogin)
			IntentUtil.go2Login(context);
		return islogin;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The flag is cleared before the request so repeated resumes do not start duplicate
		// fetches. The photo count is refreshed on every resume regardless.
		if (MyApplication.getInstance().isFresh()
				&& MyApplication.getInstance().isLogin()) {
			MyApplication.getInstance().setFresh(false);
			mainInfo(MyApplication.getInstance().getLocalUser().getId()); // 刷新
			getLocalSauth();
		}
		getUserPhotoNumber();
	}

	// 获取主页的跳转主页的资料
	private void mainInfo(String id) {
		String uid = "";
		if (MyApplication.getInstance().getLocalUser() != null)
			uid = MyApplication.getInstance().getLocalUser().getUserId();
		MainInfoReq mainInfoReq = new MainInfoReq(uid);
		mainInfoReq.setId(id);
		JsonService.getInstance().post(BasicConfig.mainInfo, mainInfoReq,
				new SimpleJsonHandler() {
					@Override
					public void onSuccess(String result) {
						MainInfoRes mainInfoRes = Tools.json2Obj(result,
								MainInfoRes.class);
						if (mainInfoRes != null) {
							if (mainInfoRes.getStatusCode() == JRErrorCode.STATUS_2000
									.getValue()) {
								if (mainInfoRes.isStatus()) {
									MyApplication.getInstance().setFresh(false);
									MyApplication.getInstance().setUser(
											mainInfoRes.getUser());
									initData();
								}
							}
						}
					}

					@Override
					public void resHandler(JsonRes jsonRes) {
					}

					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						ToastUtil.toastShow(context, "获取主页资料失败!");
						super.onFailure(t, errorNo, strMsg);
					}
				});
	}

	/**
	 * Runs only with a login and a non-empty user id; otherwise just the default prompt is shown.
	 * The answer updates both the cached user's verification status and the verify text and badge.
	 */
	private void getLocalSauth() {
		if (MyApplication.getInstance().isLogin()
				&& MyApplication.getInstance().getLocalUser() != null
				&& !TextUtils.isEmpty(MyApplication.getInstance().getLocalUser()
						.getId())) {
			JRHTTPAPIService.getLocalSauth(new JrhttpRes() {
				@Override
				public void onJRHttpRequestFailure(Throwable t, int errorNo,
						String strMsg, String className) {
				}

				@Override
				public void responseResult(boolean isSuccess, String reqUrl,
						BasicRes ress) {
					// Status 4301 or 4001 is handled as having no verification record: the status
					// resets to 0 and the badge hides.
					if (isSuccess
							&& (ress.getStatusCode() == JRErrorCode.STATUS_4301.getValue() || ress.getStatusCode() == 4001)) {
						toVerify.setText("实名认证享有更多特权");
						MyApplication.getInstance().getLocalUser()
						.setLocalsVerified(0);
						verify.setVisibility(View.GONE);
						return;
					}
					if (isSuccess
							&& ress.getStatusCode() == JRErrorCode.STATUS_2000
									.getValue()) {
						GetLocalSauthRes res = (GetLocalSauthRes) ress;
						LocalsAuthInfo localsAuthInfo = res
								.getLocalsAuthInfo();
						// Stored even when null, so the verify tap handler can detect missing
						// info.
						toVerify.setTag(localsAuthInfo);
						if (localsAuthInfo != null
								&& MyApplication.getInstance().getLocalUser() != null) {
							MyApplication.getInstance().getLocalUser()
									.setLocalsVerified(localsAuthInfo.getVerStatus());
							// 0 and 4 show the invitation, 1 and 5 show the pending notice, 2
							// shows the verified text with the badge, and 3 shows the failure.
							// Other values keep the current text.
							switch (localsAuthInfo.getVerStatus()) {
							case 0:
								toVerify.setText("实名认证享有更多特权");
								verify.setVisibility(View.GONE);
								break;
							case 1:
								verify.setVisibility(View.GONE);
								toVerify.setText("认证中!(我们将在1-2个工作日审核完成)");
								break;
							case 2:
								toVerify.setText("已完成实名认证,查看认证资料!");
								verify.setVisibility(View.VISIBLE);
								break;
							case 3:
								// A non-empty remark other than the generic "认证失败" is appended to
								// the failure text; otherwise the generic retry text is used.
								if(!TextUtils.isEmpty(res.getLocalsAuthInfo().getVerRemark()))
									if(!"认证失败".equals(res.getLocalsAuthInfo().getVerRemark())){
										toVerify.setText("认证失败:"+res.getLocalsAuthInfo().getVerRemark());
									}else{
										toVerify.setText("认证失败,重新认证");
									}
								else
									toVerify.setText("认证失败,重新认证");
								verify.setVisibility(View.GONE);
								break;
							case 4:
								toVerify.setText("实名认证享有更多特权");
								verify.setVisibility(View.GONE);
								break;
							case 5:
								toVerify.setText("认证中!(我们将在1-2个工作日审核完成)");
								verify.setVisibility(View.GONE);
								break;
							default:
								break;
							}
							return;
						}else{
							if(ress.getStatusCode()==JRErrorCode.STATUS_4301.getValue()||ress.getStatusCode()==4001){
								toVerify.setText("实名认证享有更多特权");
								MyApplication.getInstance().getLocalUser()
								.setLocalsVerified(0);
								verify.setVisibility(View.GONE);
							}
						}
					}
				}
			});
		} else {
			toVerify.setText("实名认证享有更多特权");
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent in) {
		super.onActivityResult(requestCode, resultCode, in);
		// Two-step result handling: request 1 (picker) takes the first path from MultipleBimp.drr,
		// retargets picImg to request 3 and starts cropping. Request 3 (crop) compresses the cut
		// file, records its new path and requests an upload token. Any exception is only printed.
		try {
			if (requestCode == 3 && resultCode == Activity.RESULT_OK) { // 返回剪切到的照片
				File file = new File(picImg.getCutPath());
				if (file != null && file.exists()) {
					file = CropImage.compressFile(file);
					picImg.setCutPath(file.getPath());
					getQiNiuUpToken(file);
				}
			} else if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
				if (MultipleBimp.drr.size() > 0) {
					String oriPath = MultipleBimp.drr.get(0);
					if (picImg != null) {
						picImg.setOriegnPath(oriPath);
						picImg.setRequestCode(3);
						CropImage.cropImageUri(this, picImg);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	
	/**
	 * Status 2000 stores the new token and uploads. Another status goes through upload(file,
	 * describe). A failed request still uploads with any token already held. An answer whose
	 * isSuccess is false does nothing.
	 */
	private void getQiNiuUpToken(final File file) {
		if (file != null && file.exists()) {
			JRHTTPAPIService.getQiNiuUpToken(new JrhttpRes() {
				@Override
				public void onJRHttpRequestFailure(Throwable t, int errorNo,
						String strMsg, String className) {
					upload(file);
				}

				@Override
				public void responseResult(boolean isSuccess, String reqUrl,
						BasicRes ress) {
					if (isSuccess) {
						if (ress.getStatusCode() == JRErrorCode.STATUS_2000
								.getValue()) {
							GetQiNiuUpTokenRes res = (GetQiNiuUpTokenRes) ress;
							uptoken = res.getUptoken();
							upload(file);
						} else {
							upload(file, ress.getDiscribe());
						}
					}
				}
			});
		} else {
			ToastUtil.toastShow(context, "请选择头像!");
		}
	}

	/**
	 * An empty server message falls back to uploading with the current token; otherwise the
	 * message is shown as a toast.
	 */
	private void upload(File file, String error) {
		if (TextUtils.isEmpty(error)) {
			upload(file);
		} else
			ToastUtil.toastShow(context, error);
	}

	/**
	 * Uploads the single file under the "posts/" prefix, with results coming back to uploadSuccess
	 * or uploadFaild. Without a token it shows the network error string instead.
	 */
	private void upload(File file) {
		if (!TextUtils.isEmpty(uptoken)) {
			String[] postImg = new String[1];
			ImageUtil iu = new ImageUtil(uptoken, "posts/", this);
			iu.doUpload(new File[] { file }, postImg);
		} else {
			ToastUtil.toastShow(context,
					context.getResources().getString(R.string.error_net));
		}
	}

	/**
	 * Only one file is uploaded, so the first returned entry is the avatar address sent to the
	 * server.
	 */
	@Override
	public void uploadSuccess(String[] rets) {
		uploadAvatar(rets[0]);
	}

	@Override
	public void uploadFaild(String str) {
	}

	/**
	 * Expects a month from 1 to 12. Example: March 21 gives dayArr[2] = 21, and 21 is not below
	 * 21, so the sign is constellationArr[3]. December 25 gives dayArr[11] = 22, so the sign is
	 * constellationArr[12]. An out-of-range month ends in the catch and returns "".
	 */
	private String getConstellation(int month, int day) {
		String star = null;
		try {
			if (day < dayArr[month - 1]) {
				star = constellationArr[month - 1];
			} else {
				star = constellationArr[month];
			}
		} catch (Exception e) {
			e.printStackTrace();
			star = "";
		}
		return star;
	}

	/**
	 * On status 2000 it sets the fresh flag, so the next onResume re-fetches the profile, and it
	 * shows the cropped local file as a round bitmap without waiting for a download. A null parse
	 * or any other status shows the failure toast.
	 */
	private void uploadAvatar(String pic) {
		UploadAvatarReq uploadAvatarReq = new UploadAvatarReq(
				MyApplication.getInstance(), pic);
		JsonService.getInstance().post(BasicConfig.uploadAvatar,
				uploadAvatarReq, new SimpleJsonHandler() {

					@Override
					public void onSuccess(String result) {
						UploadAvatarRes uploadAvatarRes = Tools.json2Obj(
								result, UploadAvatarRes.class);
						if (uploadAvatarRes != null) {
							if (uploadAvatarRes.getStatusCode() == JRErrorCode.STATUS_2000
									.getValue()) {
								MyApplication.getInstance().setFresh(true);
								Bitmap bitmap = CropImage.decodeFileAsBitmap(
										activity, picImg.getCutPath());
								if (bitmap != null)
									head.setImageBitmap(BitmapTools
											.toRoundBitmap(bitmap));
								return;
							}
						}
						ToastUtil.toastShow(context, "头像上传失败!");
					}

					@Override
					public void resHandler(JsonRes jsonRes) {

					}
				});
	}

	/**
	 * Requests only with a login and a non-empty user id; failures are ignored and the label keeps
	 * its last text.
	 */
	private void getUserPhotoNumber() {
		LocalUser user = MyApplication.getInstance().getLocalUser();
		if (MyApplication.getInstance().isLogin() && user != null
				&& !TextUtils.isEmpty(user.getId())) {
			JRHTTPAPIService.getUserPhotoNumber(new JrhttpRes() {
				@Override
				public void onJRHttpRequestFailure(Throwable t, int errorNo,
						String strMsg, String className) {
				}

				@Override
				public void responseResult(boolean isSuccess, String reqUrl,
						BasicRes ress) {
					if (isSuccess
							&& ress.getStatusCode() == JRErrorCode.STATUS_2000
									.getValue()) {
						GetUserPhotoNumberRes res = (GetUserPhotoNumberRes) ress;
						UploadCount object = res.getObject();
						// The UploadCount is kept on the view's tag. The full icon appears once
						// the count reaches the limit; for example, 5 of 5 shows the icon and
						// "5/5张", and 3 of 5 shows "3/5张" with no icon.
						photoNum.setTag(object);
						if (object.getPhotoCount() < object
								.getCanUploadPhotoCount())
							photoNum.setCompoundDrawablesWithIntrinsicBounds(0,
									0, 0, 0);
						else
							photoNum.setCompoundDrawablesWithIntrinsicBounds(0,
									0, R.drawable.picfull, 0);
						photoNum.setText(object.getPhotoCount() + "/"
								+ object.getCanUploadPhotoCount() + "张");
					}

				}
			});
		}
	}

}
