/*
 * Collects a contact name, phone and email and submits them as an activity sign-up request,
 * together with the activity id, date value and applicant count taken from the launching intent.
 * The OK handler checks that all fields are filled and that the email passes RegVal, shows a
 * loading dialog, and calls JRHTTPAPIService.applyAct. On status STATUS_2000 it returns RESULT_OK
 * to the caller and closes.
 */
package cn.sh.scustom.janren.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.EditText;

import cn.mirilix.alisa.debug.ToastUtil;
import cn.mirilix.jr.model.ApplyActRes;
import cn.mirilix.jr.url.BasicRes;
import cn.sh.scustom.janren.BasicActivity;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.http.JRHTTPAPIService;
import cn.sh.scustom.janren.http.JrhttpRes;
import cn.sh.scustom.janren.tools.JRErrorCode;
import cn.sh.scustom.janren.tools.RegVal;
import cn.sh.scustom.janren.tools.Tools;
import cn.sh.scustom.janren.view.ActionbarView;

/**
 * 活动联系人信息
 */
public class GoodsContactActivity extends BasicActivity{
	
	private ActionbarView actionbarView;
	private EditText name,tel,email;
	private String actId,ymdTime;
	private int applyCount;
	private Dialog pd;
	@Override
	protected int getActivityLayoutId() {
		return R.layout.activity_goods_contact;
	}

	@Override
	public void initComp() {
		actionbarView=(ActionbarView) findViewById(R.id.actionbar);
		Resources res = getResources();
		name=(EditText) findViewById(R.id.name);
		tel=(EditText) findViewById(R.id.tel);
		email=(EditText) findViewById(R.id.email);
		// Each hint is wrapped in an AbsoluteSizeSpan so hint text is drawn at the hintsize
		// dimension in pixels (false means not dip), independent of the field's text size.
		SpannableString str_name = new SpannableString("请输入联系人姓名");
		AbsoluteSizeSpan ass_name = new AbsoluteSizeSpan(res.getDimensionPixelSize(R.dimen.hintsize), false);
		str_name.setSpan(ass_name, 0, str_name.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		name.setHint(new SpannedString(str_name));
		SpannableString str_tel = new SpannableString("请输入联系人电话");
		AbsoluteSizeSpan ass_tel = new AbsoluteSizeSpan(res.getDimensionPixelSize(R.dimen.hintsize), false);
		str_tel.setSpan(ass_tel, 0, str_tel.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tel.setHint(new SpannedString(str_tel));
		SpannableString str_email = new SpannableString("请输入联系人邮件");
		AbsoluteSizeSpan ass_email = new AbsoluteSizeSpan(res.getDimensionPixelSize(R.dimen.hintsize), false);
		str_email.setSpan(ass_email, 0, str_email.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		email.setHint(new SpannedString(str_email));
		// Created once here and shown or dismissed around each submit.
		pd=Tools.createLoadingDialog(context, "正在提交请求,请稍候...", true);
	}

	@Override
	public void initListener() {
		actionbarView.setLeftOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
			// True from the moment a request is sent until a failure or response arrives; clicks
			// meanwhile are ignored, so one tap sends at most one request.
			boolean isRunning;
			@Override
			public void onClick(View v) {
				if(!isRunning){
					String str_name=name.getText().toString();
					String str_tel=tel.getText().toString();
					String str_email=email.getText().toString();
					// Validation order: empty fields first, then email format; either failure only
					// shows a toast and sends nothing.
					if(TextUtils.isEmpty(str_name)||TextUtils.isEmpty(str_tel)||TextUtils.isEmpty(str_email)){
						ToastUtil.toastShow(context, "各项不能为空,这对我们很重要!");
					}else{
						if(!RegVal.isEmail(str_email)){
							ToastUtil.toastShow(context, "请输入正确的邮箱地址");
						}else{
							pd.show();
							isRunning=true;
							JRHTTPAPIService.applyAct(actId, ymdTime, applyCount, str_name, str_tel, str_email,  new JrhttpRes() {
								@Override
								public void onJRHttpRequestFailure(Throwable t, int errorNo, String strMsg, String className) {
									pd.dismiss();
									isRunning=false;
									ToastUtil.toastShow(context, "网络连接错误!");
								}
								@Override
								public void responseResult(boolean isSuccess, String reqUrl, BasicRes basicRes) {
									pd.dismiss();
									if(isSuccess){
										ApplyActRes res=(ApplyActRes) basicRes;
										// Only STATUS_2000 counts as a successful sign-up; any
										// other code is shown in the toast.
										if(res.getStatusCode()==JRErrorCode.STATUS_2000.getValue()){
											ToastUtil.toastShow(context, "恭喜您,报名成功了!");
											setResult(Activity.RESULT_OK);
											finish();
										}else{
											ToastUtil.toastShow(context, "报名失败!"+res.getStatusCode());
										}
									}else{
										ToastUtil.toastShow(context, "网络连接错误!");
									}
									// Cleared on every response, success or not; after success the
									// activity is already finishing.
									isRunning=false;
								}
							});
						}
					}
				}
			}
		});
	}

	@Override
	public void initData() {
		actId=getIntent().getStringExtra("actid");
		// applyCount defaults to 0 when the extra is absent; the three values are passed unchanged
		// to applyAct.
		applyCount=getIntent().getIntExtra("applyCount", 0);
		ymdTime=getIntent().getStringExtra("value");
	}
	

}
