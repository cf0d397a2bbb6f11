/*
 * Lets a user sign in either with an account ID, password and country code, or through a
 * third-party platform authorised with UMShareAPI. Every route ends in
 * Login.getInstance().loginAccount, and the result comes back through the LoginBroadcastReceiver
 * callbacks. When the receiver asks for registration (toRegister), the platform profile is fetched
 * again with umAction set to 2, and regist then creates the account. The fields account_type and
 * umAction carry the chosen route from the click handlers into the asynchronous umAuthListener, so
 * they must be set before each platform call. One loading dialog, pd, is shared by all paths.
 */
package cn.sh.scustom.janren.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.mirilix.alisa.debug.ToastUtil;
import cn.mirilix.jr.model.RegistRes;
import cn.mirilix.jr.model.data.Account;
import cn.mirilix.jr.model.data.AccountMap;
import cn.mirilix.jr.url.BasicRes;
import cn.sh.scustom.janren.BasicActivity;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.broadcast.LoginBroadcastReceiver;
import cn.sh.scustom.janren.http.JRHTTPAPIService;
import cn.sh.scustom.janren.http.JrhttpRes;
import cn.sh.scustom.janren.http.Login;
import cn.sh.scustom.janren.observer.Observer;
import cn.sh.scustom.janren.observer.Observered;
import cn.sh.scustom.janren.tools.IntentUtil;
import cn.sh.scustom.janren.tools.JRErrorCode;
import cn.sh.scustom.janren.tools.Preference;
import cn.sh.scustom.janren.tools.TimeUtil;
import cn.sh.scustom.janren.tools.Tools;
import cn.sh.scustom.janren.view.ActionbarView;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.text.ParseException;
import java.util.Map;

/**
 * 登录界面
 */
public class LoginActivity extends BasicActivity implements Observered {
	private UMShareAPI mShareAPI;
	private ActionbarView actionbarView;
	private TextView country, login, forget, emailLogin;
	private EditText phone, passWord;
	private View wxLogin, qqLogin, weiboLogin;
	private MyApplication app;
	/**
	 * Hold the platform ID and token from the last umAction 0 pass of onComplete; the QQ
	 * registration branch reuses both unchanged.
	 */
	private String uid, accessToken;
	private LoginBroadcastReceiver br;
	/**
	 * In account_type, "00" marks password login, and "01", "02" and "03" select SHARE_MEDIA.QQ,
	 * SINA and WEIXIN in toRegister and onComplete.
	 */
	private String account_id, account_pwd, account_type, head100, head40, nick, str_img, str_sex, str_birthday, str_age;
	private Dialog pd;
	/** Enables the other login buttons again when a loading dialog goes. */
	private final DialogInterface.OnDismissListener enableOtherLogins = new DialogInterface.OnDismissListener() {
		@Override
		public void onDismiss(DialogInterface dialog) {
			wxLogin.setEnabled(true);
			qqLogin.setEnabled(true);
			weiboLogin.setEnabled(true);
		}
	};

