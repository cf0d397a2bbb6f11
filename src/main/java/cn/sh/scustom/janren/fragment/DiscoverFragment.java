/*
 * Shows the discover menu entries and a row of server-supplied ad images, each opening a web page.
 * The discover() call runs from initData and again on every onResume. Each run clears and rebuilds
 * the ad row, and the row becomes visible on a null or failed response, a non-2000 status, or an
 * ad bitmap finishing loading. Tapping an ad first posts a click-count request through disActClick
 * and then opens HtmlActivity. The scanner starts a capture screen with request code 9, and
 * onActivityResult uses the returned id to open a friend search.
 */
package cn.sh.scustom.janren.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.mirilix.alisa.debug.ToastUtil;
import cn.mirilix.alisa.http.handler.JsonRes;
import cn.mirilix.alisa.http.handler.SimpleJsonHandler;
import cn.mirilix.alisa.http.jsonservice.JsonService;
import cn.mirilix.jr.model.DisActClickReq;
import cn.mirilix.jr.model.DisActclickRes;
import cn.mirilix.jr.model.DiscoverReq;
import cn.mirilix.jr.model.DiscoverRes;
import cn.mirilix.jr.model.data.DiscoverData;
import cn.mirilix.jr.url.BasicConfig;
import cn.sh.scustom.janren.BasicFragment;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.activity.CaptureActivity_2;
import cn.sh.scustom.janren.activity.HtmlActivity;
import cn.sh.scustom.janren.activity.InterestActivity;
import cn.sh.scustom.janren.activity.NearActivity;
import cn.sh.scustom.janren.activity.SearchFriendsActivity;
import cn.sh.scustom.janren.activity.StoreDetailActivity;
import cn.sh.scustom.janren.image.ImageOption;
import cn.sh.scustom.janren.tools.IntentUtil;
import cn.sh.scustom.janren.tools.JRErrorCode;
import cn.sh.scustom.janren.tools.LogUtil;
import cn.sh.scustom.janren.tools.Tools;
import cn.sh.scustom.janren.widget.EditInfo;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

/**
 * 发现
 */
