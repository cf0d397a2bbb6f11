/*
 * Collects a user's real name, ID number, phone number and a front ID photo, then submits them as
 * a verification request. initData either takes a status object from the launching intent or
 * fetches it, and showUi reacts to it. Tapping the photo runs a chain: goPhoto opens a picker,
 * then onActivityResult, upload, getQiNiuUpToken, token and packageFiles hand the file to
 * UploadImgFileService. The broadcast receiver registered in initComp stores the resulting web
 * path in url1. The right action-bar button needs every field plus url1 before verify posts the
 * request.
 */
package cn.sh.scustom.janren.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import cn.mirilix.alisa.debug.ToastUtil;
import cn.mirilix.jr.model.GetLocalSauthRes;
import cn.mirilix.jr.model.GetQiNiuUpTokenRes;
import cn.mirilix.jr.model.data.LocalsAuthInfo;
import cn.mirilix.jr.url.BasicRes;
import cn.sh.scustom.janren.BasicActivity;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.data.MultipleBimp;
import cn.sh.scustom.janren.data.PicImg;
import cn.sh.scustom.janren.data.UploadImgModel;
import cn.sh.scustom.janren.http.JRHTTPAPIService;
import cn.sh.scustom.janren.http.JrhttpRes;
import cn.sh.scustom.janren.image.CropImage;
import cn.sh.scustom.janren.image.ImageOption;
import cn.sh.scustom.janren.model.PicUploadIns;
import cn.sh.scustom.janren.popup.PopPicCamera;
import cn.sh.scustom.janren.task.UploadImgFileService;
import cn.sh.scustom.janren.task.UploadImgSingleton;
import cn.sh.scustom.janren.tools.FileUtils;
import cn.sh.scustom.janren.tools.IntentUtil;
import cn.sh.scustom.janren.tools.JRErrorCode;
import cn.sh.scustom.janren.tools.LogUtil;
import cn.sh.scustom.janren.tools.PermissionUtil;
import cn.sh.scustom.janren.tools.Tools;
import cn.sh.scustom.janren.view.ActionbarView;
import cn.sh.scustom.janren.widget.EditTextInfo;
import cn.sh.scustom.janren.widget.MyDialog;
import cn.sh.scustom.janren.widget.MyDialog.DialogClick;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.Map;

/**
 * 类描述：普通用户=》达人认证信息
 */
@SuppressLint("ResourceAsColor")
public class LocalServiceVerifyActivity extends BasicActivity implements OnClickListener {

	private MyApplication app;
	// 图片
	private ImageLoader loader;
	private int time = 120;
	private boolean msgFlag = false;
	/**
	 * Loading dialog shared by the image upload chain and the final submission; during an upload
	 * it stays up until a token failure or a complete/fail broadcast dismisses it.
	 */
	private Dialog pd;
	private EditTextInfo name;
	private EditTextInfo cardNo;
	private EditTextInfo phone;
	private String realName;
	private String cardId;
	private String phoneNumber;
	private ActionbarView actionbarView;
	/**
	 * Chooses which preview is refreshed or reset: 1 targets photo1, 2 targets photo2.
	 */
	private int photoType;
	// 图片
	private ImageView photo1;
	private ImageView photo2;

	/**
	 * Holds the last upload token fetched; it is never cleared between picks.
	 */
	private String uptoken;
	/**
	 * Web path of the uploaded ID photo, set only by the receiver on a matching complete
	 * broadcast; submission is refused while it is empty.
	 */
	private String url1;
	private String url2;
	private MyDialog dialog;

	@Override
	protected int getActivityLayoutId() {
		return R.layout.activity_localservice_verify;
	}