	/**
	 * 第三方登录动作 0是登录 2是注册
	 */
	private int umAction, chooseCountryCode = 9999;
	/**
	 * Closes this screen when a "complate_registe" broadcast arrives; it is registered in
	 * getActivityLayoutId and unregistered in onDestroy.
	 */
	private BroadcastReceiver br1 = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent in) {
			String action = in.getAction();
			if ("complate_registe".equals(action)) {
				finish();
			}
		}
	};

	/**
	 * Besides returning the layout, registers two observer keys, br1 and the login receiver br;
	 * onDestroy undoes each of these registrations.
	 */
	@Override
	protected int getActivityLayoutId() {
		Observer.getInstance().addObservered(this, "register_ok");
		Observer.getInstance().addObservered(this, "logincancel");
		// 注册完成后，收到广播关闭页面
		registerReceiver(br1, new IntentFilter("complate_registe"));
		br = new LoginBroadcastReceiver(new LoginBroadcastReceiver.ImpLoginBR() {
			@Override
			public void loginSuccess() {
				// pd may have been replaced by the password-login click, so this dismisses
				// whichever dialog the field holds now.
				pd.dismiss();
				try {
					finish();
				} catch (Exception e) {
				}
			}

			@Override
			public void loginFaild(String errorInfo) {
				pd.dismiss();
				ToastUtil.toastShow(context, errorInfo);
			}

			@Override
			public void toRegister() {
				if (mShareAPI == null)
					mShareAPI = UMShareAPI.get(context);
				// With umAction 2, onComplete takes the registration branch. Only types "01", "02"
				// and "03" request a profile, so a "00" account gets no call here.
				umAction = 2;
				// 微信
				if ("03".equals(account_type))
					mShareAPI.getPlatformInfo(activity, SHARE_MEDIA.WEIXIN,umAuthListener);
				// QQ
				else if ("01".equals(account_type))
					mShareAPI.getPlatformInfo(activity, SHARE_MEDIA.QQ,umAuthListener);
				// 微博
				else if ("02".equals(account_type))
					mShareAPI.getPlatformInfo(activity, SHARE_MEDIA.SINA,umAuthListener);

			}

			@Override
			public void receiveAction(Intent intent) {
				if ("logout".equals(intent.getAction()))
					pd.dismiss();
			}
		});
		// Adding "logout" routes that intent to receiveAction, which closes the loading dialog.
		br.addAction("logout");
		br.registerRegistAccount();
		br.register(context);
		return R.layout.activity_login;
	}

	@Override
	public void initComp() {
		mShareAPI = UMShareAPI.get(context);
		app = MyApplication.getInstance();
		// This first dialog is cancelable and serves the third-party routes; a password login
		// swaps in a non-cancelable one.
		pd = Tools.createLoadingDialog(LoginActivity.this, "请稍等", true);
		country = (TextView) findViewById(R.id.login_country);
		phone = (EditText) findViewById(R.id.login_phone);
		passWord = (EditText) findViewById(R.id.login_pwd);
		login = (TextView) findViewById(R.id.login_submit);
		forget = (TextView) findViewById(R.id.login_forget);
		emailLogin = (TextView) findViewById(R.id.login_emaillogin);
		actionbarView = (ActionbarView) findViewById(R.id.actionbar);
		wxLogin = findViewById(R.id.login_wx);
		qqLogin = findViewById(R.id.login_qq);
		weiboLogin = findViewById(R.id.login_weibo);
		try {
			// Hides the email-login link once the current time reaches the parsed day; INVISIBLE
			// keeps its layout space. If parsing fails, the link stays visible.
			long day = TimeUtil.string2Long("2016-01-01", "yyyy-MM-dd");
			// 从2016-01-01起不显示用邮件登录
			if (System.currentTimeMillis() >= day)
				emailLogin.setVisibility(View.INVISIBLE);
		} catch (ParseException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void initListener() {
		// Dismissing pd re-enables every third-party button, undoing the setEnabled(false) in
		// their click handlers.
		pd.setOnDismissListener(enableOtherLogins);
		actionbarView.setLeftOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					onBackPressed();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		actionbarView.setRightOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 注册
				IntentUtil.go2RegisterActivity(context);
			}
		});
		country.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// chooseCountryCode doubles as the request code that onActivityResult matches to
				// read the chosen country.
				startActivityForResult(new Intent(LoginActivity.this,
						CountryChooseActivity.class), chooseCountryCode);
			}
		});
		login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				account_id = phone.getText().toString();
				account_pwd = passWord.getText().toString();
				// Checks run in order: empty ID or password first, then an empty country label,
				// each stopping with a toast before any request is sent.
				if (TextUtils.isEmpty(account_id) || TextUtils.isEmpty(account_pwd)) {
					ToastUtil.toastShow(context, "账号和密码不能为空!");
					return;
				}
				if (TextUtils.isEmpty(country.getText())) {
					ToastUtil.toastShow(context, "请选择您所在的国家或地区");
					return;
				}
				account_type = "00";
				closeInput();
				// Because a new Dialog object is created, the dismiss listener must be attached
				// again, or the third-party buttons would stay disabled after this dialog closes.
				pd = Tools.createLoadingDialog(LoginActivity.this,"正在登录..", false);
				pd.setOnDismissListener(enableOtherLogins);
				pd.show();
				Account account = new Account();
				account.setType("00");
				account.setAccountId(account_id);
				account.setAccountPwd(account_pwd);
				account.setCountry(country.getText().toString());
				// The class name is passed along with the account, and the result arrives through
				// br rather than a return value.
				Login.getInstance().loginAccount(context,LoginActivity.class.getName(), account);
			}
		});
		forget.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(LoginActivity.this,ForgetActivity.class));
			}
		});
		emailLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(LoginActivity.this,LoginByEmailActivity.class));
			}
		});

		// 微信登录
		wxLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the WEIXIN route checks that its client is installed before starting
				// authorisation.
				boolean isInstall = mShareAPI.isInstall(activity,SHARE_MEDIA.WEIXIN);
				if (!isInstall) {
					ToastUtil.toastShow(context, "您尚未安装微信客户端!");
					return;
				}
				umAction = 0;
				account_type = "03";
				wxLogin.setEnabled(false);
				pd.show();
				mShareAPI.doOauthVerify(activity, SHARE_MEDIA.WEIXIN,umAuthListener);
			}
		});
		// QQ登录
		qqLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				umAction = 0;
				pd.show();
				account_type = "01";
				qqLogin.setEnabled(false);
				mShareAPI.doOauthVerify(activity, SHARE_MEDIA.QQ,
						umAuthListener);
			}
		});
		// 微博登录
		weiboLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				umAction = 0;
				pd.show();
				account_type = "02";
				weiboLogin.setEnabled(false);
				// Unlike the other two routes, the SINA route calls getPlatformInfo instead of
				// doOauthVerify; onComplete reads uid and access_token from the map it returns.
				mShareAPI.getPlatformInfo(activity, SHARE_MEDIA.SINA,umAuthListener);
			}
		});
	}

	private UMAuthListener umAuthListener = new UMAuthListener() {
		@Override
		public void onStart(SHARE_MEDIA platform) {
		}

		@Override
		public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
			String uuid;
			// umAction 0 builds a login request. For WEIXIN, uid joins openid and unionid, so
			// openid "o1" and unionid "u9" give "o1_jrunionid_u9".
			if (umAction == 0) {
				switch (account_type) {
				// 微信走这
				case "03": {
					uuid = data.get("unionid");
					uid = data.get("openid") + "_jrunionid_" + uuid;
					accessToken = data.get("access_token");
					break;
				}

				// QQ走这
				case "01": {
					uid = data.get("openid");
					accessToken = data.get("access_token");
					break;
				}
				// 微博
				case "02": {
					uid = data.get("uid");
					accessToken = data.get("access_token");
					break;
				}
				}

				// 走登录
				try {
					pd.show();
				} catch (Exception e) {
					e.printStackTrace();
				}
				Account account = new Account();
				account.setType(account_type);
				account.setUid(uid);
				account.setAccessToken(accessToken);
				Login.getInstance().loginAccount(context,LoginActivity.class.getName(), account);

			} else if (umAction == 2) {
				// 注册
				try {
					pd.show();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// In the registration pass, WEIXIN sets uid to the bare unionid but keeps the
				// stored accessToken, QQ reuses both stored values, and SINA reads both again.
				switch (account_type) {
				// 微信
				case "03": {
					// Only the WEIXIN case guards against a null data map.
					if (data == null) {
						ToastUtil.toastShow(context, "认证除错,请退出后重新尝试...");
						return;
					}
					String nick = data.get("nickname");
					uid = data.get("unionid");
					String headImg = data.get("headimgurl");
					regist(account_type, uid, accessToken, nick, headImg);
					return;
				}

				// QQ
				case "01": {
					String head_img = data.get("profile_image_url");
					String nick = data.get("screen_name");
					regist(account_type, uid, accessToken, nick, head_img);
					return;
				}
				// 微博
				case "02": {
					uid = data.get("uid");
					accessToken = data.get("access_token");
					String nick = data.get("screen_name");
					String head_img = data.get("profile_image_url");
					regist(account_type, uid, accessToken, nick, head_img);
					return;
				}
				}
			}
		}

		@Override
		public void onError(SHARE_MEDIA platform, int action, Throwable t) {
			pd.dismiss();
			ToastUtil.toastShow(context, "授权出错了");
		}

		@Override
		public void onCancel(SHARE_MEDIA platform, int action) {
			// If dismissing or showing the toast throws, the activity finishes instead.
			try {
				pd.dismiss();
				ToastUtil.toastShow(context, "您已取消授权登陆");
			} catch (Exception e) {
				e.printStackTrace();
				finish();
			}
		}
	};

	@Override
	public void initData() {
	}

	/**
	 * 第三方登录注册
	 */
	private void regist(String userType, final String uid,final String accessToken, String nickName, String avatarHd) {
		// Passes null for every field this third-party sign-up does not supply.
		JRHTTPAPIService.regist(null, null, userType, uid, accessToken,nickName, avatarHd, null, null, null, null, new JrhttpRes() {
			@Override
			public void onJRHttpRequestFailure(Throwable t, int errorNo,String strMsg, String className) {
				pd.dismiss();
				ToastUtil.toastShow(context, "网络连接错误!");
			}
			/**
			 *@param isSuccess 本地断定是否成功
			 **/
			@Override
			public void responseResult(boolean isSuccess, String reqUrl,BasicRes ress) {
				pd.dismiss();
				if(isSuccess){
					// 注册成功
					if (ress.getStatusCode() == JRErrorCode.STATUS_2000.getValue()) {
						RegistRes res = (RegistRes) ress;
						AccountMap accountMap = Preference.readAccount();
						Account account = new Account();
						account.setType(account_type);
						account.setUid(uid);
						account.setAccessToken(accessToken);
						accountMap.setAutoLogin(true);
						accountMap.setLoginType("third");
						accountMap.setThirdAccount(account);
						Preference.saveAccount(accountMap);
						app.setLogin(true);
						app.setUser(res.getUser());
						//跳转到完成注册界面
						IntentUtil.go2Complate(context);
						//关闭登录界面
						finish();
					}
					else if (ress.getStatusCode() == JRErrorCode.STATUS_4307.getValue())
						ToastUtil.toastShow(context, ress.getDiscribe());
					// 账号登陆失败
					else
						ToastUtil.toastShow(context,"账号登陆失败!错误代码:"+ ress.getStatusCode());
				}else{
					ToastUtil.toastShow(context, "网络连接错误!");
				}
			}
		});
		
	}
	@Override
	protected void onResume() {
		// Refills the form from the saved normal account, but only when its type is "00" and it
		// has a country.
		Account account = Preference.readAccount().getNormalAccount();
		if (account != null) {
			if ("00".equals(account.getType())) {
				if (!TextUtils.isEmpty(account.getCountry())) {
					country.setText(account.getCountry());
					phone.setText(account.getAccountId());
					passWord.setText(account.getAccountPwd());
				}
			}
		}
		if(account_type == "03"){
			pd.dismiss(); 
		}
		super.onResume();
	}
 
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent in) {
		super.onActivityResult(requestCode, resultCode, in);
		// Any result other than the country chooser goes to mShareAPI, so platform authorisation
		// can reach umAuthListener; if forwarding throws, the activity finishes.
		if (requestCode == chooseCountryCode && resultCode == Activity.RESULT_OK) {
			if (app.getSelectCountry() != null)
				country.setText("+"	+ app.getSelectCountry().getCountryPcode());
		} else {
			try {
				mShareAPI.onActivityResult(requestCode, resultCode, in);
			} catch (Exception e) {
				finish();
				e.printStackTrace();
			}
		}
	}

	@Override
	public void notifyObservedAction(String action) {
		if ("register_ok".equals(action)) {
			finish();
		}else if("logincancel".equals(action)) {
			pd.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		// Each teardown step is wrapped in try so that one failure does not stop super.onDestroy.
		Observer.getInstance().removeObservered(this, "register_ok");
		Observer.getInstance().removeObservered(this, "logincancel");
		try {
			br.unRegisterReceiver(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			pd.dismiss();
			unregisterReceiver(br1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}
}
