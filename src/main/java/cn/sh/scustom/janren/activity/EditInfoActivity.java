/*
 * Shows a user's profile fields and, for the signed-in user, lets each field be edited in a child
 * screen and submitted to the server right away. Child screens return through onActivityResult;
 * each handler writes the new display text into its row, sets edited and calls updateUserInfo.
 * updateUserInfo reads the rows back and converts the display texts into server codes before
 * posting them. Avatar changes run as a chain: permission check, photo picker, crop, compress,
 * fetch an upload token, upload the file, then uploadAvatar registers the stored image. When the
 * intent carries type 2, the screen shows the other user read-only.
 */
package cn.sh.scustom.janren.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.View;
import android.widget.ImageView;

import cn.mirilix.alisa.debug.ToastUtil;
import cn.mirilix.alisa.http.handler.JsonRes;
import cn.mirilix.alisa.http.handler.SimpleJsonHandler;
import cn.mirilix.alisa.http.jsonservice.JsonService;
import cn.mirilix.jr.model.GetQiNiuUpTokenRes;
import cn.mirilix.jr.model.UploadAvatarReq;
import cn.mirilix.jr.model.UploadAvatarRes;
import cn.mirilix.jr.model.data.City;
import cn.mirilix.jr.model.data.LocalUser;
import cn.mirilix.jr.url.BasicConfig;
import cn.mirilix.jr.url.BasicRes;
import cn.sh.scustom.janren.BasicActivity;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.chat.ChatUtil;
import cn.sh.scustom.janren.data.MultipleBimp;
import cn.sh.scustom.janren.data.PicImg;
import cn.sh.scustom.janren.http.JRHTTPAPIService;
import cn.sh.scustom.janren.http.JrhttpRes;
import cn.sh.scustom.janren.image.CropImage;
import cn.sh.scustom.janren.image.HeadLoadingListener;
import cn.sh.scustom.janren.image.ImageOption;
import cn.sh.scustom.janren.popup.PopupPersonInfo;
import cn.sh.scustom.janren.sqlite.SqlCity;
import cn.sh.scustom.janren.tools.BitmapTools;
import cn.sh.scustom.janren.tools.IntentUtil;
import cn.sh.scustom.janren.tools.JRErrorCode;
import cn.sh.scustom.janren.tools.PermissionUtil;
import cn.sh.scustom.janren.tools.Tools;
import cn.sh.scustom.janren.tools.TimeUtil;
import cn.sh.scustom.janren.uploadimg.ImageUtil;
import cn.sh.scustom.janren.view.ActionbarView;
import cn.sh.scustom.janren.widget.EditInfo;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Implements the popup value callback (getTypeValue) and the image upload callbacks, so both the
 * field popup and ImageUtil report back into this activity.
 */