	@Override
	protected void initComp() {
		// 注册广播
		IntentFilter filter = new IntentFilter();
		filter.addAction("broadcast_complate");
		filter.addAction("broadcast_fail");
		filter.addAction("braod_percent");
		registerReceiver(br, filter);
		app = (MyApplication) getApplication();
		app.setFresh(true);
		// 实例化图片工具
		loader = ImageLoader.getInstance();
		// Created cancelable, but getQiNiuUpToken makes it non-cancelable and that setting remains
		// for later uses, including verify.
		pd = Tools.createLoadingDialog(this, "正在上传图片...", true);
		name = (EditTextInfo) this.findViewById(R.id.local_name);
		phone = (EditTextInfo) this.findViewById(R.id.local_phone);
		cardNo = (EditTextInfo) this.findViewById(R.id.local_cardno);
		actionbarView = (ActionbarView) this.findViewById(R.id.actionbar);
		photo1 = (ImageView) this.findViewById(R.id.local_photo1);
		photo2 = (ImageView) this.findViewById(R.id.local_photo2);
		name.clearInfoComponentDrawable();
		phone.clearInfoComponentDrawable();
		name.setTipText("真实姓名");
		name.getInfo().setHint("真实姓名或商家名字");
		name.setTipTextColor(getResources().getColor(R.color.textcolor_verify_left));
		name.setTipTextSize(17);
		name.setInfoTextColor(getResources().getColor(R.color.textcolor_verify_left));
		name.getInfo().setTextSize(15);

		// Unsigned, decimal-enabled key listener: accepts digits and a decimal point, no sign.
		phone.getInfo().setKeyListener(new DigitsKeyListener(false, true));
		phone.setTipText("联系电话");
		phone.getInfo().setHint("请输入手机号");
		phone.setTipTextColor(getResources().getColor(R.color.textcolor_verify_left));
		phone.setTipTextSize(17);
		phone.setInfoTextColor(getResources().getColor(R.color.textcolor_verify_left));
		phone.getInfo().setTextSize(15);
		cardNo.setTipText("证件号码");
		cardNo.setInfoHint("请输入您的身份证号码");
		// Raw input type only changes the requested soft keyboard; unlike the phone field, no key
		// listener is installed to filter characters.
		cardNo.getInfo().setRawInputType(InputType.TYPE_CLASS_NUMBER);
		cardNo.clearInfoComponentDrawable();
		cardNo.setTipTextColor(getResources().getColor(R.color.textcolor_verify_left));
		cardNo.setTipTextSize(17);
		cardNo.setInfoTextColor(getResources().getColor(R.color.textcolor_verify_left));
		cardNo.getInfo().setTextSize(15);
	}

