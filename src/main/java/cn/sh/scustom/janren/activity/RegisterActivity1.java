/*
 * Runs the first registration step: the user picks a country code, enters a phone number and
 * accepts the agreement, and the screen then asks the server to send a verification code. After a
 * status-2000 reply it opens the second step with the code and the number. It also registers with
 * the shared Observer under "register_ok" and closes when that action is broadcast. The send
 * button and country picker are disabled while a request is in flight. On failure both are
 * re-enabled, but after a successful hand-off the country picker stays disabled.
 */
package cn.sh.scustom.janren.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.mirilix.alisa.debug.ToastUtil;
import cn.mirilix.jr.url.BasicRes;
import cn.sh.scustom.janren.BasicActivity;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.http.JRHTTPAPIService;
import cn.sh.scustom.janren.http.JrhttpRes;
import cn.sh.scustom.janren.observer.Observer;
import cn.sh.scustom.janren.observer.Observered;
import cn.sh.scustom.janren.tools.IntentUtil;
import cn.sh.scustom.janren.tools.JRErrorCode;
import cn.sh.scustom.janren.tools.Tools;

public class RegisterActivity1 extends BasicActivity implements Observered {
	private TextView back;

	private Dialog loadingDialog;

	private TextView country;
	private EditText phoneNumner;
	private CheckBox readCheckBox;

	private TextView treaty;
	private TextView login;
	private TextView next;

	private String phone;
	private MyApplication app;
	private String countryCode;

	/**
	 * Request code for the country chooser; onActivityResult matches on it.
	 */
	private int chooseCountryCode = 9999;

	@Override
	protected int getActivityLayoutId() {
		return R.layout.activity_register1;
	}

	@Override
	protected void initComp() {
		// Registering here lets a later registration step close this screen through
		// notifyObservedAction.
		Observer.getInstance().addObservered(this, "register_ok");
		app = MyApplication.getInstance();
		back = (TextView) findViewById(R.id.register1_back);
		// The trailing flag is passed to Tools.createLoadingDialog as given; the dialog is shown
		// only while the SMS request runs.
		loadingDialog = Tools.createLoadingDialog(this, "正在请求...", true);
		country = (TextView) findViewById(R.id.register1_country);
		phoneNumner = (EditText) findViewById(R.id.register1_phone);
		readCheckBox = (CheckBox) findViewById(R.id.register1_checkbox);
		treaty = (TextView) findViewById(R.id.register1_treaty);
		login = (TextView) findViewById(R.id.register1_login);
		next = (TextView) findViewById(R.id.register1_next);
	}

	@Override
	protected void initListener() {
		country.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(
						new Intent(context, CountryChooseActivity.class),
						chooseCountryCode);
			}
		});
		treaty.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(context, RegisterTreatyActivity.class));
			}
		});
		login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentUtil.go2Login(context);
			}
		});
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		phoneNumner.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					closeInput();
				}
				return false;
			}
		});
		next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				phone = phoneNumner.getText().toString().trim();
				// The country code is read back from the TextView, which onActivityResult sets as
				// "+" plus the country code, so it is empty until a country is chosen or the
				// layout gives a default.
				countryCode = country.getText().toString().trim();
				// The checks run in order (phone, country, agreement), and only the first failure
				// is toasted.
				if (TextUtils.isEmpty(phone)) {
					ToastUtil.toastShow(context, "请输入手机号码");
				} else if (TextUtils.isEmpty(countryCode)) {
					ToastUtil.toastShow(context, "请选择您所在的国家或地区");
				} else if (!readCheckBox.isChecked()) {
					ToastUtil.toastShow(context, "请先阅读并接受用户使用协议");
				} else {
					// The server gets both parts in one string, for example "+86~" followed by the
					// number.
					sendMsg(countryCode + "~" + phone);
				}
			}
		});
	}

	@Override
	protected void initData() {
	}

	/**
	 * Format checks apply only when the code is exactly "+86"; numbers under other codes go to the
	 * server unchecked.
	 */
	private void sendMsg(final String phoneNumber) {
		if ("+86".equals(countryCode)) {
			boolean b = Tools.validatePhone(phone);
			if (!b) {
				ToastUtil.toastShow(context, "请输入正确的手机号码");
				return;
			}
		}
		next.setEnabled(false);
		// A static application field is reset to 120 before each send.
		MyApplication.SENDMSG_TIME = 120;
		loadingDialog.show();
		// Disabling next and country keeps the user from sending twice or changing the code while
		// the request is pending.
		country.setEnabled(false);
		JRHTTPAPIService.sendValMsgForReg(phoneNumber,"",
				new JrhttpRes() {
					@Override
					public void onJRHttpRequestFailure(Throwable t,
							int errorNo, String strMsg, String className) {
						ToastUtil.toastShow(context,
								getString(R.string.error_net));
						try {
							// dismiss is wrapped in a try so an exception from it cannot stop the
							// buttons from being re-enabled.
							loadingDialog.dismiss();
						} catch (Exception e) {
							e.printStackTrace();
						}
						next.setEnabled(true);
						country.setEnabled(true);
					}

					@Override
					public void responseResult(boolean isSuccess,
							String reqUrl, BasicRes ress) {
						next.setEnabled(true);
						try {
							loadingDialog.dismiss();
						} catch (Exception e) {
							e.printStackTrace();
						}

						// Only a successful request with status 2000 moves on; both error paths
						// re-enable the country picker and show either the server's description or
						// the network error text.
						if (isSuccess) {
							if (ress.getStatusCode() == JRErrorCode.STATUS_2000
									.getValue()) {
								IntentUtil.go2RegisterActivity2(context,
										countryCode, phone);
							} else {
								country.setEnabled(true);
								ToastUtil.toastShow(context,
										ress.getDiscribe());
							}
						} else {
							country.setEnabled(true);
							ToastUtil.toastShow(context,
									getString(R.string.error_net));
						}
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent in) {
		super.onActivityResult(requestCode, resultCode, in);
		if (requestCode == chooseCountryCode && resultCode == Activity.RESULT_OK) {
			// The chosen country is read from the application object, not from the result intent;
			// a null selection leaves the text unchanged.
			if (app.getSelectCountry() != null) {
				country.setText("+" + app.getSelectCountry().getCountryPcode());
			}
		}
	}

	@Override
	public void notifyObservedAction(String actionType) {
		if (actionType.equals("register_ok")) {
			finish();
		}
	}
}
