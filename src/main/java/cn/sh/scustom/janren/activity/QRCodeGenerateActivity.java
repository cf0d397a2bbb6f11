/*
 * Shows a QR card for a group, another user or the logged-in user, chosen by the intent's "type"
 * extra (3, 2 or 1). initComp sizes the QR view as a square. initData fills the name, avatar,
 * label, sex and age views from the chosen source and builds a download-page URL with a
 * source-specific prefix and the ID. It then encodes that URL plus "_" into a 500×500 QR bitmap.
 * The avatar loads through the image loader with this activity as listener; a completed image is
 * replaced by a rounded copy. Analytics page start and end calls are paired with resume and pause.
 */
package cn.sh.scustom.janren.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mirilix.alisa.debug.ToastUtil;
import cn.mirilix.jr.model.data.GroupDetail;
import cn.mirilix.jr.model.data.LocalUser;
import cn.mirilix.jr.url.BasicConfig;
import cn.sh.scustom.janren.BasicActivity;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.image.ImageOption;
import cn.sh.scustom.janren.tools.BitmapTools;
import cn.sh.scustom.janren.tools.TimeUtil;
import cn.sh.scustom.janren.view.ActionbarView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class QRCodeGenerateActivity extends BasicActivity implements
		ImageLoadingListener {
	private ImageView QR;
	private ImageView head;
	private TextView nick;
	private TextView sex;
	private TextView lable;
	private ActionbarView actionbarView;

	private MyApplication app;
	private LocalUser user;
	private ImageLoader loader;

	private String id;
	private String str_nick;
	private String headUrl;
	private String qcodeUrl;
	/**
	 * Filled with the screen metrics in initComp and read only there, to size the QR view.
	 */
	private DisplayMetrics dm = new DisplayMetrics();
	private GroupDetail group;

	@Override
	protected int getActivityLayoutId() {
		return R.layout.activity_qrcode_generate;
	}

	@Override
	public void onResume() {
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart(TAG);
		super.onResume();
	}

	@Override
	public void onPause() {
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
		super.onPause();
	}

	@Override
	public void initComp() {
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		head = (ImageView) findViewById(R.id.head);
		nick = (TextView) findViewById(R.id.name);
		sex = (TextView) findViewById(R.id.sexage);
		QR = (ImageView) findViewById(R.id.qr);
		lable = (TextView) findViewById(R.id.lable);
		app = (MyApplication) getApplication();
		loader = ImageLoader.getInstance();

		// The QR view is a square whose side is the screen width minus the R.dimen.one00 size. For
		// example, a 1080 px wide screen with a 200 px dimension gives a 880×880 view.
		int d = getResources().getDimensionPixelSize(R.dimen.one00);
		int w = dm.widthPixels - d;
		int h = w;
		ViewGroup.LayoutParams lp = QR.getLayoutParams();
		lp.height = h;
		lp.width = w;
		QR.setLayoutParams(lp);
	}

	@Override
	public void initData() {
		int type = getIntent().getIntExtra("type", 0);
		// Type 3 reads the group from the application; without one the screen closes at once.
		if (type == 3) {
			group = app.getGroupDetail();
			if (group == null) {
				finish();
				return;
			}
			str_nick = group.getGroupName();
			headUrl = group.getGroupAvaURL();
			// INVISIBLE rather than GONE keeps the sex/age slot's space in the layout for a group
			// card.
			sex.setVisibility(View.INVISIBLE);
			lable.setText("群号:  " + group.getGroupNo());
			qcodeUrl = BasicConfig.appurl + "/down.html?jrg_"
					+ group.getGroupId();
		} else {
			// Type 2 needs an "other user" in the application, and type 1 needs a login and a
			// local user. Any other type, or a missing user, shows a toast and returns before the
			// avatar, name and QR code are set.
			if (type == 2 && app.getOtherUser() != null) {
				user = app.getOtherUser();
			} else if (type == 1 && app.isLogin() && app.getLocalUser() != null) {
				user = app.getLocalUser();
			} else {
				ToastUtil.toastShow(context, "获取信息出错了!");
				return;
			}
			str_nick = user.getNickName();
			headUrl = user.getAvatarLarge();
			if (!TextUtils.isEmpty(user.getSex())
					&& "m".equals(user.getSex())) {
				// The selected state marks the sex view as male only for exactly "m"; any other
				// value, empty included, clears it.
				sex.setSelected(true);
			} else {
				sex.setSelected(false);
			}
			// Age is the difference of calendar years, one less while this year's birthday has not
			// yet come. If parsing fails, the previous text stays.
			if (!TextUtils.isEmpty(user.getBirthday())) {
				String bir = user.getBirthday();
				SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
				Date date;
				try {
					date = f.parse(bir);
					Time t = new Time();
					t.set(date.getTime());
					int year = TimeUtil.age(t);
					sex.setText("" + year);
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
			// User codes use the "jr_" prefix and group codes "jrg_", followed by the ID, so the
			// two kinds of card encode different strings.
			qcodeUrl = BasicConfig.appurl + "/down.html?jr_" + user.getId();
			id = "捡人号:  " + user.getUserNo();
			lable.setText(id);
		}

		loader.displayImage(headUrl, head, ImageOption.getInstance()
				.getOptions_head(), this);

		nick.setText(str_nick);

		// A "_" is appended after the ID before encoding. If encoding fails, generateQRCode
		// returns null and the QR view is cleared.
		Bitmap qrcode = generateQRCode(qcodeUrl + "_");
		QR.setImageBitmap(qrcode);
	}

	@Override
	public void initListener() {
		actionbarView = (ActionbarView) findViewById(R.id.actionbar);
		actionbarView.setLeftOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	/** 位矩阵转Bitmap */
	private Bitmap bitMatrix2Bitmap(BitMatrix matrix) {
		// Turns a bit matrix into an RGB_565 bitmap: set bits get a fixed opaque color and clear
		// bits get white.
		int w = matrix.getWidth();
		int h = matrix.getHeight();
		int[] rawData = new int[w * h];
		for (int i = 0; i < w; i++) {
			for (int j = 0; j < h; j++) {
				int color = Color.WHITE;
				if (matrix.get(i, j)) {
					color = 0xff30ae90;
				}
				// The array is row-major, with i as the column and j as the row. With w = 500, the
				// module at column 3, row 2 lands at index 3 + 2*500 = 1003.
				rawData[i + (j * w)] = color;
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
		// The stride equals the width, matching how rawData was filled.
		bitmap.setPixels(rawData, 0, w, 0, 0, w, h);
		return bitmap;
	}

	/** 生成二维码 */
	private Bitmap generateQRCode(String content) {
		// Stays null if the writer throws WriterException.
		Bitmap bitmap = null;
		try {
			QRCodeWriter writer = new QRCodeWriter();
			// The requested size is fixed at 500×500 px whatever the view's size; the view does
			// the scaling.
			BitMatrix matrix = writer.encode(content, BarcodeFormat.QR_CODE,
					500, 500);
			bitmap = bitMatrix2Bitmap(matrix);
		} catch (WriterException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {

	}

	@Override
	public void onLoadingFailed(String imageUri, View view,
			FailReason failReason) {

	}

	@Override
	public void onLoadingComplete(String imageUri, View view,
			Bitmap loadedImage) {
		// A null image leaves the view as the loader set it; otherwise the view is cast to
		// ImageView, which holds because only the head view is passed to displayImage.
		if (loadedImage != null) {
			((ImageView) view).setImageBitmap(BitmapTools
					.toRoundBitmap(loadedImage));
		}
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {

	}
}