public class EditInfoActivity extends BasicActivity implements
		PopupPersonInfo.IPersonInfo, ImageUtil.ImageUploadCallBack {
	private EditInfo number, nick, sex, birthday, city, huji, marray, job;
	private ImageView head;
	private LocalUser user;
	private ImageLoader loader;
	private MyApplication app;
	private City city_house;
	private City city_home;
	private String country;
	private String provice;
	private ActionbarView actionbarView;
	/**
	 * Intent extra "type"; 2 means another user's profile is being viewed and no editing listeners
	 * are attached.
	 */
	private int type;
	private String save_sex;
	private String save_birthday;
	private String manifesto, height, weight, marriageStatus, profession;
	private final int REQUEST_HOUSE = 11;
	private final int REQUEST_HOME = 12;
	private final int REQUEST_NICK = 13;
	private final int REQUEST_SIGN = 14;
	private final int REQUEST_SEX = 15;
	private final int REQUEST_MARRAGE = 16;
	private final int REQUEST_PROFESSION = 17;
	private final int REQUEST_AGESTAR = 18;
    private String save_city;
    /**
     * Gate for updateUserInfo: it stays false until some handler records a change, and it is never
     * reset, so later submits always go through.
     */
    private boolean edited=false;
    private String nickName;
    private View v_head;
    @Override
	protected int getActivityLayoutId() {
		return R.layout.activity_editinfo;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent in) {
		super.onActivityResult(requestCode, resultCode, in);
		// Nothing is handled unless the child screen returned RESULT_OK, so a cancelled editor,
		// city chooser or crop leaves every row unchanged.
		if(resultCode== Activity.RESULT_OK){
		if (requestCode == REQUEST_NICK) {
			nick.setInfoText(in.getStringExtra("value"));
			edited=true;
			updateUserInfo();
		}	else if(requestCode==14){
       edited=true;
		updateUserInfo();
		}
		if (requestCode == REQUEST_HOME) {
			edited=true;
			// The city chooser does not return the city in the intent; the choice is read from the
			// application object, so it must be set there before RESULT_OK.
			city_home = app.getSelectCity();
			city.setInfoText(city_home.getCityName());
			updateUserInfo();
		} else if (requestCode == REQUEST_HOUSE) {
			edited=true;
			city_house = app.getSelectCity();
			huji.setInfoText(city_house.getCityName());
			updateUserInfo();
		}

		if (requestCode == REQUEST_SEX) {
			edited=true;
			sex.setInfoText(in.getStringExtra("value"));
			updateUserInfo();
		} else if (requestCode == REQUEST_AGESTAR) {
			edited=true;
			String _birthday = in.getStringExtra("value");
			if(!TextUtils.isEmpty(_birthday)) {
				String str_star = "未知";
				// Keeps the raw yyyy-MM-dd text, because that string is what the editor is
				// reopened with and what updateUserInfo sends, not the age-and-sign label.
				str_birthday = _birthday;
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
				try {
					Date date = format.parse(_birthday);
					Time t = new Time();
					t.set(date.getTime());
					// Time.month is zero-based, hence the +1; a parse failure skips this and the
					// row shows "未知".
					str_star = getConstellation(t.month + 1, t.monthDay);
					int year = TimeUtil.age(t);
					str_star = year + "岁 " + str_star;
				} catch (ParseException e) {
					e.printStackTrace();
				}
				birthday.setInfoText(str_star);
				updateUserInfo();
			}

		}
		
		if (requestCode == REQUEST_MARRAGE) {
			edited=true;
			marray.setInfoText(in.getStringExtra("value"));
			updateUserInfo();
		} else if (requestCode == REQUEST_PROFESSION) {
			edited=true;
			job.setInfoText(in.getStringExtra("value"));
			updateUserInfo();
		}
		// 3: cropped photo returned, 1: photo selected
		if (requestCode == 3) {
			try {
				File cutFile = new File(picImg.getCutPath());
				if (cutFile.exists()) {
					File file = CropImage.compressFile(cutFile);
					picImg.setCutPath(file.getPath());
					getQiNiuUpToken(file);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			try {
				// Only the first picked path is used; picImg is null unless photo() ran in this
				// activity instance, in which case the crop step is skipped.
				if (requestCode == 1
						&& MultipleBimp.drr.size() > 0) {
					String oriPath = MultipleBimp.drr.get(0);
					if (picImg != null) {
						picImg.setOriegnPath(oriPath);
						picImg.setRequestCode(3);
						CropImage.cropImageUri(this, picImg);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	}

	@Override
	protected void initComp() {
		// initData and initListener use the views, the progress dialog, loader and app set here,
		// so this must run before them.
		head = (ImageView) findViewById(R.id.edit_headinfo);
		v_head=findViewById(R.id.edit_head);
		number = (EditInfo) findViewById(R.id.edit_number);
		nick = (EditInfo) findViewById(R.id.edit_nick);
		sex = (EditInfo) findViewById(R.id.edit_sex);
		birthday = (EditInfo) findViewById(R.id.edit_birthday);
		city = (EditInfo) findViewById(R.id.edit_city);
		huji = (EditInfo) findViewById(R.id.edit_huji);
		marray = (EditInfo) findViewById(R.id.edit_marray);
		job = (EditInfo) findViewById(R.id.edit_job);
		pd = new ProgressDialog(this);
		pd.setCanceledOnTouchOutside(false);
		actionbarView = (ActionbarView) findViewById(R.id.actionbar);
		number.setTipText("捡人号");
		number.clearInfoComponentDrawable();
		nick.setTipText("昵称");
		sex.setTipText("性别");
		birthday.setTipText("年龄星座");
		city.setTipText("地区");
		huji.setTipText("户籍");
		marray.setTipText("婚恋状态");
		job.setTipText("职业");

		loader = ImageLoader.getInstance();
		app = (MyApplication) getApplication();
		// Starts as the signed-in user; initData may swap in the viewed user when type is 2.
		user = app.getLocalUser();
	}

	@Override
	protected void initData() {
		type = getIntent().getIntExtra("type", 0);
		// Read-only mode: the avatar row is hidden and the edit indicators are cleared, matching
		// initListener, which attaches no edit listeners for this type.
		if (type == 2) {
			user = app.getOtherUser();
			actionbarView.setMidTxt("基本资料");
			actionbarView.setRightVisible(View.INVISIBLE);
			v_head.setVisibility(View.GONE);
			nick.clearInfoComponentDrawable();
			sex.clearInfoComponentDrawable();
			birthday.clearInfoComponentDrawable();
			city.clearInfoComponentDrawable();
			huji.clearInfoComponentDrawable();
			marray.clearInfoComponentDrawable();
			job.clearInfoComponentDrawable();
		}
		if (user != null) {
			loader.displayImage(user.getAvatarLarge(), head,
					ImageOption.getInstance().getOptions_head(),
					new HeadLoadingListener());

			number.setInfoText(user.getUserNo());
			number.setInfoTextColor(0xff3c3c3c);
			nick.setInfoText(user.getNickName());

			String str_sex = null;
			// Server sex codes: empty or "n" show "未知", "m" shows "男", and any other value shows
			// "女"; updateUserInfo maps these texts back the same way.
			if (TextUtils.isEmpty(user.getSex()) || "n".equals(user.getSex())) {
				str_sex = "未知";
			} else if ("m".equals(user.getSex())) {
				str_sex = "男";
			} else {
				str_sex = "女";
			}
			sex.setInfoText(str_sex);
			String str_star = "未知";
			// For example "1990-03-25" gives month 3 and day 25, so getConstellation returns
			// "白羊座", and the row shows the age from TimeUtil.age, a line break, then that sign.
			if(!TextUtils.isEmpty(user.getBirthday())) {
				String bir = user.getBirthday();
				str_birthday=bir;
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
				try {
					Date date = format.parse(bir);
					Time t = new Time();
					t.set(date.getTime());
					str_star = getConstellation(t.month + 1, t.monthDay);
					int year = TimeUtil.age(t);
					str_star = year + "岁\n" + str_star;
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
			birthday.setInfoText(str_star);
			String str_city = null;
			if(TextUtils.isEmpty(user.getCity())){
				str_city="未知";
			}else {
				// The stored city is an id, resolved to a name through the "citylist" table; an
				// empty or unknown id shows "未知".
				City city = SqlCity.getInstance(this).queryCityById("citylist", user.getCity());
				if (city == null) {
					str_city = "未知";
				} else {
					str_city = city.getCityName();
				}
			}
			city.setInfoText(str_city);

			String str_huji=null;
			if(TextUtils.isEmpty(user.getProvice())){
				str_huji="未知";
			}else {
				// The household registration row uses the same lookup on the "provincelist" table.
				City city=	SqlCity.getInstance(this).queryCityById("provincelist", user.getProvice());
				if(city==null){
					str_huji="未知";
				}else{
					str_huji=city.getCityName();
				}
			}

			huji.setInfoText(str_huji);
			String str_marray = null;
			// Marriage codes "0", "1" and "3" have labels; every other value, including null,
			// shows "保密", which updateUserInfo sends back as 4.
			if ("0".equals(user.getMarriageStatus())) {
				str_marray = "单身";
			} else if ("1".equals(user.getMarriageStatus())) {
				str_marray = "已婚";
			} else if ("3".equals(user.getMarriageStatus())) {
				str_marray = "恋爱中";
			} else {
				str_marray = "保密";
			}
			marray.setInfoText(str_marray);
			String s = null;
			if (TextUtils.isEmpty(user.getProfession())) {
				s = "";
			} else
				s = user.getProfession();

			job.setInfoText(s);
		} else {
			ToastUtil.toastShow(context, "获取数据出错了!");
		}
	}

	@Override
	protected void initListener() {
		// With no user loaded there is nothing to show or edit, so the screen closes.
		if(user==null){
			ToastUtil.toastShow(context, "数据出错了,请重新登陆!");
			finish();
		}else {

			actionbarView.setLeftOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onBackPressed();
				}
			});
			if (type != 2) {

				v_head.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// From Android M on, the picker opens only after the permission callback
						// below reports a grant; older versions open it directly.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
							PermissionUtil.getInstance().permissionPhoto(activity);
						} else {
							photo();
						}
					}
				});
				nick.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Each editor gets the current display text as "value" and a "key" naming
						// the field, and returns the new text as "value" under the matching
						// request code.
						startActivityForResult(new Intent(EditInfoActivity.this,EditActivity.class).putExtra("value", nick.getInfoText()).putExtra("key", "nick"), REQUEST_NICK);
					}
				});
				sex.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivityForResult(new Intent(EditInfoActivity.this,EditActivity.class).putExtra("value", sex.getInfoText().toString()).putExtra("key", "sex"), REQUEST_SEX);
					}
				});

				birthday.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Passes the raw birth date, not the displayed label, so the editor works
						// with the yyyy-MM-dd form.
						startActivityForResult(new Intent(EditInfoActivity.this,EditActivity.class).putExtra("value", str_birthday).putExtra("key", "age"), REQUEST_AGESTAR);
					}
				});
				city.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivityForResult(new Intent(EditInfoActivity.this,CityChooseActivity.class).putExtra("table_name","citylist"), REQUEST_HOME);
					}
				});
				huji.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivityForResult(new Intent(EditInfoActivity.this,CityChooseActivity.class).putExtra("table_name","provincelist"), REQUEST_HOUSE);
					}
				});
				marray.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivityForResult(new Intent(EditInfoActivity.this,EditActivity.class).putExtra("value", marray.getInfoText()).putExtra("key", "marrage"), REQUEST_MARRAGE);
					}
				});
				job.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivityForResult(new Intent(EditInfoActivity.this,EditActivity.class).putExtra("value", job.getInfoText().toString()).putExtra("key", "profession"), REQUEST_PROFESSION);
					}
				});
			}
		}

	}

	private PicImg picImg;
	/**
	 * Creates a fresh picImg for each pick; onActivityResult treats request code 1 as this
	 * picker's result and code 3 as the crop result.
	 */
	private void photo() {
		picImg = new PicImg(1);
		ArrayList<String> paths = new ArrayList<>();
		IntentUtil.go2PhotoSelect(activity, paths, 1, picImg.getRequestCode());
	}
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {//申请权限的回调
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Only the first result is checked, so a grant of the first requested permission is enough
		// to open the picker.
		if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			photo();//选择照片
		} else {
			ToastUtil.toastShow(context, "操作尚未通过授权!");//授权失败发的提示语
		}
	}
	/**
	 * Cutoff day for each month: a day before the cutoff keeps the sign at the same index, and a
	 * later day takes the next one.
	 */
	private static final int[] dayArr = new int[] { 20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23,
			22 };
	/**
	 * Thirteen entries, so month 12 with a day at or past its cutoff can read index 12 and wrap
	 * back to the first sign.
	 */
	private static final String[] constellationArr = new String[] { "摩羯座", "水瓶座",
			"双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座",
			"射手座", "摩羯座" };

	/**
	 * Takes a one-based month; for month 1, day 10: 10 < 20, so index 0 is used, and day 25 gives
	 * index 1. An out-of-range month is caught and gives an empty string.
	 */
	private String getConstellation(int month, int day) {
		String star = "";
		try {
			if (day < dayArr[month - 1]) {
				star = constellationArr[month - 1];
			} else {
				star = constellationArr[month];
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return star;
	}

	/**
	 * Last step of the avatar chain: registers the uploaded image with the user's profile; on
	 * status 2000 it marks the app for refresh and shows the cropped file as a round avatar.
	 */
	private void uploadAvatar(String pic) {
		UploadAvatarReq req = new UploadAvatarReq(app, pic);
		JsonService.getInstance().post(BasicConfig.uploadAvatar, req,
				new SimpleJsonHandler() {
					@Override
					public void resHandler(JsonRes result) {
					}
					@Override
					public void onSuccess(String t) {
						UploadAvatarRes res = Tools.json2Obj(t,
								UploadAvatarRes.class);
						if (res == null) {
							ToastUtil.toastShow(context, "网络连接错误!");
						} else if (res.getStatusCode() == JRErrorCode.STATUS_2000
								.getValue()) {
							app.setFresh(true);
							Bitmap bitmap = CropImage.decodeFileAsBitmap(context,
									picImg.getCutPath());
							if (bitmap != null) {
								head.setImageBitmap(BitmapTools.toRoundBitmap(bitmap));
							}
						} else {
							ToastUtil.toastShow(context, "头像上传失败!"
									+ res.getStatusCode());
						}
					}
				});
	}
private  ProgressDialog pd;
	/**
	 * Sends every field at once, so a single edit also resubmits the others as currently
	 * displayed.
	 */
	private void updateUserInfo(){
if(!edited){
	ToastUtil.toastShow(context,"好象还没改东西!");
}else {
	pd.setMessage("正在提交修改信息,请稍候...");
	pd.setTitle("提示");
	pd.show();
	nickName = nick.getInfoText();
	// Reverses the display mapping of initData: "男" to m, "未知" to n, anything else to f.
	save_sex = sex.getInfoText();
	if ("男".equals(save_sex)) {
		save_sex = "m";
	} else if ("未知".equals(save_sex)) {
		save_sex = "n";
	} else {
		save_sex = "f";
	}
	save_birthday=birthday.getInfoText();

	profession = job.getInfoText();
	String str_marray = marray.getInfoText();
	int marriageStatus;
	// Labels back to codes: 单身 0, 已婚 1, 恋爱中 3, anything else (such as 保密) 4.
	if ("单身".equals(str_marray)) {
		marriageStatus = 0;
	} else if ("已婚".equals(str_marray)) {
		marriageStatus = 1;
	} else if ("恋爱中".equals(str_marray)) {
		marriageStatus = 3;
	} else {
		marriageStatus = 4;
	}
	// city_house and city_home are set only after a pick in this session; if one is null the call
	// throws, the catch swallows it, and provice or save_city keep their earlier value, null at
	// first.
	try {
		provice = city_house.getCityId();
	} catch (Exception e) {
		e.printStackTrace();
	}
	try {
		save_city = city_home.getCityId();
	} catch (Exception e) {
		e.printStackTrace();
	}
	// manifesto, height, weight and country are never assigned in this class, so they are passed
	// as null.
	JRHTTPAPIService.updateUserInfo(nickName, manifesto, save_sex, str_birthday, profession, marriageStatus+"", height, weight, country, provice, save_city, new JrhttpRes() {
		@Override
		public void onJRHttpRequestFailure(Throwable error, int errorNo, String strMsg, String reqUrl) {
			ToastUtil.toastShow(context,getString(R.string.error_net));
			pd.dismiss();
		}

		@Override
		public void responseResult(boolean success, String reqUrl, BasicRes ress) {
			// The dialog is dismissed on both the failure and the response path, so it cannot stay
			// on screen after a reply.
			pd.dismiss();
			if(success){
				if(ress.getStatusCode()==JRErrorCode.STATUS_2000.getValue()){
					// The chat nickname is updated on a background thread, and only when a chat
					// token exists.
					new Thread(new Runnable() {
						public void run() {
							String token = ChatUtil.getInstance().getToken();
							if( !TextUtils.isEmpty( token ) ) {
								ChatUtil.getInstance().setChatNickname(nickName );
							}
						}
					}).start();
					app.setFresh(true);
				}else {
					ToastUtil.toastShow(context,ress.getDiscribe());
				}
			}else {
				ToastUtil.toastShow(context,getString(R.string.error_net));
			}
		}
	});
}
	}

	@Override
	public void getTypeValue(int type, String value) {
		edited=true;
		if (type == 5) {
			sex.setInfoText(value);
		} else if (type == 4) {
			marray.setInfoText(value);
		} else if (type == 3) {
			job.setInfoText(value);
		}
		updateUserInfo();
	}

	private void getQiNiuUpToken(final File file) {
		if (file == null || !file.exists()) {
			ToastUtil.toastShow(context, "请选择头像!");
			return;
		}
		// A token request failure still tries the upload, which then depends on a token cached
		// from an earlier call; a non-success response only shows the network error.
		JRHTTPAPIService.getQiNiuUpToken(new JrhttpRes() {
			@Override
			public void onJRHttpRequestFailure(Throwable error, int errorNo, String strMsg, String reqUrl) {
			upload(file);
			}

			@Override
			public void responseResult(boolean success, String reqUrl, BasicRes ress) {
				if(success){
				if(ress.getStatusCode()==JRErrorCode.STATUS_2000.getValue()){
					GetQiNiuUpTokenRes res=(GetQiNiuUpTokenRes)ress;
					uptoken=res.getUptoken();
					upload(file);
				}else{
					// A non-2000 status skips the token update; the upload still runs with any
					// cached token only if the server gave no description.
					upload(file, ress.getDiscribe());
				}

			}else{
				ToastUtil.toastShow(context, getString(R.string.error_net));
			}
		}});

	}
	private void upload(File file,String error){
		if(TextUtils.isEmpty(error)){
			upload(file);
		}else {
			ToastUtil.toastShow(context, error);
		}
	}
	private void upload(File file) {
		// With no token, cached or new, nothing is uploaded and only the network error is shown.
		if(!TextUtils.isEmpty(uptoken)) {
			String[] postImg = new String[1];
			// Uploads under the "posts/" prefix; the result comes back through uploadSuccess or
			// uploadFaild on this activity.
			ImageUtil iu = new ImageUtil(uptoken, "posts/", this);
			iu.doUpload(new File[]{file}, postImg);
		}else {
			ToastUtil.toastShow(context, getResources().getString(R.string.error_net));
		}
	}
	@Override
	public void uploadSuccess(String[] imgs) {
		// Uses only the first entry, matching the single file passed to doUpload.
		uploadAvatar(imgs[0]);
	}

	@Override
	public void uploadFaild(String tag) {

	}

	/**
	 * Kept across calls so a later upload can reuse it when a fresh token request fails.
	 */
	private String uptoken;
	private String str_birthday;
}
