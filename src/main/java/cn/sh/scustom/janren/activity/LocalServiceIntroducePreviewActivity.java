/*
 * Shows a service introduction as a vertical column of text and image blocks. The blocks either
 * come from the "value" extra or, when the "from" extra is "user", are fetched from the server for
 * the "userId" extra. freshData turns each ServicesIntro into a view by its type and appends it to
 * the container. Logged-in users looking at someone else's services lose the right action-bar
 * button, and otherwise that button opens LocalServiceIntroduceActivity.
 */
package cn.sh.scustom.janren.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.mirilix.alisa.debug.ToastUtil;
import cn.mirilix.alisa.http.handler.JsonRes;
import cn.mirilix.alisa.http.handler.SimpleJsonHandler;
import cn.mirilix.alisa.http.jsonservice.JsonService;
import cn.mirilix.jr.model.GetServiceDetailReq;
import cn.mirilix.jr.model.GetServiceDetailRes;
import cn.mirilix.jr.model.data.ServicesIntro;
import cn.mirilix.jr.url.BasicConfig;
import cn.sh.scustom.janren.BasicActivity;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.tools.JRErrorCode;
import cn.sh.scustom.janren.tools.Tools;
import cn.sh.scustom.janren.view.ActionbarView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class LocalServiceIntroducePreviewActivity extends BasicActivity {
	private ActionbarView actionbarView;

	private LinearLayout viewContainer;

	private ImageLoader loader;

	private ArrayList<ServicesIntro> serviceData = new ArrayList<ServicesIntro>();

	private LinearLayout loadingLayout;

	private String from;

	private String uid;

	private MyApplication app;

	/**
	 * With inSampleSize 2 (set in initComp), local files decode at half width and height, so a
	 * 2000x1500 photo becomes a 1000x750 bitmap.
	 */
	private BitmapFactory.Options options = new BitmapFactory.Options();

	/**
	 * Image heights are half of this width, so a 1080-pixel screen gives 540-pixel-high images.
	 */
	int screenW;

	@Override
	protected int getActivityLayoutId() {
		return R.layout.activity_localservice_introduce_preview;
	}

	@Override
	protected void initComp() {
		app = MyApplication.getInstance();
		loader = ImageLoader.getInstance();
		options.inSampleSize = 2;
		// This replaces the initial empty list; the server path assigns serviceData again before
		// it renders.
		serviceData = (ArrayList<ServicesIntro>) getIntent()
				.getSerializableExtra("value");
		actionbarView = (ActionbarView) findViewById(R.id.actionbar);
		from = getIntent().getStringExtra("from");
		viewContainer = (LinearLayout) findViewById(R.id.localserviceintroducepreview_container);
		loadingLayout = (LinearLayout) findViewById(R.id.localserviceintroducepreview_loading);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenW = dm.widthPixels;

	}

	@Override
	protected void initListener() {
		actionbarView.setLeftOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		actionbarView.setRightOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(LocalServiceIntroducePreviewActivity.this,
						LocalServiceIntroduceActivity.class));
			}
		});
	}

	@Override
	protected void initData() {
		uid = getIntent().getStringExtra("userId");
		// The button stays when logged out or when the page belongs to the logged-in user.
		if (app.isLogin() && !app.getLocalUser().getId().equals(uid)) {
			actionbarView.setRightVisible(View.GONE);
			actionbarView.setMidTxt("Ta的服务");
		}
		// from must be set, since equals is called on it; any value other than "user" renders the
		// passed-in blocks.
		if (from.equals("user")) {
			getServiceDetail();
		} else {
			freshData();
		}

	}

	private void freshData() {
		// Type 1 becomes text, type 2 a local file path, type 3 an image URL, and other types are
		// skipped. Views are appended without clearing viewContainer, so each call adds to what is
		// already shown.
		for (int i = 0; i < serviceData.size(); i++) {
			if (serviceData.get(i).getType() == 1) {
				TextView t = new TextView(this);
				t.setPadding(5, 5, 5, 5);
				t.setTextSize(16f);
				t.setText(serviceData.get(i).getContent());
				viewContainer.addView(t);
			} else if (serviceData.get(i).getType() == 2) {
				ImageView iv = new ImageView(this);
				iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						350));
				iv.setPadding(5, 10, 5, 10);
				iv.setScaleType(ImageView.ScaleType.FIT_XY);
				Bitmap bm = null;
				if (serviceData.get(i).getType() == 2) {
					// content is used as a file path; BitmapFactory returns null for an unreadable
					// file, and the view then stays empty.
					bm = BitmapFactory.decodeFile(serviceData.get(i)
							.getContent(), options);
					// Replaces the fixed 350-pixel height set above with half the screen width.
					iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
							screenW / 2));
					iv.setPadding(5, 10, 5, 10);
					iv.setImageBitmap(bm);
					viewContainer.addView(iv);
				}
			} else if (serviceData.get(i).getType() == 3) {
				ImageView iv = new ImageView(this);
				iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						screenW / 2));
				iv.setPadding(5, 10, 5, 10);
				iv.setScaleType(ImageView.ScaleType.FIT_XY);
				loader.displayImage(serviceData.get(i).getContent(), iv);
				viewContainer.addView(iv);
			}
		}
	}

	private void getServiceDetail() {
		loadingLayout.setVisibility(View.VISIBLE);
		GetServiceDetailReq req = new GetServiceDetailReq(app);
		// the services of the user whose page this is
		req.setId(uid);
		JsonService.getInstance().post(BasicConfig.getServiceDetail, req,
				new SimpleJsonHandler() {
					@Override
					public void onSuccess(String t) {
						GetServiceDetailRes res = Tools
								.json2Obj(t, GetServiceDetailRes.class);
						// An empty or missing block list counts as a failure and leads to the
						// toast below.
						if (res != null
								&& res.getStatusCode() == JRErrorCode.STATUS_2000
										.getValue()
								&& res.getBlocks() != null
								&& res.getBlocks().size() > 0) {
							serviceData = res.getBlocks();
							loadingLayout.setVisibility(View.GONE);
							if (serviceData != null) {
								List<ServicesIntro> previewServices = new ArrayList<ServicesIntro>();
								for (int i = 0; i < serviceData.size(); i++) {
									// remote images are shown through the image loader
									if (serviceData.get(i).getType() == 2) {
										// Server blocks hold URLs rather than local paths, so type
										// 2 is changed to 3 for freshData to load them through
										// ImageLoader instead of decoding them from disk.
										serviceData.get(i).setType(3);
									}
									previewServices.add(serviceData.get(i));
								}
								freshData();

							}

						} else {
							// The status code is appended when a response was parsed, e.g. the
							// message ends in 4001. Nothing is appended when parsing failed.
							ToastUtil.toastShow(context, "获取服务介绍失败,请稍候重试"
									+ (res != null ? String.valueOf(res.getStatusCode()) : ""));
						}
					}

					@Override
					public void resHandler(JsonRes jsonRes) {

					}
				});
	}
}
