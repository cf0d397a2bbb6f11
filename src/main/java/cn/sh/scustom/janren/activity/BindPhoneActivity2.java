/*
 * Second step of binding a phone number: it shows the number received as "country~number" and runs
 * a resend countdown on a Handler. From there the user can request a new code or submit the typed
 * one. Both actions go through bindPhone, which reads the stored AccountMap to choose the account
 * whose password is sent. After a successful submit, the confirm button broadcasts "register_ok",
 * which closes this activity and BindPhoneActivity, and opens MainActivity. onPause writes the
 * remaining countdown back to the application, so a new instance starts from it.
 */
package cn.sh.scustom.janren.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.mirilix.alisa.debug.ToastUtil;
import cn.mirilix.jr.model.data.Account;
import cn.mirilix.jr.model.data.AccountMap;
import cn.mirilix.jr.url.BasicRes;
import cn.sh.scustom.janren.BasicActivity;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.http.JRHTTPAPIService;
import cn.sh.scustom.janren.http.JrhttpRes;
import cn.sh.scustom.janren.observer.Observer;
import cn.sh.scustom.janren.observer.Observered;
import cn.sh.scustom.janren.tools.JRErrorCode;
import cn.sh.scustom.janren.tools.Preference;
import cn.sh.scustom.janren.tools.PxPdSp;
import cn.sh.scustom.janren.tools.Tools;
import cn.sh.scustom.janren.widget.MyDialog;