	@Override
	protected void initListener() {

		photo1.setOnClickListener(this);
		photo2.setOnClickListener(this);
		actionbarView.setLeftOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();

			}
		});
		actionbarView.setRightOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Values are read at tap time into fields, so each submission uses the current
				// text.
				realName = name.getInfoText();
				cardId = cardNo.getInfoText();
				phoneNumber = phone.getInfoText();
				
				// Checks run in order and the first empty value shows its toast and stops; url1 is
				// non-empty only after a finished upload broadcast.
				if (TextUtils.isEmpty(realName)) {
					ToastUtil.toastShow(context, "姓名不能为空!");
				}
				else if (TextUtils.isEmpty(cardId)){
					ToastUtil.toastShow(context, "证件号不能为空!");
				}
				else if (TextUtils.isEmpty(phoneNumber)){
					ToastUtil.toastShow(context, "电话号码不能为空!");
				}
				else if(TextUtils.isEmpty(url1)){
					ToastUtil.toastShow(context, "请上传身份证正面照片");
				}
				else {
					// Arguments bind by position: the phone number goes into the second parameter
					// and the ID number into the third, matching the server fields noted inside
					// verify; "1" is sent as the type.
					verify(realName, 
							phoneNumber, 
							cardId, 
							"", 
							"1", 
							"",
							"", 
							url1, 
							"",
							"",
							"",
							"");
				}
			}
		});

	}

	@Override
	protected void initData() {
		// A status object passed by the caller skips the network lookup.
		LocalsAuthInfo localsAuthInfo = (LocalsAuthInfo) this.getIntent().getSerializableExtra("value");
		if (localsAuthInfo == null) {
			getLocalSauth();
		} else {
			showUi(localsAuthInfo);
		}

	}

	@Override
	protected void onDestroy() {
		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered; catching it lets super.onDestroy still run.
		try {
			unregisterReceiver(br);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	/*
	 * 实名认证
	 */
	private void verify(String truename, String contractNum, String phone, String ver, String moder, String gender,
			String birthday, String url1, String url2, String url3, String grade, String info) {
		// Stays up until either callback dismisses it.
		pd.show();

		// The re-verification flag reads the status saved by showUi: 1 only when its status equals
		// Ver_tel_done, otherwise 0, including when no status was loaded.
		JRHTTPAPIService.addLocalsAuth(
				truename, 					// 联系人
				contractNum, 				// 联系人电话
				phone, 						// 联系人证件号
				ver, 						// 服务城市
				moder, 						// 达人类型
				gender, 					// 营业执照照片URL
				birthday, 					// 达人自我介绍
				url1, 						// 证件正面图片URL
				url2, 						// 证件反面图片URL
				url3, 						// 达人相册
				"", 						// 达人专长
				((localsAuthInfo != null && localsAuthInfo.getVerStatus() == LocalsAuthInfo.Ver_tel_done) ? 1 : 0), // 重新认证标记
				info, 						// 认证信息
				new JrhttpRes() {

					@Override
					public void onJRHttpRequestFailure(Throwable t, int errorNo, String strMsg, String className) {
						pd.dismiss();
						ToastUtil.toastShow(context, getString(R.string.error_net));

					}

					@Override
					public void responseResult(boolean isSuccess, String reqUrl, BasicRes ress) {
						pd.dismiss();
						if (isSuccess) {
							// Success needs both transport success and status 2000; any other code
							// shows the server's description.
							if (ress.getStatusCode() == JRErrorCode.STATUS_2000.getValue()) {
								dialog = new MyDialog(context);
								dialog.setTitleVisibility(View.GONE);
								dialog.setLineVisibility(View.GONE);
								dialog.setLine1Visibility(View.VISIBLE);
								dialog.setContent("提交成功,将在一个工作日审核完毕.");
								// Both the button and any dismissal of the dialog finish the
								// activity, so closing it always leaves the screen.
								dialog.setOnPositiveClick("返回", new DialogClick() {

									@Override
									public void onClick() {
										finish();
									}
								});
								dialog.setOnDismissListener(new OnDismissListener() {

									@Override
									public void onDismiss(DialogInterface dialogInterface) {
										finish();
									}
								});
								dialog.show();
							} else {
								ToastUtil.toastShow(context, ress.getDiscribe());
							}
						} else {
							ToastUtil.toastShow(context, getString(R.string.error_net));
						}

					}
				});
	}

	

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled picks leave the preview and url1 untouched.
		if (resultCode == RESULT_OK) {
			try {
				// The tag is the PicImg that goPhoto attached to photo1.
				PicImg picImg = (PicImg) photo1.getTag();
				if (requestCode == 1) {
					// Code 1 is the album path: the first picked path replaces the preset path. If
					// nothing was picked, the path preset in goPhoto is kept.
					if (MultipleBimp.drr.size() > 0) {
						String oriPath = MultipleBimp.drr.get(0);
						if (picImg != null) {
							picImg.setOriegnPath(oriPath);
						}
					}
					upload();
				} else if (requestCode == 2) {
					if (resultCode == RESULT_OK) {
						// 如果存在 -- 进行上传
						File f = new File(picImg.getOriegnPath());
						if (f.exists()) {
							upload();
						}
					}
				}
			} catch (Exception e) {
				// Any exception from the upload chain, or a missing tag, is logged and the pick is
				// dropped.
				e.printStackTrace();
			}
		}
	}

	// 统一管理 -- 上传图片
	private void upload() throws Exception {
		// Always reads photo1's tag, whatever photoType is.
		PicImg picImg = (PicImg) photo1.getTag();

		File oriFile = new File(picImg.getOriegnPath());
		if (oriFile != null && oriFile.exists()) {

			// -- 圧缩
			oriFile = CropImage.compressFile(oriFile);
			picImg.setOriegnPath(oriFile.getPath());

			// The preview is shown before the token is requested and is reset in token if the
			// request fails.
			switch (photoType) {
			case 1:
				loader.displayImage("file://" + picImg.getOriegnPath(), photo1,
						ImageOption.getInstance().getOptions_pics());
				break;
			case 2:
				loader.displayImage("file://" + picImg.getOriegnPath(), photo2,
						ImageOption.getInstance().getOptions_pics());
				break;
			default:
				break;
			}
			final File f = oriFile;
			getQiNiuUpToken(f);
		}
	}

	private void getQiNiuUpToken(final File f) {
		// Non-cancelable so the user cannot act while the upload is pending; it is dismissed by
		// token on failure or by the receiver.
		pd.setCancelable(false);
		pd.show();
		JRHTTPAPIService.getQiNiuUpToken(new JrhttpRes() {

			@Override
			public void onJRHttpRequestFailure(Throwable t, int errorNo, String strMsg, String className) {
				// Every outcome funnels into token, with an empty message only when a token was
				// obtained.
				token(f,getResources().getString(R.string.error_net));
			}

			@Override
			public void responseResult(boolean isSuccess, String reqUrl, BasicRes result) {
				if(isSuccess){
					if(result.getStatusCode()==JRErrorCode.STATUS_2000.getValue()){
						GetQiNiuUpTokenRes ress=(GetQiNiuUpTokenRes)result;
						uptoken=ress.getUptoken();
						token(f,"");
					}
					else{
						token(f,result.getDiscribe());	
					}
				}
				else{
					token(f,getResources().getString(R.string.error_net));
				}
			}
		});
	}
	
	private void token(File f,String error){
		// Because uptoken keeps its earlier value, a failed fetch after an earlier success still
		// proceeds with the old token; the error path runs only while no token has ever been
		// obtained.
		if(TextUtils.isEmpty(uptoken)){
			pd.dismiss();
			ToastUtil.toastShow(context, error);
			// 获取凭证失败 -- 恢复默认图片
			switch (photoType) {
			case 1:
				// Loading a null URI shows the verify options' default image instead of the failed
				// preview.
				loader.displayImage(null, photo1, ImageOption.getInstance().getOptions_verify());
				break;
			case 2:
				loader.displayImage(null, photo2, ImageOption.getInstance().getOptions_verify());
				break;
			default:
				break;
			}
		}
		else{
			packageFiles();
		}
	}
	

	// 封装文件file到model
	private void packageFiles() {
		UploadImgModel uploadImgModel = null;
		String splite = "~~~~~";
		StringBuilder sb = new StringBuilder();
		PicImg picImg = (PicImg) photo1.getTag();
		// 获取上传任务栈
		Map<String, UploadImgModel> maps = UploadImgSingleton.getInstance().getUploadImgModelMaps();
		CharSequence time = System.currentTimeMillis() + "";
		// Remote name example: user id "42" at millis 1000 gives "auths/42-1000"; with no
		// logged-in user it is "auths/androidnulluser1000", with no dash.
		String fileName = "auths/";
		if(MyApplication.getInstance()!=null&&MyApplication.getInstance().getLocalUser()!=null){
			String userId=MyApplication.getInstance().getLocalUser().getId();
			fileName += (userId + "-");
		}
		else{
			fileName += "androidnulluser";
		}
		fileName += time;
		// 筛选有图片的任务文件
		if (picImg.getType() == 3) {
			// -- 将最新的状态更新到栈
			if (maps != null) {
				// An existing entry for the same local path keeps its earlier remote name and has
				// its percent reset to 0, so re-picking a file does not create a second entry.
				if (maps.containsKey(picImg.getOriegnPath()) && maps.get(picImg.getOriegnPath()) != null) {
					uploadImgModel = maps.get(picImg.getOriegnPath());
					fileName = uploadImgModel.getWebPath();
					uploadImgModel.setPercent(0f);// 将完成百分比变为0.就是没完成
				} else {
					uploadImgModel = new UploadImgModel(picImg.getOriegnPath(), fileName, 0f);
					maps.put(picImg.getOriegnPath(), uploadImgModel);
				}
				LogUtil.printLogE("图片文件存在?", picImg.getOriegnPath() + "        " + fileName);
			}
			// -- 获取图片路径名称
			sb.append(picImg.getOriegnPath() + splite);// 图片路径
		}
		// -- 更新栈中所有上传路径
		String[] uploadPathNames = {};
		if (sb.length() > 0)
			uploadPathNames = (sb.substring(0, sb.length() - splite.length())).split(splite);

		// 备份一份到栈
		UploadImgSingleton.getInstance().setUploadPathNames(uploadPathNames);
		// The service receives the token as an extra; it reads the path list and models from the
		// singleton.
		startService(new Intent(context, UploadImgFileService.class).putExtra("token", uptoken));
	}

	// 图片上传广播接受器 -- 上传图片进度
	private BroadcastReceiver br = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			String action = intent.getAction();
			// The "value" extra carries the local path of the file the broadcast is about.
			String localFile = intent.getStringExtra("value");
			Map<String, UploadImgModel> maps = UploadImgSingleton.getInstance().getUploadImgModelMaps();
			String[] uploadPathNames = UploadImgSingleton.getInstance().getUploadPathNames();

			if ("broadcast_complate".equals(action)) { // 完成
				pd.dismiss();
				if (uploadPathNames != null) {
					for (int i = 0; i < uploadPathNames.length; i++) {
						LogUtil.printLogE("localFile", localFile);
						LogUtil.printLogE(" uploadPathNames[ i ] ", uploadPathNames[i]);
						// Only a path from the latest batch is accepted. Its model's web path
						// becomes url1 and is also recorded in PicUploadIns under the local path.
						if (localFile.equals(uploadPathNames[i])) {
							LogUtil.printLogE("通知", localFile);
							UploadImgModel model = maps.get(localFile);
							if (model != null) {
								url1 = model.getWebPath();
								PicUploadIns.getInstance().getPostPicMap().put(model.getFilePath(),
										model.getWebPath());
							}
							break;
						}
					}
				}
			} else if ("broadcast_fail".equals(action)) { // 失败
				// A failure clears the loading dialog; the toast appears only if the path matches
				// and a model exists, and url1 keeps any earlier value.
				pd.dismiss();
				if (uploadPathNames != null) {
					for (int i = 0; i < uploadPathNames.length; i++) {
						if (localFile.equals(uploadPathNames[i])) {
							UploadImgModel model = maps.get(localFile);
							if (model != null) {
								ToastUtil.toastShow(context, "上传图片失败了,请重新选择!");
							}
							break;
						}
					}
				}
			} else if ("braod_percent".equals(action)) { // 百分比
				// Progress broadcasts are only logged; no percentage is shown.
				LogUtil.printLogE("百分比通知", "来了");
			}
		}
	};

	// 点击事件
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.local_photo1:
			// Only photo1 has a case; taps on photo2 reach this method but do nothing.
			photoType = 1;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				// On API 23 and later the permission result arrives in onRequestPermissionsResult,
				// which opens the picker for photo1.
				PermissionUtil.getInstance().permissionPhotoCamera(activity);
			} else
				goPhoto(v);
			break;
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
			@NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Only the first grant result is checked, and any request code is treated the same.
		if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			goPhoto(photo1);
		} else {
			ToastUtil.toastShow(context, "操作尚未通过授权!");
		}
	}

	private void goPhoto(View v) {
		// The file is named by the current millis; its path is where a camera result is expected.
		File fileByName = FileUtils.getFile(System.currentTimeMillis() + "");
		PicImg img = new PicImg();
		img.setType(3);
		img.setOriegnPath(fileByName.getPath());
		// The tag is how upload, packageFiles and onActivityResult find this pick.
		v.setTag(img);
		PopPicCamera pop = new PopPicCamera(context, img);
		// Limits the picker to a single image, matching the single path read from
		// MultipleBimp.drr.
		pop.setUploadsize(1);
		pop.showAtLocation(v, Gravity.NO_GRAVITY, -1, -1);
	}

	private void getLocalSauth() {
		// A logged-out user is sent to login without loading status. A network failure shows an
		// error and closes the screen.
		if (!app.isLogin()) {
			IntentUtil.go2Login(context);
		} else {
			JRHTTPAPIService.getLocalSauth(new JrhttpRes() {

				@Override
				public void responseResult(boolean isSuccess, String reqUrl, BasicRes res) {
					// Non-success responses are ignored, leaving the form empty and editable.
					if (isSuccess && res.getStatusCode() == JRErrorCode.STATUS_2000.getValue()) {
						GetLocalSauthRes ress = (GetLocalSauthRes) res;
						showUi(ress.getLocalsAuthInfo());
					}
				}

				@Override
				public void onJRHttpRequestFailure(Throwable t, int errorNo, String strMsg, String className) {
					ToastUtil.toastShow(context, getString(R.string.error_net));
					finish();
				}
			});
		}
	}

	private LocalsAuthInfo localsAuthInfo;
	private String countryCode = "";

	private void showUi(LocalsAuthInfo localsAuthInfo) {
		// Saved for verify, which derives the re-verification flag from it.
		this.localsAuthInfo = localsAuthInfo;
		// Statuses other than 3 and 4 leave the form unchanged.
		switch (localsAuthInfo.getVerStatus()) {

		case 3:
			dialog = new MyDialog(context);
			dialog.setTitleVisibility(View.VISIBLE);
			dialog.setContentTitle("认证失败");
			dialog.setLineVisibility(View.GONE);
			dialog.setLine1Visibility(View.VISIBLE);
			if (localsAuthInfo.getVerRemark() != null && !localsAuthInfo.getVerRemark().equals("")) {
				dialog.setContent(localsAuthInfo.getVerRemark());
			} else {
				dialog.setContent("认证失败!");
			}

			// The positive button gets no callback here; only the negative button is wired to
			// finish the screen.
			dialog.setOnPositiveClick("重新认证", null);
			dialog.setOnNegativeClick("返回", new DialogClick() {

				@Override
				public void onClick() {
					finish();
				}
			});
			dialog.show();
			break;
		case 4:// 认证通过
			// An approved status prefills the phone number and disables that field; name and ID
			// stay editable.
			phone.getInfo().setKeyListener(new DigitsKeyListener(false, true));
			phone.getInfo().setText(localsAuthInfo.getPhoneNumber());
			phone.getInfo().setEnabled(false);
			break;
		}

	}
}
