/*
 * Shows a local guide's stored verification details read-only: initComp binds the name, phone,
 * card-number and contact fields and the image views, and initData must run after it because it
 * fills those views from the LocalsAuthInfo passed in the "value" extra. initData then locks the
 * fields through setEnable(false), and initListener wires the back button. onActivityResult puts
 * the first picked image path from MultipleBimp.drr into picImg and, for photoType 1, into the
 * front-card view. getLocalSauth can reload the same fields from the server, and it resets
 * localsAuthInfo and verStatus when the request fails.
 */
package cn.sh.scustom.janren.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import cn.mirilix.alisa.http.handler.JsonRes;
import cn.mirilix.alisa.http.handler.SimpleJsonHandler;
import cn.mirilix.alisa.http.jsonservice.JsonService;
import cn.mirilix.jr.model.GetLocalSauthReq;
import cn.mirilix.jr.model.GetLocalSauthRes;
import cn.mirilix.jr.model.data.LocalsAuthInfo;
import cn.mirilix.jr.url.BasicConfig;
import cn.sh.scustom.janren.BasicActivity;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.data.MultipleBimp;
import cn.sh.scustom.janren.data.PicImg;
import cn.sh.scustom.janren.image.ImageOption;
import cn.sh.scustom.janren.tools.IntentUtil;
import cn.sh.scustom.janren.tools.JRErrorCode;
import cn.sh.scustom.janren.tools.Tools;
import cn.sh.scustom.janren.view.ActionbarView;
import cn.sh.scustom.janren.widget.EditInfo;
import cn.sh.scustom.janren.widget.MyDialog;

import com.nostra13.universalimageloader.core.ImageLoader;

public class LocalServiceEditVerifyActivity extends BasicActivity {
	private MyApplication app;

	private LocalsAuthInfo localsAuthInfo;

	private EditInfo phone;

	private EditInfo name;

	private EditInfo contacts;

	private EditInfo cardNo;

	private ImageLoader loader;
	
	private ActionbarView actionbarView;

	private ProgressDialog pd;

	private boolean isEnable = false;

	private boolean isNeed = false;

	/**
	 * Holds the verification status from the last getLocalSauth response, and is -1 whenever no
	 * valid response is held.
	 */
	private int verStatus=-1;

	private ImageView local_front;

	private ImageView local_head;

	private ImageView local_license;

	private int time = 120;

	private boolean flag = false;

	private MyDialog dialog;

	/**
	 * Chooses which view shows a picked picture in onActivityResult; only value 1 (the front card)
	 * is handled.
	 */
	int photoType;
	/**
	 * Receives the original path of a picked image; while it is null, onActivityResult shows
	 * nothing.
	 */
	private PicImg picImg;

	private ImageView local_reverse;

	@Override
	protected int getActivityLayoutId() {
		return R.layout.activity_localservice_editverify;
	}

	@Override
	protected void initComp() {
		pd = new ProgressDialog(this);
		pd.setCanceledOnTouchOutside(false);
		app = (MyApplication) getApplication();
		app.setFresh(true);
		actionbarView=(ActionbarView) findViewById(R.id.actionbar);
		name = (EditInfo) findViewById(R.id.editverify_name);
		phone = (EditInfo) findViewById(R.id.editverify_phone);
		cardNo = (EditInfo) findViewById(R.id.editverify_cardno);

		local_front = (ImageView) findViewById(R.id.editverify_front);
		local_reverse = (ImageView) findViewById(R.id.editverify_reverse);
		local_head = (ImageView) findViewById(R.id.editverify_head);
		local_license = (ImageView) findViewById(R.id.editverify_license);
		contacts = (EditInfo) findViewById(R.id.editverify_contacts);

		name.clearInfoComponentDrawable();
		phone.clearInfoComponentDrawable();
		// Only the phone label gets this colour; the other labels keep the EditInfo default.
		phone.setTipTextColor(getResources().getColor(
				R.color.textcolor_verify_left));
		name.setTipText("认证姓名");
		cardNo.setTipText("证件号码");
		contacts.setTipText("联系人");
		cardNo.clearInfoComponentDrawable();
		contacts.clearInfoComponentDrawable();
	}