public class BindPhoneActivity2 extends BasicActivity implements Observered {
	private MyApplication app;
	private TextView back;
	private EditText code;
	private TextView send;
	private TextView next;
	/**
	 * Seconds left before send is enabled again; starts from app.SENDMSG_TIME and is written back
	 * there in onPause.
	 */
	private int time;
	private TextView info;
	private String phoneNumber;
	private String countryCode;
	private String phoneNumber2;
	/**
	 * True while the countdown runs, so send clicks are ignored until the runnable sets it to
	 * false at zero.
	 */
	private boolean flag = true;
	private Dialog loadingDialog;
	private String randCode;
	private boolean msgFlag = false;
	private MyDialog md;
	private Handler handler = new Handler();
	/**
	 * Each run lowers time by one, shows it and reposts itself one second later; once time is zero
	 * or less it enables send instead. Starting at 3, the label shows 2, 1, 0 at 0, 1 and 2
	 * seconds, and send is enabled at 3 seconds.
	 */
	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
			if (time <= 0) {
				flag = false;
				send.setEnabled(true);
				send.setText("获取验证码");
				send.setBackgroundResource(R.drawable.bg_rect_green);
				send.setPadding(PxPdSp.dip2px(BindPhoneActivity2.this, 10),
						PxPdSp.dip2px(BindPhoneActivity2.this, 10),
						PxPdSp.dip2px(BindPhoneActivity2.this, 10),
						PxPdSp.dip2px(BindPhoneActivity2.this, 10));
			} else {
				time--;
				send.setText(time + "秒后可重新获取");
				handler.postDelayed(this, 1000);
			}
		}
	};
	@Override
	protected int getActivityLayoutId() {
		return R.layout.activity_bindphone2;
	}

	@Override
	public void initComp() {
		Observer.getInstance().addObservered(this, "register_ok");
		app = MyApplication.getInstance();
		time = app.SENDMSG_TIME;
		loadingDialog = Tools.createLoadingDialog(this, "正在请求...", true);
		phoneNumber = getIntent().getStringExtra("phoneNumber");
		if (TextUtils.isEmpty(phoneNumber)) {
			finish();
		}
		// Splits at the first "~": "+86~12345" gives countryCode "+86" and phoneNumber2 "12345".
		int index = phoneNumber.indexOf("~");
		countryCode = phoneNumber.substring(0, index);
		phoneNumber2 = phoneNumber.substring(index + 1, phoneNumber.length());
		back = (TextView) findViewById(R.id.bindphone2_back);
		code = (EditText) findViewById(R.id.bindphone2_code);
		send = (TextView) findViewById(R.id.bindphone2_send);
		next = (TextView) findViewById(R.id.bindphone2_next);
		info = (TextView) findViewById(R.id.bindphone2_info);
		info.setText("我们将发送手机验证码到" + " \n" + countryCode + " " + phoneNumber2);
		Spannable span = new SpannableString(info.getText());
		// Colours characters 5 to 9 of the info text with the app colour; the end index 10 is
		// exclusive.
		span.setSpan(
				new ForegroundColorSpan(getResources().getColor(
						R.color.appcolor)), 5, 10,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		info.setText(span);
	}

	@Override
	public void initListener() {
		// Starts the countdown as soon as listeners are set, so send stays disabled for whatever
		// time SENDMSG_TIME carried over.
		handler.postDelayed(runnable, 0);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!flag) {
					send.setPadding(PxPdSp.dip2px(BindPhoneActivity2.this, 10),
							PxPdSp.dip2px(BindPhoneActivity2.this, 10),
							PxPdSp.dip2px(BindPhoneActivity2.this, 10),
							PxPdSp.dip2px(BindPhoneActivity2.this, 10));
					send.setBackgroundResource(R.drawable.bg_rect_gray);
					flag = true;
					// A resend restarts the countdown at 120 seconds; removing pending callbacks
					// first keeps a single runnable chain running.
					time = 120;
					handler.removeCallbacks(runnable);
					handler.post(runnable);
					// 发送验证码给手机
					bindPhone(phoneNumber, null);
				}
			}
		});
		next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				randCode = code.getText().toString().trim();
				if (TextUtils.isEmpty(randCode)) {
					ToastUtil.toastShow(context, "请输入您收到的验证码");
				} else {
					// next stays disabled until a response or failure re-enables it, so a second
					// submit cannot start while the request runs.
					next.setEnabled(false);
					next.setBackgroundResource(R.drawable.bg_rect_gray);
					next.setPadding(PxPdSp.dip2px(BindPhoneActivity2.this, 10),
							PxPdSp.dip2px(BindPhoneActivity2.this, 10),
							PxPdSp.dip2px(BindPhoneActivity2.this, 10),
							PxPdSp.dip2px(BindPhoneActivity2.this, 10));
					bindPhone(phoneNumber, randCode);
				}
			}
		});
	}

	@Override
	public void initData() {

	}

	private void bindPhone(String phone, String randomCode) {
		AccountMap accountMap = Preference.readAccount();
		Account account;
		// The password sent comes from the normal account when the stored login type is "one",
		// otherwise from the third-party account.
		if ("one".equals(accountMap.getLoginType())) {
			account = accountMap.getNormalAccount();
		} else {
			account = accountMap.getThirdAccount();
		}
		JRHTTPAPIService.bindPhone(account.getAccountPwd(), phone, randomCode,
				new JrhttpRes() {

					@Override
					public void responseResult(boolean isSuccess, String reqUrl,
							BasicRes response) {
						next.setEnabled(true);
						if (isSuccess) {
							if (response.getStatusCode() == JRErrorCode.STATUS_2000
									.getValue()) {
								md = new MyDialog(BindPhoneActivity2.this);
								md.setCancelable(false);
								md.setLineVisibility(View.GONE);
								md.setOnPositiveClick("确定", new MyDialog.DialogClick() {
									@Override
									public void onClick() {
										// Notifying "register_ok" lets BindPhoneActivity and this
										// activity, both registered for it, finish.
										Observer.getInstance().notifyObservedAction("register_ok");
										startActivity(
												new Intent(BindPhoneActivity2.this, MainActivity.class).putExtra("mainactivity_comefrom_rightway", true));
										finish();
									}
								});
								md.setContent("绑定成功,您下次登录可以使用手机号码登录");
								md.show();
							} else {
								ToastUtil.toastShow(context,
										response.getDiscribe());
							}
						} else {
							ToastUtil
									.toastShow(context, getString(R.string.error_net));
						}
					}

					@Override
					public void onJRHttpRequestFailure(Throwable error,
							int errorNo, String strMsg, String className) {
						ToastUtil.toastShow(context, getString(R.string.error_net));
						next.setEnabled(true);
					}
				});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is routed to onBackPressed and the key event is consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBackPressed();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onPause() {
		// Storing the remaining seconds lets the next instance resume the countdown in initComp
		// instead of starting over.
		app.SENDMSG_TIME = time;
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Removes the pending countdown so the runnable stops updating views after the activity is
		// destroyed.
		handler.removeCallbacks(runnable);
		super.onDestroy();
	}

	@Override
	public void notifyObservedAction(String actionType) {
		if (actionType.equals("register_ok")) {
			finish();
		}
	}
}
