/*
 * Drives the home tab as a two-page ScrollViewContainer. The top page is filled from the home page
 * request with an ad carousel, recommended topics, recommended groups and a "more" view, and the
 * bottom page holds a child HomeFragment. Until that data arrives, the top page holds a blank view
 * sized to the visible area, and the loading layout stays shown. Page changes swap which toolbar
 * button is visible: tags or scan. move2Up and move2Down delegate to the container, and move2Up
 * also retries both requests until the home page data has loaded once. The toolbar, tag fetch and
 * result forwarding work as in JRFragment.
 */
package cn.sh.scustom.janren.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;

import cn.mirilix.alisa.debug.ToastUtil;
import cn.mirilix.jr.model.AllTagsRes;
import cn.mirilix.jr.model.JRHomePageRes;
import cn.mirilix.jr.model.data.JRGroupData;
import cn.mirilix.jr.model.data.JrTag;
import cn.mirilix.jr.model.data.RecordTag;
import cn.mirilix.jr.model.data.WheelAct;
import cn.mirilix.jr.url.BasicRes;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.activity.CaptureActivity_2;
import cn.sh.scustom.janren.activity.JRLeftSearchActivity;
import cn.sh.scustom.janren.activity.NewPostActivity;
import cn.sh.scustom.janren.fragment.scroll.BasicScrollFragment;
import cn.sh.scustom.janren.http.JRHTTPAPIService;
import cn.sh.scustom.janren.http.JrhttpRes;
import cn.sh.scustom.janren.tools.DisplayUtil;
import cn.sh.scustom.janren.tools.IntentUtil;
import cn.sh.scustom.janren.tools.JRErrorCode;
import cn.sh.scustom.janren.view.ADCarouselView;
import cn.sh.scustom.janren.view.JRGroupView;
import cn.sh.scustom.janren.view.JRTopicView;
import cn.sh.scustom.janren.view.MoreView;
import cn.sh.scustom.janren.widget.scrollviewcontainer.ImpCircleListViewCallback;
import cn.sh.scustom.janren.widget.scrollviewcontainer.ImpSVContainer;
import cn.sh.scustom.janren.widget.scrollviewcontainer.ScrollViewContainer;

import java.util.ArrayList;
import java.util.List;

