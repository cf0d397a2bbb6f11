/*
 * Recovers a password by SMS in two steps that share phoneNumber and the country code label. The
 * send button joins the country code and number with "~" and asks the server for a code. On
 * success, a Handler-driven countdown of 120 seconds keeps send disabled and flag true. The submit
 * button then posts the same joined number with the entered code. On success it opens the
 * change-password screen with the value from getResetPwd, stops the countdown and finishes the
 * activity. The chosen country comes back through onActivityResult under request code 9999 and is
 * read from MyApplication.
 */
package cn.sh.scustom.janren.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.mirilix.alisa.debug.ToastUtil;
import cn.mirilix.jr.model.ValForgetPwdRes;
import cn.mirilix.jr.url.BasicRes;
import cn.sh.scustom.janren.BasicFragment;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.activity.CountryChooseActivity;
import cn.sh.scustom.janren.http.JRHTTPAPIService;
import cn.sh.scustom.janren.http.JrhttpRes;
import cn.sh.scustom.janren.tools.IntentUtil;
import cn.sh.scustom.janren.tools.JRErrorCode;

public class ForgetByPhoneFragment extends BasicFragment {
	private RelativeLayout countryLayout;
	private TextView countryCode;
	private EditText phone, code;
	private TextView send, tcCountry, submit;
	private ProgressDialog pd;
	/**
	 * Captured only when send is pressed, so submit uses this number even if the field is edited
	 * afterwards.
	 */
	private String phoneNumber;
	/**
	 * Set while a verification request is pending, so valForgetPwd ignores repeated submits.
	 */
	private boolean isRun;

	/**
	 * True while a sent code's countdown runs; send then shows a reminder instead of requesting
	 * another code.
	 */
	private boolean flag = false;
	/**
	 * Seconds left in the countdown; sendMsg resets it to 120 before each countdown starts.
	 */
	private int time = 120;
	private Handler handler = new Handler();
	/**
	 * Each run is one tick: with time 120 it shows "119秒" and reposts itself a second later. Once
	 * time reaches 0, the next run clears flag and re-enables send, about 121 seconds after the
	 * start.
	 */
	private Runnable runnable = new Runnable() {

		@Override
		public void run() {
			if (time <= 0) {
				flag = false;
				send.setEnabled(true);
				send.setText("获取验证码");
			} else {
				time--;
				send.setText(time + "秒");
				handler.postDelayed(this, 1000);
			}
		}
	};

	public static ForgetByPhoneFragment getInstance() {
		return new ForgetByPhoneFragment();
	}

	@Override
	protected int getFragmentLayoutId() {
		return R.layout.fragment_forget_phone;
	}

	@Override
	protected void initComp() {
		countryLayout = (RelativeLayout) findViewById(R.id.forget_phone_country);
		countryCode = (TextView) findViewById(R.id.forget_phone_countrycode);
		phone = (EditText) findViewById(R.id.forget_phone_phonenumber);
		code = (EditText) findViewById(R.id.forget_phone_authcode);
		send = (TextView) findViewById(R.id.forget_phone_randcode);
		tcCountry = (TextView) findViewById(R.id.forget_phone_tv_country);
		submit = (TextView) findViewById(R.id.forget_phone_submit);
		pd = new ProgressDialog(context);
		pd.setCanceledOnTouchOutside(false);
	}

