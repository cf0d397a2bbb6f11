/*
 * Final registration step: the user enters a password twice, and after local checks the account is
 * registered under the country code plus phone number. On success the credentials are saved as the
 * auto-login normal account, the user is marked logged in, and the completion page opens. The next
 * button is disabled while a request runs and re-enabled whenever the loading dialog closes.
 */
package cn.sh.scustom.janren.activity;

import android.app.Dialog;
import android.content.DialogInterface;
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
import cn.sh.scustom.janren.http.JRHTTPAPIService;
import cn.sh.scustom.janren.http.JrhttpRes;
import cn.sh.scustom.janren.tools.IntentUtil;
import cn.sh.scustom.janren.tools.JRErrorCode;
import cn.sh.scustom.janren.tools.Preference;
import cn.sh.scustom.janren.tools.Tools;
import cn.sh.scustom.janren.view.ActionbarView;

public class RegisterActivity3 extends BasicActivity {
	/**
	 * pw1 and pw2 hold the trimmed passwords from the last click; regist sends pw1 and saves it.
	 */
	private String pw1,pw2,country,phoneNumber;
	private EditText pwd1,pwd2;
	private ActionbarView actionbarView;
	private TextView next;
	private MyApplication app;
	private Dialog loadingDialog;
	
	@Override
	protected int getActivityLayoutId() {
		return R.layout.activity_register3;
	}

	@Override
	protected void initComp() {
		app=MyApplication.getInstance();
		loadingDialog=Tools.createLoadingDialog(this, "正在注册...", true);
		next=(TextView) findViewById(R.id.register3_next);
		pwd1=(EditText) findViewById(R.id.register3_pwd1);
		pwd2=(EditText) findViewById(R.id.register3_pwd2);
		actionbarView=(ActionbarView) findViewById(R.id.actionbar);
	}

	@Override
	protected void initListener() {
		// Every dismissal of the loading dialog, on success or failure, re-enables the next button
		// that the click handler disabled.
		loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				next.setEnabled(true);
			}
		});
		actionbarView.setLeftOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pw1=pwd1.getText().toString().trim();
				pw2=pwd2.getText().toString().trim();
				// Checks run in order: empty first password, empty confirmation, then mismatch,
				// each ending with a toast and no request.
				if(TextUtils.isEmpty(pw1)){
					ToastUtil.toastShow(context, "请输入密码");
				}else if(TextUtils.isEmpty(pw2)){
					ToastUtil.toastShow(context, "请确认密码");
				}else if(!pw1.equals(pw2)){
					ToastUtil.toastShow(context, "两次密码输入不一致");
				}else{
					next.setEnabled(false);
					regist("00");
				}
			}
		});
	}

	@Override
	protected void initData() {
		// The "phoneNumber" and "city" extras are kept apart here and only joined in regist.
		phoneNumber=getIntent().getStringExtra("phoneNumber");
		country=getIntent().getStringExtra("city");
	}
	
	//注册
	private void regist(String type){
		loadingDialog.show();
		// The account sent is country plus number with no separator; the empty strings and
		// "ijianren" are passed through as they stand.
		JRHTTPAPIService.regist(country+phoneNumber, pw1, type, "","", "", "", "", "", "", "ijianren", new JrhttpRes() {
			//失败回调
			@Override
			public void onJRHttpRequestFailure(Throwable error, int httpCode,String responseString, String ajaxType) {
				loadingDialog.dismiss();
				ToastUtil.toastShow(context, "网络连接错误!");
			}

			//结果回调
			@Override
			public void responseResult(boolean isSuccess, String ajaxType,BasicRes ress) {
				loadingDialog.dismiss();
				if (isSuccess) {
					if(ress.getStatusCode()==JRErrorCode.STATUS_2000.getValue()){
						// The cast relies on a STATUS_2000 reply to this request being a
						// RegistRes.
						RegistRes res=(RegistRes) ress;//注册成功 
						Account account = new Account();//保存账号到本地
						account.setType("00");
						// The saved account id is the bare number, and the country is stored in
						// its own field.
						account.setAccountId(phoneNumber);
						account.setCountry(country);
						account.setAccountPwd(pw1);
						// The saved account map is read, updated and written back, so its other
						// stored values are carried over.
						AccountMap accountMap=Preference.readAccount();
						accountMap.setLoginType("one");
						accountMap.setAutoLogin(true);
						accountMap.setNormalAccount(account);
						Preference.saveAccount(accountMap);
						app.setLogin(true);
						app.setUser(res.getUser());
						IntentUtil.go2Complate(context);
						finish();
					}else if(ress.getStatusCode()==JRErrorCode.STATUS_4308.getValue()){//4308:当前账号已经被使用，请更换账号登录
						next.setEnabled(true);
						loadingDialog.dismiss();
						ToastUtil.toastShow(context, "当前账号已注册，请更换账号！");
					}else if(ress.getStatusCode()==JRErrorCode.STATUS_4309.getValue()){
						ToastUtil.toastShow(context, "验证码错误");
					}else{
						ToastUtil.toastShow(context, "账号登陆失败!错误代码:"+ress.getStatusCode());
					}
				}else{
					ToastUtil.toastShow(context, "网络连接错误!");
				}
			}
		});
	}
}
