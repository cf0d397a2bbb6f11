/*
 * Logs in with an email address and password. The click handler checks that both fields are filled
 * and that RegVal.isEmail accepts the address, then shows the loading dialog and calls
 * Login.getInstance().loginAccount with type "00". The result returns through the
 * LoginBroadcastReceiver registered in getActivityLayoutId: success closes the screen, failure
 * dismisses the dialog and shows the error, and the register and action callbacks do nothing.
 * onDestroy unregisters that receiver.
 */
package cn.sh.scustom.janren.activity;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.mirilix.alisa.debug.ToastUtil;
import cn.mirilix.jr.model.data.Account;
import cn.sh.scustom.janren.BasicActivity;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.broadcast.LoginBroadcastReceiver;
import cn.sh.scustom.janren.http.Login;
import cn.sh.scustom.janren.tools.RegVal;
import cn.sh.scustom.janren.tools.Tools;
import cn.sh.scustom.janren.view.ActionbarView;

public class LoginByEmailActivity extends BasicActivity {
	private EditText email, passWord;
	private TextView login;
	private MyApplication app;
	private String emailStr, pwdStr,account_type;
	private Dialog pd;
	private ActionbarView actionbarView;
	private LoginBroadcastReceiver br;

	@Override
	protected int getActivityLayoutId() {
		br = new LoginBroadcastReceiver(new LoginBroadcastReceiver.ImpLoginBR() {
			@Override
			public void loginSuccess() {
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
			}

			@Override
			public void receiveAction(Intent intent) {
			}
		});

		br.register(context);
		return R.layout.activity_login_email;
	}

	@Override
	public void initComp() {
		actionbarView = (ActionbarView) findViewById(R.id.actionbar);
		email = (EditText) findViewById(R.id.loginemail_email);
		passWord = (EditText) findViewById(R.id.loginemail_pwd);
		login = (TextView) findViewById(R.id.loginemail_login);
		app = MyApplication.getInstance();
		// The dialog can be cancelled with back but not by touching outside it.
		pd = Tools.createLoadingDialog(this, "正在登录...", true);
		pd.setCanceledOnTouchOutside(false);
	}

	@Override
	public void initListener() {
		login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				emailStr = email.getText().toString();
				pwdStr = passWord.getText().toString();
				if (TextUtils.isEmpty(emailStr) || TextUtils.isEmpty(pwdStr)) {
					ToastUtil.toastShow(context, "账号和密码不能为空!");
					return;
				}
				// The format check runs only after both fields pass the empty check.
				boolean isEmail = RegVal.isEmail(emailStr);
				if (!isEmail) {
					ToastUtil.toastShow(context, "请输入正确的邮箱地址");
					return;
				}
				account_type = "00";
				pd.show();
				closeInput();
				// No country is set here, unlike the phone login; the email itself is the account
				// ID.
				Account account=new Account();
				account.setType(account_type);
				account.setAccountId(emailStr);
				account.setAccountPwd(pwdStr);
				Login.getInstance().loginAccount(context,LoginByEmailActivity.class.getName(), account);
			}
		});
		actionbarView.setLeftOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	@Override
	public void initData() {
	}

	@Override
	protected void onDestroy() {
		try {
			// A failing unregistration is only logged, so super.onDestroy still runs.
			br.unRegisterReceiver(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}
}
