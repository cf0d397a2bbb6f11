/*
 * Sends the account login request and applies its result to the app session. loginAccount chooses
 * the account: either the one passed by a login screen or the auto-login account stored through
 * Preference. login then checks it, builds a LoginReq and posts it with JsonService. The response
 * status code decides whether MyApplication gets the user, chat login and push binding run, and
 * the account is saved for auto-login, or whether a failure is sent through IntentUtil. The one
 * shared instance keeps the context, account, relogin value and in-flight flag between calls.
 */
package cn.sh.scustom.janren.http;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.mirilix.alisa.http.handler.JsonRes;
import cn.mirilix.alisa.http.handler.SimpleJsonHandler;
import cn.mirilix.alisa.http.jsonservice.JsonService;
import cn.mirilix.jr.model.LoginReq;
import cn.mirilix.jr.model.LoginRes;
import cn.mirilix.jr.model.data.Account;
import cn.mirilix.jr.model.data.AccountMap;
import cn.mirilix.jr.url.BasicConfig;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.activity.ComplateActivity;
import cn.sh.scustom.janren.activity.LoginActivity;
import cn.sh.scustom.janren.activity.LoginByEmailActivity;
import cn.sh.scustom.janren.chat.ChatUtil;
import cn.sh.scustom.janren.task.GetUserFriendsService;
import cn.sh.scustom.janren.tools.IntentUtil;
import cn.sh.scustom.janren.tools.JRErrorCode;
import cn.sh.scustom.janren.tools.Preference;
import cn.sh.scustom.janren.tools.Tools;
import cn.sh.scustom.janren.wxapi.WXEntryActivity;

import com.umeng.analytics.MobclickAgent;

public class Login {
	private Context context;
	private Account account;
	/**
	 * 0 when the account came from a login screen, 1 when it was read from stored auto-login data;
	 * it is sent with the request and selects the 4305 message.
	 */
	private int relogin = 0;
	/**
	 * True only while a request is in flight. login ignores calls made during that time, and each
	 * success and failure callback path sets it back to false.
	 */
	private boolean isRuning = false;

	private Login() {
	}

	private static Login instance;

	public static Login getInstance() {
		if (instance == null) {
			instance = new Login();
		}
		return instance;
	}

	/**
	 * Accounts from the listed login screens are used as given, with relogin 0. An empty from, or
	 * the ComplateActivity name, loads the stored account instead. Any other from keeps the
	 * account and relogin left by earlier calls.
	 */
	public void loginAccount(Context context, String from, Account account) {
		this.context = context;
		if (WXEntryActivity.class.getName().equals(from)
				|| LoginActivity.class.getName().equals(from)
				|| LoginByEmailActivity.class.getName().equals(from)
				|| WXEntryActivity.class.getName().equals(from)) {
			this.account = account;
			relogin = 0;
		} else if (TextUtils.isEmpty(from)
				|| ComplateActivity.class.getName().equals(from)) {
			initAccount();
		}
		login();
	}


	public void loginAccount(Context context) {
		this.context = context;
		initAccount();
		login();
	}

	/**
	 * Changes the account only when auto-login is saved: login type "one" selects the normal
	 * account, any other type the third-party account, and relogin becomes 1. Without auto-login
	 * the previous account stays, and if it is null, login reports a failure.
	 */
	private void initAccount() {
		AccountMap accountMap = Preference.readAccount();
		if (accountMap.isAutoLogin()) {
			if ("one".equals(accountMap.getLoginType())) {
				account = accountMap.getNormalAccount();
			} else {
				account = accountMap.getThirdAccount();
			}
			relogin = 1;
		} 
	}

