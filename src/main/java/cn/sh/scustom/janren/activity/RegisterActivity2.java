/*
 * Runs the second registration step, where the user types a four-digit SMS code into four
 * one-character boxes while a countdown runs on the next button. One TextWatcher is shared by all
 * boxes and moves focus forward using currentEdtIndex, which the focus listeners also set. Once
 * the fourth box is filled, or the countdown reaches zero, the button is enabled, and a click
 * joins the digits. The joined code then goes either to the phone-binding request or to the
 * registration check, depending on the "type" extra. A "register_ok" broadcast through Observer
 * closes this page, and the remaining countdown is written back to MyApplication on pause so a
 * reopened page resumes it.
 */
package cn.sh.scustom.janren.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.mirilix.alisa.debug.ToastUtil;
import cn.mirilix.jr.model.data.LocalUser;
import cn.mirilix.jr.url.BasicRes;
import cn.sh.scustom.janren.BasicActivity;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.chat.ChatUtil;
import cn.sh.scustom.janren.http.JRHTTPAPIService;
import cn.sh.scustom.janren.http.JrhttpRes;
import cn.sh.scustom.janren.observer.Observer;
import cn.sh.scustom.janren.observer.Observered;
import cn.sh.scustom.janren.tools.IntentUtil;
import cn.sh.scustom.janren.tools.JRErrorCode;
import cn.sh.scustom.janren.tools.Preference;
import cn.sh.scustom.janren.tools.Tools;
import cn.sh.scustom.janren.widget.MyDialog;

/**
 * @see 注册页面2
 */
public class RegisterActivity2 extends BasicActivity implements Observered {
	private MyApplication app;
	private Dialog loadingDialog;
	private EditText n1,n2,n3,n4;
	/**
	 * time holds the seconds left in the countdown; currentEdtIndex (1 to 4) says which code box
	 * the shared watcher treats as the one just typed into.
	 */
	private int time,currentEdtIndex=0;
	private String phoneNumber,preActivity,countryCode;
	private TextView back,next,info;
	/**
	 * Drives the countdown on the main thread; the same runnable is removed when the fourth digit
	 * arrives and on destroy.
	 */
	private Handler handler=new Handler();
	private MyDialog md;
	@Override
	protected int getActivityLayoutId() {
		return R.layout.activity_register2;
	}