public class DiscoverFragment extends BasicFragment implements 
		ImageLoadingListener {
	private EditInfo near_group, destination, interest_group, discover_test;
	private View scaner;
	private TextView tvinfo, tvtip;
	/**
	 * Holds the last ImageView made in the ad loop; onLoadingComplete compares the loaded view's
	 * id with its id.
	 */
	private ImageView iv;
	private MyApplication app;
	/**
	 * 发现新内容
	 */
	private LinearLayout v_ad;

	public static DiscoverFragment getInstance() {
		return new DiscoverFragment();
	}

	@Override
	protected int getFragmentLayoutId() {
		return R.layout.fragment_discover;
	}

	@Override
	protected void initListener() {
		destination.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentUtil.go2PerfectDes(context,"");
			}
		});
		near_group.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(activity, NearActivity.class));
			}
		});
		discover_test.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(activity, StoreDetailActivity.class));
			}
		});
		interest_group.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(context, InterestActivity.class));
			}
		});
		scaner.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Request code 9 is the one onActivityResult checks for a scan result.
				startActivityForResult(new Intent(activity, CaptureActivity_2.class), 9);
			}
		});
	}

	@Override
	protected void initData() {
		discover();
	}

	@Override
	protected void initComp() {
		app = MyApplication.getInstance();
		v_ad = (LinearLayout) findViewById(R.id.ad);
		near_group = (EditInfo) findViewById(R.id.discover_near_group);
		destination = (EditInfo) findViewById(R.id.discover_destination);
		interest_group = (EditInfo) findViewById(R.id.discover_interest_group);
		discover_test = (EditInfo) findViewById(R.id.discover_test);

		near_group.setTipText("附近的人");
		near_group.setTipLeftDrawable(R.drawable.location_red);
		near_group.setTipCompoundDrawablePadding(context.getResources()
				.getDimensionPixelSize(R.dimen.tipdrawablepadding));
		near_group.getInfo().setTextSize(18);
		destination.setTipText("精选目的地");
		destination.setTipLeftDrawable(R.drawable.discover_icon_destination);
		destination.setTipCompoundDrawablePadding(context.getResources()
				.getDimensionPixelSize(R.dimen.tipdrawablepadding));
		destination.getInfo().setTextSize(18);
		interest_group.setTipText("兴趣群组");
		interest_group.setTipLeftDrawable(R.drawable.discover_icon_group);
		interest_group.setTipCompoundDrawablePadding(context.getResources()
				.getDimensionPixelSize(R.dimen.tipdrawablepadding));
		interest_group.getInfo().setTextSize(18);
		scaner = findViewById(R.id.scaner);
		tvinfo = (TextView) findViewById(R.id.tv_info);
		tvinfo.setTextSize(16);
		tvtip = (TextView) findViewById(R.id.tv_tip);
		tvtip.setTextSize(10);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful return from the scanner is handled; the "id" extra is passed on as the
		// "account" to search for.
		if (requestCode == 9 && resultCode == Activity.RESULT_OK) {
			String result = data.getStringExtra("id");
			LogUtil.printLogE("扫一扫二维码", result);
			startActivity(new Intent(activity, SearchFriendsActivity.class).putExtra("account", result));
		}
	}

	private void discover() {
		DiscoverReq req = new DiscoverReq(app);
		JsonService.getInstance().post(BasicConfig.discover, req,

		new SimpleJsonHandler() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				DiscoverRes res = Tools.json2Obj(t, DiscoverRes.class);
				// Clearing first stops each onResume reload from appending another copy of the ad
				// images.
				v_ad.removeAllViews();
				if (null == res) {
					v_ad.setVisibility(View.VISIBLE);
				} else {
					if (res.getStatusCode() == JRErrorCode.STATUS_2000
							.getValue()) {
						DisplayMetrics dm = new DisplayMetrics();
						activity.getWindowManager().getDefaultDisplay()
								.getMetrics(dm);
						List<DiscoverData> datas = res.getData();
						for (int i = 0; i < datas.size(); i++) {
							final DiscoverData data = datas.get(i);

							iv = new ImageView(activity);
							// The tag stores how many ads are in the row.
							iv.setTag(datas.size());
							// On a 1080 px screen with 3 ads: (1080 - 3*30)/3 = 330, and 3 × (330
							// + 15 + 15 margin) = 1080 fills the row. Height keeps the aspect
							// ratio: 400×200 gives 200*330/400 = 165. An image width of 0 throws
							// ArithmeticException.
							int w = (dm.widthPixels - datas.size() * 30)
									/ datas.size();
							int h = data.getImgHeight() * w / data.getImgWidth();
							// Weight 1 spreads the row's spare width evenly across the images;
							// width and height are fixed to w and h.
							LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
									w, h);
							lp.weight = 1;
							lp.setMargins(15, 0, 15, 0);
							iv.setLayoutParams(lp);
							v_ad.addView(iv);
							// Passing this fragment as the listener lets onLoadingComplete reveal
							// the row once a bitmap arrives.
							ImageLoader.getInstance()
									.displayImage(
											data.getImgURL(),
											iv,
											ImageOption.getInstance().getOptions_bg(),
											DiscoverFragment.this);
							iv.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									// The click-count request is sent without waiting for its
									// reply, then the page opens at once.
									disActClick(data.getActId());
									startActivity(new Intent(
											activity,
											HtmlActivity.class)
											.putExtra("url", data.getWebURL())
											.putExtra("type", "action_no_share")
											.putExtra("title", ""));
								}
							});
						}
					} else {
						v_ad.setVisibility(View.VISIBLE);
					}

				}

			}

			@Override
			public void resHandler(JsonRes jsonRes) {
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				v_ad.setVisibility(View.VISIBLE);
			}

		});

	}

	// 广告统计
	private void disActClick(String actId) {
		DisActClickReq req = new DisActClickReq(app, actId);
		// Only a non-2000 status produces feedback (a toast); a failed request has no handler
		// override here.
		JsonService.getInstance().post(BasicConfig.disActClick, req,

		new SimpleJsonHandler() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				LogUtil.printLogE("3.6.18 增加发现页面活动点击量(新增)", t);
				DisActclickRes res = Tools.json2Obj(t, DisActclickRes.class);
				if (null != res) {
					if (res.getStatusCode() == JRErrorCode.STATUS_2000
							.getValue()) {

					} else {

						ToastUtil.toastShow(context,
								"错误码:" + res.getStatusCode());

					}
				}

			}

			@Override
			public void resHandler(JsonRes jsonRes) {
			}

		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads on every resume, so the ad row is rebuilt each time the screen returns.
		discover();
	}

	@Override
	public void onLoadingStarted(String s, View view) {

	}

	@Override
	public void onLoadingFailed(String s, View view, FailReason failReason) {

	}

	@Override
	public void onLoadingComplete(String s, View view, Bitmap bitmap) {
		// Views made in the ad loop get no id, so all of them share iv's id and any of them can
		// reveal the row when its bitmap is non-null.
		if (null != bitmap && view.getId() == iv.getId()) {
			v_ad.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onLoadingCancelled(String s, View view) {

	}
}