	@Override
	protected void initData() {
		loader = ImageLoader.getInstance();
		// The "value" extra has to be present, because the following lines and setEnable(false)
		// call methods on localsAuthInfo directly.
		localsAuthInfo = (LocalsAuthInfo) getIntent().getSerializableExtra(
				"value");
		phone.setInfoText(localsAuthInfo.getPhoneNumber());
		phone.setTipText("手机号码");
		cardNo.setInfoText(localsAuthInfo.getCardId());
		name.setInfoText(localsAuthInfo.getRealName());
		loader.displayImage(localsAuthInfo.getFrontCardURL(), local_front,
				ImageOption.getInstance().getOptions_verify());
		loader.displayImage(localsAuthInfo.getLocalsPhoto(), local_head,
				ImageOption.getInstance().getOptions_verify());
		loader.displayImage(localsAuthInfo.getBusinessURL(), local_license,
				ImageOption.getInstance().getOptions_verify());
		local_front = (ImageView) findViewById(R.id.editverify_front);
		local_reverse = (ImageView) findViewById(R.id.editverify_reverse);
		local_head = (ImageView) findViewById(R.id.editverify_head);
		actionbarView=(ActionbarView) findViewById(R.id.actionbar);
		local_license = (ImageView) findViewById(R.id.editverify_license);
		// Locks the fields and writes the stored phone number back into the phone field.
		setEnable(false);
	}

	@Override
	protected void initListener() {
		actionbarView.setLeftOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Hides the keyboard before leaving so it doesn't stay over the previous screen.
				closeInput();
				onBackPressed();
			}
		});
	}

	/**
	 * Only the phone's inner input follows flag, while name and card number are disabled in both
	 * cases. With true, the phone field is emptied and the soft keyboard is toggled; with false,
	 * the number is restored from localsAuthInfo, so that must be set first.
	 */
	private void setEnable(boolean flag) {
		this.phone.getInfo().setEnabled(flag);
		this.phone.getInfo().setEnabled(flag);
		this.name.setEnabled(false);
		this.cardNo.setEnabled(false);
		isEnable = flag;
		if (flag) {
			phone.getInfo().setText("");
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm != null && imm.isActive()) {
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
		} else {
			phone.setInfoText(localsAuthInfo.getPhoneNumber());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent in) {
		super.onActivityResult(requestCode, resultCode, in);
		if (resultCode == RESULT_OK) {
			// request code 1: image chosen
			if (requestCode == 1) {
				try {
					// Only the first selected path is used; an empty list leaves the views
					// unchanged, and any exception is printed and swallowed.
					if (MultipleBimp.drr.size() > 0) {
						String oriPath = MultipleBimp.drr.get(0);
						if (picImg != null) {
							picImg.setOriegnPath(oriPath);
							if (photoType == 1) {
								loader.displayImage("file://" + oriPath,
										local_front,
										ImageOption.getInstance()
												.getOptions_pics());
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	private void getLocalSauth() {
		// Without a login the user is sent to the login screen and no request is made.
		if (!app.isLogin())
			IntentUtil.go2Login(context);
		else {
			GetLocalSauthReq req = new GetLocalSauthReq();
			JsonService.getInstance().post(BasicConfig.getLocalSauth, req,
					new SimpleJsonHandler() {
						@Override
						public void onSuccess(String t) {
							GetLocalSauthRes res = Tools
									.json2Obj(t, GetLocalSauthRes.class);
							// verStatus is read before the status check. A reply with status 4001
							// that still carries info therefore sets it briefly, and the next
							// branch resets it to -1.
							if (res != null && res.getLocalsAuthInfo() != null)
								verStatus=res.getLocalsAuthInfo().getVerStatus();
							if (res == null
									|| res.getStatusCode() != JRErrorCode.STATUS_2000
											.getValue()) {
								localsAuthInfo = null;
								verStatus=-1;
							} else {
								// Replacing localsAuthInfo here means a later setEnable(false)
								// restores the phone number from this fresh data.
								localsAuthInfo = res.getLocalsAuthInfo();
								phone.setInfoText(localsAuthInfo
										.getPhoneNumber());
								cardNo.setInfoText(localsAuthInfo.getCardId());
								name.setInfoText(localsAuthInfo.getRealName());
								loader.displayImage(
										localsAuthInfo.getFrontCardURL(),
										local_front, ImageOption.getInstance()
												.getOptions_verify());
								loader.displayImage(
										localsAuthInfo.getLocalsPhoto(),
										local_head, ImageOption.getInstance()
												.getOptions_verify());
								loader.displayImage(
										localsAuthInfo.getBusinessURL(),
										local_license, ImageOption
												.getInstance()
												.getOptions_verify());

								local_front = (ImageView) findViewById(R.id.editverify_front);
								local_reverse = (ImageView) findViewById(R.id.editverify_reverse);
								local_head = (ImageView) findViewById(R.id.editverify_head);
								actionbarView=(ActionbarView) findViewById(R.id.actionbar);
								local_license = (ImageView) findViewById(R.id.editverify_license);
							}
						}

						@Override
						public void resHandler(JsonRes jsonRes) {

						}

						@Override
						public void onFailure(Throwable t, int errorNo,
								String strMsg) {
							// Clearing both values keeps failed requests from leaving earlier
							// verification data in place before the default failure handling runs.
							localsAuthInfo = null;
							verStatus=-1;
							super.onFailure(t, errorNo, strMsg);
						}

					});
		}
	}

}