	@Override
	protected void initComp() {
		// Registering here lets a "register_ok" notification, including the one sent by bindPhone,
		// finish this page.
		Observer.getInstance().addObservered(this, "register_ok");
		app=MyApplication.getInstance();
		// Starts from the shared remaining time that onPause saved, so leaving and returning does
		// not restart the countdown.
		time=MyApplication.SENDMSG_TIME;
		loadingDialog=Tools.createLoadingDialog(this, "正在请求...", true);
		phoneNumber=getIntent().getStringExtra("phoneNumber");
		preActivity=getIntent().getStringExtra("type");
		countryCode=getIntent().getStringExtra("city");
		back=(TextView) findViewById(R.id.register2_back);
		next=(TextView) findViewById(R.id.register2_next);
		info=(TextView) findViewById(R.id.register2_info);
		info.setText("我们将发送手机验证码到 \n"+countryCode+" "+phoneNumber);
		Spannable span=new SpannableString(info.getText());
		// Indices 5 to 9 lie inside the fixed prefix, before the country code and number are
		// appended, so the coloured range does not shift with the phone number's length.
		span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.appcolor)), 5, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		info.setText(span);
		n1=(EditText) findViewById(R.id.register2_n1);
		n2=(EditText) findViewById(R.id.register2_n2);
		n3=(EditText) findViewById(R.id.register2_n3);
		n4=(EditText) findViewById(R.id.register2_n4);
		// The watcher advances from box 1, so typing begins in n1.
		currentEdtIndex=1;
		n1.addTextChangedListener(myWatcher);//添加内容变化监听事件
		n2.addTextChangedListener(myWatcher);
		n3.addTextChangedListener(myWatcher);
		n4.addTextChangedListener(myWatcher);
		// Stays disabled until the countdown ends or the fourth digit is entered; both paths go
		// through the runnable or setNextEnable.
		next.setEnabled(false);
	}

	@Override
	protected void initListener() {
		// A zero delay runs the first tick at once, which decrements time and shows the new value
		// on the next button.
		handler.postDelayed(runnable, 0);//初始化倒计时
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// getCode returns null and focuses the first empty box unless all four boxes hold
				// text.
				String c=getCode();
				if(TextUtils.isEmpty(c)){
					ToastUtil.toastShow(context, "请输入正确的验证码");
				}else{
					// The "type" extra is compared with BindPhoneActivity's class name; any other
					// value, including null, takes the registration branch.
					if(BindPhoneActivity.class.getName().equals(preActivity)){
						// Country code and number are joined with no separator, for example "+86"
						// and "13800000000" become "+8613800000000".
						bindPhone(countryCode + phoneNumber, c);//绑定手机号
					}else if(!BindPhoneActivity.class.getName().equals(preActivity)){
						sendMsg(countryCode + phoneNumber,c);
					}
				}
			}
		});
		n1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// hasFocus is not checked, so this index is set when the box gains focus and also
				// when it loses it.
				currentEdtIndex=1;
			}
		});
		n2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				currentEdtIndex=2;
			}
		});
		n3.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				currentEdtIndex=3;
			}
		});
		n4.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				currentEdtIndex=4;
			}
		});
		
	}

	@Override
	protected void initData() {
	}
	
	/**
	 * Binds the phone number to the logged-in account, sending the password read from the saved
	 * normal account along with the number and code. The button is disabled for the request and
	 * re-enabled on every response, success or failure.
	 */
	private void bindPhone(final String phone,final String rancode){
		next.setEnabled(false);
		JRHTTPAPIService.bindPhone(Preference.readAccount().getNormalAccount().getAccountPwd(), phone,rancode, new JrhttpRes() {
			@Override
			public void onJRHttpRequestFailure(Throwable error, int httpCode,
					String responseString, String ajaxType) {
				ToastUtil.toastShow(context, getString(R.string.error_net));
				next.setEnabled(true);
			}
			@Override
			public void responseResult(boolean isSuccess, String ajaxType,
					BasicRes ress) {
				next.setEnabled(true);
				if(isSuccess){
					// Only STATUS_2000 counts as bound; any other status shows the server's
					// description as a toast.
					if(ress.getStatusCode()==JRErrorCode.STATUS_2000.getValue()){
						md=new MyDialog(context);
						// The dialog cannot be cancelled, so the positive button is the only way
						// forward.
						md.setCancelable(false);
						md.setLineVisibility(View.GONE);
						md.setOnPositiveClick("确定", new MyDialog.DialogClick() {
							@Override
							public void onClick() {
								app.setLogin(true);
								LocalUser user = app.getLocalUser();
								if (user != null) {
									ChatUtil.getInstance().loginChat(user, null);
								}
								// Broadcasts "register_ok" so this page and any other observer of
								// that key finish before MainActivity opens.
								Observer.getInstance().notifyObservedAction("register_ok");
								startActivity(new Intent(context,MainActivity.class).putExtra("mainactivity_comefrom_rightway", true));
								finish();
							}
						});
						md.setContent("绑定成功,您下次登录可以使用手机号码登录");
						md.show();
					}else{
						ToastUtil.toastShow(context, ress.getDiscribe());
					}
				}else{
					ToastUtil.toastShow(context, getString(R.string.error_net));
				}
			}
		});
	}
	
	/**
	 * Asks the server to verify the code for registration; the phoneNumber parameter already
	 * carries the country code and hides the field of the same name.
	 */
	private void sendMsg(String phoneNumber,String code){
		next.setEnabled(false);
		loadingDialog.show();
		JRHTTPAPIService.sendValMsgForReg(phoneNumber,code ,new JrhttpRes() {
			@Override
			public void onJRHttpRequestFailure(Throwable error, int httpCode,
					String responseString, String ajaxType) {
				ToastUtil.toastShow(context, getString(R.string.error_net));
				// A failure inside dismiss is printed instead of being thrown, so the button is
				// still re-enabled below.
				try {
					loadingDialog.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
				next.setEnabled(true);
			}
			@Override
			public void responseResult(boolean isSuccess, String ajaxType,
					BasicRes ress) {
				next.setEnabled(true);
				try {
					loadingDialog.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
				if(isSuccess){
					if(ress.getStatusCode()==JRErrorCode.STATUS_2000.getValue()){
						// Uses the field, not the parameter, so the next step receives the number
						// without the country code, which is passed separately.
						IntentUtil.go2RegisterActivity3(context,countryCode,RegisterActivity2.this.phoneNumber);
					}else{
						ToastUtil.toastShow(context, ress.getDiscribe());
					}
				}else{
					ToastUtil.toastShow(context, getString(R.string.error_net));
				}
			}
		});
	}
	
	/**
	 * Each tick subtracts one and reposts itself a second later. Starting from time 3, the button
	 * shows 2, 1, then 0, and the fourth tick enables it with its final label.
	 */
	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
			if (time <= 0) {
				next.setEnabled(true);
				next.setText("完成绑定");
			} else {
				time--;
				next.setText(""+time);
				handler.postDelayed(this, 1000);
			}
		}
	};
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is handled here and consumed, so it goes only through onBackPressed.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			onBackPressed();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	
	@Override
	protected void onPause() {
		// Saves the seconds left to the shared counter that initComp reads when the page is
		// created again.
		app.SENDMSG_TIME=time;
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		// Stops pending ticks so the runnable no longer updates views after the page is gone.
		handler.removeCallbacks(runnable);
		super.onDestroy();
	}
	
	@Override
	public void notifyObservedAction(String type) {//监听关闭事件
			if (type.equals("register_ok")) {
				finish();
		}
	}
	
	/***
	 * 设置按钮状态
	 * @param b
	 */
	private void setNextEnable(boolean b){
		// Only true acts; false leaves the button as it is.
		if(b){
			next.setEnabled(true);
			next.setText("完成绑定");
		}
	}

	private TextWatcher myWatcher=new  TextWatcher(){//验证码输入框监听事件
		@Override
			public void afterTextChanged(Editable arg0) {
				// An empty edit, such as clearing a box, does not advance focus.
				if (arg0.length() == 0) {
					return;
				}
				Drawable drawable = getResources().getDrawable(R.drawable.code_bottom_line);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				// The switch uses currentEdtIndex rather than the Editable to choose a box, so the
				// effect depends on the index the focus listeners last set.
				switch (currentEdtIndex) {
				case 1:
					n1.setBackgroundColor(Color.TRANSPARENT);
					n1.setCompoundDrawables(null, null, null, drawable);
					n2.setFocusable(true);
					n2.setFocusableInTouchMode(true);
					n2.requestFocus();
					currentEdtIndex = 2;
					break;
				case 2:
					n2.setBackgroundColor(Color.TRANSPARENT);
					n2.setCompoundDrawables(null, null, null, drawable);
					n3.setFocusable(true);
					n3.setFocusableInTouchMode(true);
					n3.requestFocus();
					currentEdtIndex = 3;
					break;
				case 3:
					n3.setBackgroundColor(Color.TRANSPARENT);
					n3.setCompoundDrawables(null, null, null, drawable);
					n4.setFocusable(true);
					n4.setFocusableInTouchMode(true);
					n4.requestFocus();
					currentEdtIndex = 4;
					break;
				case 4:
					n4.setBackgroundColor(Color.TRANSPARENT);
					n4.setCompoundDrawables(null, null, null, drawable);
					// A full code stops the countdown, resets the index for the next entry, hides
					// the keyboard, clears focus and enables the button.
					handler.removeCallbacks(runnable);
					currentEdtIndex = 1;
					closeInput();
					n1.clearFocus();
					n2.clearFocus();
					n3.clearFocus();
					n4.clearFocus();
					setNextEnable(true);
					break;
				default:
					break;
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}};
			
		/**
		* 获得验证码
		*/
		private String getCode(){
			String n1text=n1.getText().toString().trim();
			String n2text=n2.getText().toString().trim();
			String n3text=n3.getText().toString().trim();
			String n4text=n4.getText().toString().trim();
			String code = null;
			if(TextUtils.isEmpty(n1text)){
				n1.setFocusable(true);
				n1.setFocusableInTouchMode(true);
				n1.requestFocus();
			}else{
				if(TextUtils.isEmpty(n2text)){
					n2.setFocusable(true);
					n2.setFocusableInTouchMode(true);
					n2.requestFocus();
				}else{
					if(TextUtils.isEmpty(n3text)){
						n3.setFocusable(true);
						n3.setFocusableInTouchMode(true);
						n3.requestFocus();
					}else{
						if(TextUtils.isEmpty(n4text)){
							n4.setFocusable(true);
							n4.setFocusableInTouchMode(true);
							n4.requestFocus();
						}else{
							// Trimmed digits are joined in box order, for example "1", "2", "3",
							// "4" gives "1234".
							code=n1text+n2text+n3text+n4text;//验证码赋值
						}
					}
				}
			}
			return code;
		}
}