public class JRFragment1 extends BasicScrollFragment implements
		ImpCircleListViewCallback {

	private DisplayMetrics dm;
	private ScrollViewContainer container;
	private MyApplication app;
	private LinearLayout vTop;
	private LinearLayout vBottom;
	private LinearLayout svBottom;
	private LinearLayout loadingLayout;
	private View v_tags;
	private ArrayList<JrTag> tags;
	private View scan;
	private HomeFragment homeFragment;
	private boolean loadDataSuccess;
	/**
	 * Ensures the container is moved down only after the first successful home page load, not
	 * after later reloads.
	 */
	private boolean isFirstLoad = true;
	
	public static JRFragment1 getInstance() {

		JRFragment1 jrFragment = new JRFragment1();

		return jrFragment;

	}

	@Override
	protected int getFragmentLayoutId() {
		return R.layout.fragment_jr1;
	}
	

	@Override
	public void onRequestPermissionsResult(int pRequestCode,
			@NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(pRequestCode, permissions, grantResults);
		if(homeFragment != null) homeFragment.onRequestPermissionsResult(pRequestCode, permissions, grantResults);
	}

	@Override
	protected void initComp() {

		dm = context.getResources().getDisplayMetrics();
		app = MyApplication.getInstance();
		container = (ScrollViewContainer) findViewById(R.id.scrollviewContainer);
		vTop = (LinearLayout) findViewById(R.id.v_scrollviewTop);
		vBottom = (LinearLayout) findViewById(R.id.v_scrollviewBottom);
		v_tags = findViewById(R.id.tags);
		scan = findViewById(R.id.scan);
		svBottom = (LinearLayout) findViewById(R.id.scrollviewBottom);
		loadingLayout = (LinearLayout) findViewById(R.id.frg_jianrenlist_loading);
		// The container is moved down as soon as the views are found, before any data is
		// requested.
		this.move2Down();
	}

	@Override
	protected void initListener() {
		v_tags.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(context, JRLeftSearchActivity.class).putParcelableArrayListExtra("tags", tags));
				activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			}
		});
		findViewById(R.id.newpost).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (MyApplication.getInstance().isLogin()) {
					startActivityForResult(new Intent(context,
							NewPostActivity.class), 1111);
				} else {
					IntentUtil.go2Login(context);
				}
			}
		});
		findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentUtil.go2SearchFromMain(context);
			}
		});
		scan.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 startActivity(new Intent(context,
				 CaptureActivity_2.class));
			}
		});
		container.setImpSVContainer(new ImpSVContainer() {
			
			public void goMoveBeforeState(int pos) {
			}
			
			public void goMoveAfterState(int pos) {
				// Page 1 shows the scan button and page 2 shows the tags button. INVISIBLE keeps
				// the hidden button's space, so the toolbar layout does not shift; other page
				// values leave both buttons as they are.
				if(pos ==1){
					JRFragment1.this.v_tags.setVisibility(View.INVISIBLE);
					JRFragment1.this.scan
					.setVisibility(View.VISIBLE);
				}else if(pos == 2){
					JRFragment1.this.v_tags.setVisibility(View.VISIBLE);
					JRFragment1.this.scan
					.setVisibility(View.INVISIBLE);
				}

			}
			
			public boolean isPullState() {
				// Always reports false.
				return false;
			}
		});
	}


	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (Activity.RESULT_OK == resultCode
				&& (requestCode == 1111 || requestCode == 1
						|| requestCode == 22 || requestCode == 23)) {

			// When the container is at index 0, it is moved down first; the result is then passed
			// to homeFragment either way.
			if (container.getmCurrentViewIndex() == 0) {
				move2Down();
			}
			homeFragment
					.onActivityResult(requestCode, resultCode, data);
		}

	}

	@Override
	protected void initData() {
		int actionbarHeight = DisplayUtil.getActionbarHeight(context);
		int bottomsHeight = DisplayUtil.getBottomsHeight(context);
		int notifybarHeight = DisplayUtil
				.getNotifybarHeight(context);
		context.getResources().getDimensionPixelOffset(
				R.dimen.space_80dp);
		int loadingHeight = 0;
		// Worked example: a 1920 px screen with bars of 168, 150 and 75 px gives h = 1527.
		int h = DisplayUtil.getScreenHeight(context)
				- actionbarHeight - bottomsHeight - notifybarHeight
				- loadingHeight;
		View v = new View(context);
		// The blank view makes the top page fill the visible area before data arrives;
		// removeAllViews clears it on success.
		vTop.addView(v, LayoutParams.MATCH_PARENT, h);
		homeFragment = HomeFragment.getInstance();
		homeFragment
				.setImpCircleListViewCallback(this);
		getChildFragmentManager().beginTransaction()
				.add(R.id.v_scrollviewBottom, homeFragment)
				.commitAllowingStateLoss();
		homePageData();
		allTags();
	}
	
	private void homePageData() {
		// 获取首页数据
		JRHTTPAPIService.homePageData(new JrhttpRes() {

			@Override
			public void onJRHttpRequestFailure(Throwable arg0, int errorno,
					String strmsg,String className) {
				// A network failure hides the loading layout and shows the generic network error
				// text.
				loadingLayout.setVisibility(View.GONE);
				ToastUtil.toastShow(context,
						context.getResources().getString(R.string.error_net));
			}

			@Override
			public void responseResult(boolean isSuccess, String urlName,
					BasicRes pResponse) {
				if (isSuccess) {
					// The request must succeed and its status must equal STATUS_2000; a successful
					// request with any other status shows the server's description text.
					if (pResponse.getStatusCode() == JRErrorCode.STATUS_2000.getValue()) {
						JRHomePageRes res = (JRHomePageRes) pResponse;
						// Setting this stops move2Up from re-requesting the data.
						loadDataSuccess = true;
						// Clearing vTop first removes the placeholder or earlier sections, so a
						// repeated success does not stack duplicates.
						vTop.removeAllViews();
						ADCarouselView jrAdView = new ADCarouselView(context);
						// The ad height keeps a 640:282 ratio to the screen width. Multiplying
						// before dividing avoids integer truncation to zero: a width of 1080 gives
						// 304560 / 640 = 475.
						int h = dm.widthPixels * 282 / 640;
						jrAdView.setAdHeight(h);
						vTop.addView(jrAdView);
						List<WheelAct> actData = res.getActs();
						jrAdView.setActs(actData);
						res.getSkips();
						List<RecordTag> topicData = res.getRecoTags();
						List<JRGroupData> groupData = res.getRecoGroups();
										
						// Sections are appended in addView order: ad, topics, groups, then the
						// "more" view.
						JRTopicView jrTopicView = new JRTopicView(context,
								topicData);
						vTop.addView(jrTopicView);

						JRGroupView jrGroupView = new JRGroupView(
								context, groupData);
						vTop.addView(jrGroupView);
						
						MoreView jrMoreView = new MoreView(context);
						jrMoreView.setBasicScrollFragment(JRFragment1.this);
						jrMoreView.setTipText("更多捡人");
						vTop.addView(jrMoreView);
						// Only the first successful load moves the container down; later reloads
						// leave the page where the user put it.
						if(isFirstLoad){
							move2Down();
							isFirstLoad = false;
						}
					} else {
						loadingLayout.setVisibility(View.GONE);
						ToastUtil.toastShow(context, pResponse.getDiscribe());
					}
				} else {
					loadingLayout.setVisibility(View.GONE);
					ToastUtil.toastShow(context,
							context.getResources()
									.getString(R.string.error_net));
				}
			}
		});
	}
	
	private void allTags() {
		
		
		JRHTTPAPIService.allTags(new JrhttpRes() {
			@Override
			public void onJRHttpRequestFailure(Throwable arg0,
					int errorno, String strmsg, String className) {
			}
			@Override
			public void responseResult(boolean isSuccess, String urlName,
					BasicRes pResponse) {
				if (isSuccess) {
					// A successful response is cast to AllTagsRes, and its list replaces the
					// stored tags; failures leave tags unchanged.
					AllTagsRes res = (AllTagsRes)pResponse;
					tags = res.getTags();
				}
			}
		});
		
		
	}
	
	@Override
	public boolean isMove2DownOn() {
		// Delegates to the container's own state.
		return container.isMove2DownOn();

	}

	@Override
	public void move2Up() {
		// Both requests are retried only until the home page data has loaded; the container then
		// moves up either way.
		if(!loadDataSuccess){
			homePageData();
			allTags();
		}
		container.move2Up();

	}

	@Override
	public void move2Down() {
		container.move2Down();
	}

}