	@Override
	protected void initListener() {
		countryLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The picker opens only while send is enabled, which is not the case during a code
				// request or a running countdown.
				if (send.isEnabled()) {
					startActivityForResult(new Intent(activity,
							CountryChooseActivity.class), 9999);
				}
			}
		});
		send.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (flag) {
					ToastUtil.toastShow(context, "短信已发送至您手机,请注意查收.");
				} else {
					// Unlike the code field, the number is not trimmed.
					phoneNumber = phone.getText().toString();
					if (TextUtils.isEmpty(phoneNumber)) {
						ToastUtil.toastShow(context, "请输入手机号码!");
					} else if (TextUtils.isEmpty(countryCode.getText())) {
						ToastUtil.toastShow(context, "请选择您所在的国家或地区!");
					} else {
						// For example, country code "+86" and number "12345" become "+86~12345".
						String strPhone = countryCode.getText().toString()
								.trim()
								+ "~"
								+ phoneNumber;
						sendMsg(strPhone);
					}
				}
			}
		});
		submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// phoneNumber is null until send has been pressed, so submitting before requesting
				// a code asks for the number.
				if (TextUtils.isEmpty(phoneNumber)) {
					ToastUtil.toastShow(context, "请输入手机号码!");
				} else if (TextUtils.isEmpty(code.getText().toString().trim())) {
					ToastUtil.toastShow(context, "短信已发送至您手机,请注意查收.");
				} else {
					// The country code is read again from the label and joined with the stored
					// number.
					valForgetPwd(countryCode.getText().toString().trim() + "~"
							+ phoneNumber, code.getText().toString().trim());
				}
			}
		});
	}

	private void valForgetPwd(String fullNumber, String rcode) {
		// A submit while a verification is pending is dropped without feedback.
		if (!isRun) {
			pd.setMessage("正在验证验证码,请稍候...");
			pd.show();
			isRun = true;
			JRHTTPAPIService.valForgetPwd(fullNumber, rcode, new JrhttpRes() {

				@Override
				public void responseResult(boolean isSuccess, String reqUrl,
						BasicRes ress) {
					if (isSuccess) {
						if (ress.getStatusCode() == JRErrorCode.STATUS_2000
								.getValue()) {
							ValForgetPwdRes res = (ValForgetPwdRes) ress;
							IntentUtil.go2AlterPwd(context,
									ForgetByPhoneFragment.class.getName(),
									res.getResetPwd(), countryCode.getText()
											.toString().trim(), phoneNumber);
							// Removing the pending tick stops the countdown from touching views
							// after the activity finishes.
							handler.removeCallbacks(runnable);
							activity.finish();
						} else {
							ToastUtil.toastShow(context, ress.getDiscribe());
						}
					} else {
						ToastUtil.toastShow(context,
								getString(R.string.error_net));
					}
					isRun = false;
					pd.dismiss();
					// Send is left disabled while a countdown runs; the runnable re-enables it
					// when the countdown ends.
					send.setEnabled(!flag);
				}

				@Override
				public void onJRHttpRequestFailure(Throwable t, int errorNo,
						String strMsg, String className) {
					isRun = false;
					pd.dismiss();
					send.setEnabled(!flag);
					ToastUtil.toastShow(context,
							getString(R.string.error_net));
				}

			});
		}
	}

	private void sendMsg(String phoneNumber) {
		// Send stays disabled through the request. A success keeps it disabled for the countdown,
		// and every failure path re-enables it.
		send.setEnabled(false);
		pd.setMessage("正在请求验证码,请稍候...");
		pd.show();
		JRHTTPAPIService.forgetPwd(phoneNumber, new JrhttpRes() {
			@Override
			public void responseResult(boolean isSuccess, String reqUrl,
					BasicRes ress) {
				if (isSuccess) {
					if (ress.getStatusCode() == JRErrorCode.STATUS_2000
							.getValue()) {
						flag = true;
						time = 120;
						// The first tick runs one second from now and keeps reposting itself until
						// time reaches 0.
						handler.postDelayed(runnable, 1000);
						ToastUtil
								.toastShow(context, "验证码已发送至您手机,请注意查收");
					} else {
						send.setEnabled(true);
						ToastUtil.toastShow(context, ress.getDiscribe());
					}
				} else {
					send.setEnabled(true);
					ToastUtil.toastShow(context,
							getString(R.string.error_net));
				}
				pd.dismiss();
			}

			@Override
			public void onJRHttpRequestFailure(Throwable t, int errorNo,
					String strMsg, String className) {
				pd.dismiss();
				send.setEnabled(true);
				ToastUtil.toastShow(context,
						getString(R.string.error_net));
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The selection is read from MyApplication, not from data. A null selection leaves both
		// labels unchanged.
		if (requestCode == 9999 && resultCode == Activity.RESULT_OK
				&& MyApplication.getInstance().getSelectCountry() != null) {
			tcCountry.setText(MyApplication.getInstance().getSelectCountry()
					.getCountryName());
			// The phone code gets a "+" prefix; for example, "86" becomes "+86".
			countryCode.setText("+"
					+ MyApplication.getInstance().getSelectCountry()
							.getCountryPcode());
		}
	}

	@Override
	protected void initData() {

	}
}