	private void login() {
		// Copied into a final local, so the response handler works on the account this request was
		// sent for even if a later call replaces the field.
		final Account account = this.account;
		if (account != null && !TextUtils.isEmpty(account.getType())) {
			// Type "00" needs an id and a password; every other type needs an access token and a
			// uid. A missing value reports a failure before any request is sent, and isRuning is
			// left unchanged.
			if ("00".equals(account.getType())) {
				if (TextUtils.isEmpty(account.getAccountPwd())
						|| TextUtils.isEmpty(account.getAccountId())) {
					IntentUtil
							.sendLoginFaild(context, "系统出现错误!");
					return;
				}
			} else {
				if (TextUtils.isEmpty(account.getAccessToken())
						|| TextUtils.isEmpty(account.getUid())) {
					IntentUtil
							.sendLoginFaild(context, "系统出现错误!");
					return;
				}
			}
			if(!isRuning){
				isRuning = true;
				
				//由于部分直接填入的手机号未加区号 这儿需要统一添加
				String id;
				// For example, a "00" id "+441234" is sent unchanged, while an id without "+", or
				// an id of any other type, gets the country value prefixed.
				if("00".equals(account.getType())&&account.getAccountId().startsWith("+")){
					id = account.getAccountId();
				}else{
					id = account.getCountry() + account.getAccountId();
				}
				LoginReq req = new LoginReq(MyApplication.getInstance(),
						account.getType(), id, account.getAccountPwd(),
						account.getUid(), account.getAccessToken(), relogin);
				JsonService.getInstance().post(BasicConfig.login,
						req, new SimpleJsonHandler(){

							@Override
							public void onSuccess(String t) {
								if (TextUtils.isEmpty(t)) {
									IntentUtil.sendLoginFaild(context,
											context.getResources().getString(R.string.error_net));
									isRuning = false;
								} else {
									LoginRes res = Tools.json2Obj(t,
											LoginRes.class);
									if (res == null) {
										IntentUtil
												.sendLoginFaild(context, context.getResources().getString(R.string.error_net));
									} else if (res.getStatusCode() == JRErrorCode.STATUS_4301
											.getValue()) {
										// Both branches clear the login flag. A "00" account gets
										// the server's description; other types are sent to
										// registration.
										if ("00".equals(account.getType())) {
											MyApplication
													.getInstance().setLogin(false);
											IntentUtil.sendLoginFaild(context, res.getDiscribe());
										} else {
											MyApplication
													.getInstance().setLogin(false);
											IntentUtil.send2Register(context);
										}
									} else if (res.getStatusCode() == JRErrorCode.STATUS_4302
											.getValue()) {
										// Sets the session and calls go2Complate. Unlike the 2000
										// path, it neither saves the account for auto-login nor
										// starts the friends service.
										if (res.getUser() == null) {
											IntentUtil
													.sendLoginFaild(context, context.getResources().getString(R.string.error_net));
										} else {
											MyApplication
													.getInstance().setLogin(true);
											MyApplication
													.getInstance()
													.setUser(res.getUser());
                                            if(!TextUtils.isEmpty(MyApplication.getInstance().getGetuiUID())) {
												JRHTTPAPIService.bindGetuiCID(MyApplication.getInstance().getGetuiUID());
                                            }
											ChatUtil.getInstance().loginChat(MyApplication.getInstance().getLocalUser(),
													null);
											IntentUtil.go2Complate(context);
										}
									} else if (res.getStatusCode() == JRErrorCode.STATUS_2000
											.getValue()) {
										// Full success: session, chat login and push binding. The
										// account is then saved under its type ("one" for "00",
										// "third" otherwise) with auto-login on, so later
										// initAccount calls reuse it.
										if (res.getUser() != null) {
											MyApplication
													.getInstance().setLogin(true);
											MyApplication
													.getInstance()
													.setUser(res.getUser());
											ChatUtil.getInstance().loginChat(MyApplication.getInstance().getLocalUser(),
													null);
                                            if(!TextUtils.isEmpty(MyApplication.getInstance().getGetuiUID())) {
												JRHTTPAPIService.bindGetuiCID(MyApplication.getInstance().getGetuiUID());
                                            }

											String Provider = "";
											String type = "third";
											AccountMap accountMap = Preference
											                .readAccount();
											if ("03".equals(account.getType())) {
												Provider = "weixin";
												accountMap.setThirdAccount(account);
											} else if ("01".equals(account.getType())) {
												Provider = "qq";
												accountMap.setThirdAccount(account);
											} else if ("02".equals(account
											                .getType())) {
												Provider = "sina";
												accountMap.setThirdAccount(account);
											} else if ("00".equals(account
											                .getType())) {
												Provider = "normal";
												type = "one";
												accountMap.setNormalAccount(account);
											}

											// Records the sign-in with Umeng analytics under the
											// provider label and user id. A type outside "00" to
											// "03" leaves the label empty and the type "third".
											MobclickAgent.onProfileSignIn(
											                Provider, res.getUser()
											                        .getId());

											accountMap.setAutoLogin(true);
											accountMap.setLoginType(type);
											Preference.saveAccount(accountMap);
											context.startService(new Intent(
											                context,
											                GetUserFriendsService.class));
											IntentUtil.sendLoginSuccess(context);
										} else {
											IntentUtil
													.sendLoginFaild(context, "用户信息查询错误,请重新尝试!");
										}
									} else if (res.getStatusCode() == JRErrorCode.STATUS_4304
											.getValue()) {
										IntentUtil
												.sendLoginFaild(context,
														"该账号已在其他设备登陆,请注意账号安全,重新登陆!");
									} else if (res.getStatusCode() == JRErrorCode.STATUS_4305
											.getValue()) {
										// The fixed message appears only for a manual (relogin 0)
										// "00" login; auto-login and third-party logins get the
										// server's description.
										if (relogin == 0&&account.getType().equals("00")) {
											IntentUtil
													.sendLoginFaild(context,
															"账户或密码错误,请重新尝试!");
										} else {
											IntentUtil
													.sendLoginFaild(context, res.getDiscribe());
										}

									}else if (res.getStatusCode() == JRErrorCode.STATUS_4307
											.getValue()) {
											IntentUtil
													.sendLoginFaild(context, res.getDiscribe());
									} else {
										IntentUtil
												.sendLoginFaild(context, context.getResources().getString(R.string.error_net));
									}
									// Reached after every non-empty response, failures included,
									// so a later login call can send again.
									isRuning = false;
								}
							}

							@Override
							public void resHandler(JsonRes paramJsonRes) {
								
							}
							
							@Override
							public void onFailure(Throwable t, int errorNo,
							                      String strMsg) {
								IntentUtil.sendLoginFaild(context,
										context.getResources().getString(R.string.error_net));
								isRuning = false;
							}

						});
			}
		} else {
			IntentUtil.sendLoginFaild(context, "系统出现错误!");
		}
	}
}
