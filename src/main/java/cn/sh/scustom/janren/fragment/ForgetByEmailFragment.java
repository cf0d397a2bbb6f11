/*
 * Requests a password reset for an email account. The submit click handler checks that the field
 * is not blank and that Tools.validateEmail accepts it, then forgetPwd disables the button, shows
 * a loading dialog and calls JRHTTPAPIService.forgetPwd. Both callbacks dismiss the dialog and
 * re-enable the button. Only a successful response with status STATUS_2000 shows a confirmation
 * and finishes the host activity; otherwise the server's description or a network error is shown.
 */
package cn.sh.scustom.janren.fragment;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.mirilix.alisa.debug.ToastUtil;
import cn.mirilix.jr.url.BasicRes;
import cn.sh.scustom.janren.BasicFragment;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.http.JRHTTPAPIService;
import cn.sh.scustom.janren.http.JrhttpRes;
import cn.sh.scustom.janren.tools.JRErrorCode;
import cn.sh.scustom.janren.tools.Tools;

public class ForgetByEmailFragment extends BasicFragment {
	private EditText account;
	private TextView submit;
	private Dialog pd;

	@Override
	protected int getFragmentLayoutId() {
		return R.layout.fragment_forget_email;
	}

	@Override
	protected void initComp() {
		// Created once here and reused for every request; outside touches are ignored, so the
		// dialog stays up until a callback dismisses it.
		pd = Tools.createLoadingDialog(activity, "正在请求重置密码...", true);
		pd.setCanceledOnTouchOutside(false);
		account = (EditText) findViewById(R.id.forget_email_account);
		submit = (TextView) findViewById(R.id.forget_email_submit);
	}

	@Override
	protected void initListener() {
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The blank check uses trimmed text. validateEmail gets the raw text, while
				// forgetPwd gets the trimmed text.
				if (TextUtils.isEmpty(account.getText().toString().trim())) {
					ToastUtil.toastShow(context, "请先输入需要找回密码的邮箱账号!");
				} else if (!Tools
						.validateEmail(account.getText().toString())) {
					ToastUtil.toastShow(context, "请输入正确的邮箱格式!");
				} else {
					forgetPwd(account.getText().toString().trim());
				}
			}
		});
	}

	@Override
	protected void initData() {

	}

	private void forgetPwd(String userId) {
		// The disabled button blocks a second request while one is pending; both callbacks
		// re-enable it.
		submit.setEnabled(false);
		pd.show();
		JRHTTPAPIService.forgetPwd(userId, new JrhttpRes() {

			@Override
			public void responseResult(boolean isSuccess, String reqUrl,
					BasicRes ress) {
				pd.dismiss();
				submit.setEnabled(true);
				if (isSuccess) {
					if (ress.getStatusCode() == JRErrorCode.STATUS_2000
							.getValue()) {
						ToastUtil.toastShow(context,
								"邮箱验证发送成功,请登陆邮箱认证!");
						// Finishing the host activity leaves the reset screen once the
						// verification mail has been sent.
						activity.finish();
					} else {
						ToastUtil.toastShow(context, ress.getDiscribe());
					}
				} else {
					ToastUtil.toastShow(context,
							getString(R.string.error_net));
				}
			}

			@Override
			public void onJRHttpRequestFailure(Throwable t, int errorNo,
					String strMsg, String className) {
				pd.dismiss();
				submit.setEnabled(true);
				ToastUtil.toastShow(context,
						getString(R.string.error_net));
			}

		});
	}

	public static ForgetByEmailFragment getInstance() {
		return new ForgetByEmailFragment();
	}
}
