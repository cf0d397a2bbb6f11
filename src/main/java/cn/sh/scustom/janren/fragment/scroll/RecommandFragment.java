/*
 * Builds a home screen whose top column is filled from the appRecommend response and whose bottom
 * scroll view holds six fixed images. initComp binds the views, initListener wires search, scan
 * and pull-to-refresh, and initData creates the carousel list and sends the first request; each
 * refresh sends the same request again. dataShow clears the top column and rebuilds it, choosing a
 * view per item type and attaching click handlers that navigate through IntentUtil or, for chat
 * types, look the user up through show first. Carousels kept in bccViews get resume and stop
 * forwarded, and the move methods delegate to the container.
 */
package cn.sh.scustom.janren.fragment.scroll;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.mirilix.alisa.debug.ToastUtil;
import cn.mirilix.jr.model.AppRecommendRes;
import cn.mirilix.jr.model.ShowRes;
import cn.mirilix.jr.model.data.PersonalUser;
import cn.mirilix.jr.model.data.RecoData;
import cn.mirilix.jr.model.data.RecoListData;
import cn.mirilix.jr.url.BasicRes;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.activity.CaptureActivity_2;
import cn.sh.scustom.janren.http.JRHTTPAPIService;
import cn.sh.scustom.janren.http.JrhttpRes;
import cn.sh.scustom.janren.image.ImageOption;
import cn.sh.scustom.janren.sqlite.ObjectConver;
import cn.sh.scustom.janren.tools.DisplayUtil;
import cn.sh.scustom.janren.tools.IntentUtil;
import cn.sh.scustom.janren.view.ADCarouselView;
import cn.sh.scustom.janren.view.BCCarouseView;
import cn.sh.scustom.janren.view.HotGoodsView;
import cn.sh.scustom.janren.view.HotLineView;
import cn.sh.scustom.janren.view.ShowTravelView;
import cn.sh.scustom.janren.widget.ptr.PtrCircleFramlayout;
import cn.sh.scustom.janren.widget.ptr.PtrCircleHandler;
import cn.sh.scustom.janren.widget.scrollviewcontainer.ScrollViewContainer;

import com.nostra13.universalimageloader.core.ImageLoader;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于显示首页推荐信息
 */
public class RecommandFragment extends BasicScrollFragment {
	/**
	 * Screen metrics; dataShow scales ad and banner heights from its widthPixels.
	 */
	private DisplayMetrics dm;
	private ScrollViewContainer container;
	private LinearLayout vTop;
	private LinearLayout vBottom;
	private ScrollView svBottom;
	/**
	 * Alert carousels created by the latest dataShow, cleared on each rebuild and forwarded
	 * onResume and onStop; null until initData runs.
	 */
	private List<BCCarouseView> bccViews;
	/**
	 * Loading indicator; code here only hides it, once the first response or failure arrives.
	 */
	private View loading;
	private View vInputSearch;
	private TextView inputSearch;
	private PtrCircleFramlayout ptrFrameLayout;// 带刷新
	
	
	@Override
	protected int getFragmentLayoutId() {
		return R.layout.fragment_recommand;
	}

	@Override
	protected void initComp() {
		loading = findViewById(R.id.loading);
		
		// The pull-to-refresh frame is bound from the view with id scrollviewTop.
		ptrFrameLayout = (PtrCircleFramlayout) findViewById(R.id.scrollviewTop);
		dm = context.getResources().getDisplayMetrics();
		vInputSearch = findViewById(R.id.v_inputsearch);
		
		container = (ScrollViewContainer) findViewById(R.id.scrollviewContainer);
		vTop = (LinearLayout) findViewById(R.id.v_scrollviewTop);
		vBottom = (LinearLayout) findViewById(R.id.v_scrollviewBottom);
		svBottom = (ScrollView) findViewById(R.id.scrollviewBottom);
		inputSearch = (TextView) findViewById(R.id.inputSearch);
		
		// 更多
		for (int i = 0; i < 6; i++) {
			ImageView v = new ImageView(context);
			v.setImageResource(R.drawable.homepage_top);
			vBottom.addView(v);
		}
		
		// Both move directions are switched off on the container as soon as it is bound.
		container.setMove2DownAble(false);
		container.setMove2UpAble(false);
	}	

	@Override
	protected void initListener() {
		vInputSearch.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentUtil.go2SearchFromMain(context);
			}
		});
		
		findViewById(R.id.scan).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				RecommandFragment.this.startActivity(new Intent(context, CaptureActivity_2.class));
			}
		});
		
		/** 用于刷新 */
		ptrFrameLayout.setPtrHandler(new PtrCircleHandler() {
			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
			} 
			// Reuses the first-load request; its callbacks call refreshComplete to end the
			// refresh.
			@Override public void onRefreshBegin(final PtrFrameLayout ptrFrameLayout) {
				appRecommend();
			}
			@Override public void onRefreshComplate(PtrFrameLayout frame) {}
		});
	}

	@Override
	protected void initData() {
		// Must exist before appRecommend runs, because dataShow clears and fills it.
		bccViews = new ArrayList<BCCarouseView>();
		appRecommend();
	}
	
	@Override
	public void onResume() {
		super.onResume();

		// Guards against lifecycle calls arriving before initData has created the list.
		if (bccViews != null) {
			for (BCCarouseView v : bccViews) {
				v.onResume();
			}
		}
	}
	
	@Override
	public void onStop() {
		super.onStop();
		
		if (bccViews != null) {
			for (BCCarouseView v : bccViews) {
				v.onStop();
			}
		}
	}

	// 请求推荐信息
	private void appRecommend() { 
		// Both callbacks hide the loader and call refreshComplete, so the refresh header is
		// released whether the request fails outright or returns an unsuccessful result.
		JRHTTPAPIService.appRecommend(new JrhttpRes() {
			@Override
			public void onJRHttpRequestFailure(Throwable t, int errorNo,String strMsg, String className) {
				loading.setVisibility(View.GONE);
				ToastUtil.toastShow(context, "获取数据失败了!");
				ptrFrameLayout.refreshComplete();
			}
			
			@Override
			public void responseResult(boolean isSuccess, String reqUrl, BasicRes res) {
				loading.setVisibility(View.GONE);
				
				if (isSuccess) {
					// The cast assumes this request always yields an AppRecommendRes.
					AppRecommendRes ress = (AppRecommendRes) res;
					dataShow(ress);
				} else {
					ToastUtil.toastShow(context, "获取数据失败了!");
				}
				ptrFrameLayout.refreshComplete();
			}
		});
	}
	
	/**
	 * Rebuilds the top column from scratch; old views and carousel references are dropped first so
	 * a refresh does not stack duplicates. isLastViewBc records whether the previous item was a
	 * broadcast bar. Example with types [1, 4301, 2]: the ad gets no separator because i is 0, the
	 * broadcast bar sets the flag, and the hot-line view gets no separator because the flag is
	 * still true.
	 */
	private void dataShow(AppRecommendRes ress) {
		vTop.removeAllViews();
		bccViews.clear();
		inputSearch.setText(ress.getSearchPlaceHolder());
		
		boolean isLastViewBc = false;
		// With a null list only the placeholder text is set and the delayed scroll still runs.
		if (ress.getRecoList() != null) {
			for (int i = 0; i < ress.getRecoList().size(); i++) {
				final RecoListData data = ress.getRecoList().get(i);
				final RecoData recoData = data.getData();
				ImageView iv = null;
				boolean isContinue=false;// 广播条已处理，跳过下面的视图
				
				// This switch only handles 4301 to 4312, building a broadcast bar and setting
				// isContinue so the second switch and separator are skipped for that item.
				switch (data.getType()) {
				case 4301:
				case 4302:
				case 4303:
				case 4304:
				case 4305:
				case 4306:
				case 4307:
				case 4308:
				case 4309:
				case 4310:
				case 4311:
				case 4312:
					isLastViewBc=true;
					isContinue=true;
					
					TextView tv = new TextView(context);
					tv.setBackgroundColor(0xFFf5f3f0);
					tv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.bc, 0, 0, 0);
					tv.setCompoundDrawablePadding(DisplayUtil.getDimenSize(context, R.dimen.space_5dp));
					// -1 is MATCH_PARENT for both width and height.
					LayoutParams lp = new LayoutParams(-1, -1);
					tv.setGravity(Gravity.CENTER_VERTICAL);
					tv.setPadding(DisplayUtil.getDimenSize(context, R.dimen.space_5dp), DisplayUtil.getDimenSize(context, R.dimen.space_5dp), DisplayUtil.getDimenSize(context, R.dimen.space_5dp), DisplayUtil.getDimenSize(context, R.dimen.space_5dp));
					tv.setTextColor(0xFF828282);
					tv.setText(recoData.getBroadcast());
					// The dimension is already converted to pixels, so it is applied as pixels to
					// avoid scaling it twice.
					tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,context.getResources().getDimensionPixelSize(R.dimen.txtsize_12sp));
					// The listener captures this iteration's final data and recoData; each type
					// opens its target only when the needed id is non-empty, except 4310 and 4312,
					// which navigate unconditionally.
					tv.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							switch (data.getType()) {
							case 4301:
								if (!TextUtils.isEmpty(recoData.getHtmlURL())) {
									IntentUtil.go2Web(context,recoData.getHtmlURL());
								}
								break;
							case 4302:
								if (!TextUtils.isEmpty(recoData.getGoodsId())) {
									IntentUtil.go2StoreDetailOri(context,recoData.getGoodsId());//赠送礼物
								}
								break;
							case 4303:
							case 4304:
								if (!TextUtils.isEmpty(recoData.getPostId())) {
									IntentUtil.go2PostDetail(context,recoData.getPostId());
								}
								break;
							case 4305:
								if (!TextUtils.isEmpty(recoData.getDestinationId())) {
									IntentUtil.go2Destination(context,recoData.getDestinationId());//热门目的地
								}
								break;
							case 4306:
								if (!TextUtils.isEmpty(recoData.getTagId())) {
									IntentUtil.go2ThemePost(context,recoData.getTagId());//热门主题
								}
								break;
							case 4307:
								if (!TextUtils.isEmpty(recoData.getChatUserId())) {
									show(recoData.getChatUserId());//聊天
								}
								break;
							case 4308:
								if (!TextUtils.isEmpty(recoData.getGroupId())) {
									IntentUtil.go2GroupInfo(context,recoData.getGroupId());
								}
								break;
							case 4309:
								if (!TextUtils.isEmpty(recoData.getUserId())) {
									IntentUtil.go2HomePage(context,recoData.getUserId());
								}
								break;
							case 4310:
								IntentUtil.go2PerfectDes(context,recoData.getDestinationName());//目的地
								break;
							case 4311:
								if (!TextUtils.isEmpty(recoData.getDestinationId())) {
									IntentUtil.go2DestinationList(context,recoData.getDestinationId(),recoData.getDestinationName());//目的地相关帖子
								}
								break;
							case 4312:
								IntentUtil.go2InterestGroup(context);
								break;
							}
						}
					});
					vTop.addView(tv, lp);
					break;
				}
				
				// 非广播条：先加分隔，再按类型添加视图
				if (!isContinue) {
					// 分隔条
					if (i != 0 && !isLastViewBc) {
						View v = new View(context);
						LayoutParams lp2 = new LayoutParams(-1, DisplayUtil.getDimenSize(context, R.dimen.space_8dp));
						vTop.addView(v, lp2);
					}
					// Reset so the following item gets its separator again.
					isLastViewBc = false;
					
					switch (data.getType()) {
					case 1: // 广告
						ADCarouselView adv = new ADCarouselView(context);
						adv.setActs(data.getData().getActs());
						// Keeps a 282:640 height-to-width ratio, e.g. a 1080 px wide screen gives
						// 1080*282/640 = 475 px after integer division.
						int h = dm.widthPixels*282/640;
						adv.setAdHeight(h);
						vTop.addView(adv);
						break;
					case 2: // 热门路线
						HotLineView  hlv = new HotLineView(context);
						hlv.setData(data.getData());
						vTop.addView(hlv);
						break;
					case 3: // 游记展示
						ShowTravelView stv =new ShowTravelView(context);
						stv.setData(data.getData());
						vTop.addView(stv);
						break;
					case 4: // 热门礼物
						HotGoodsView hgv = new HotGoodsView(context);
						hgv.setData(data.getData());
						vTop.addView(hgv);
						break;
					case 5: // 提醒轮播
						RecoData data1 = data.getData();
						// A carousel is added only when the alert list is non-empty, and it is
						// tracked in bccViews for lifecycle forwarding.
						if (data1 != null && data1.getAlerts() != null && data1.getAlerts().size() != 0) {
							BCCarouseView atv =new BCCarouseView(context);
							atv.setAlerts(data1.getAlerts());
							bccViews.add(atv);
							vTop.addView(atv);
						}
						break;
					case 4101:
					case 4102:
					case 4103:
					case 4104:
					case 4105:
					case 4106:
					case 4107:
					case 4108:
					case 4109:
					case 4110:
					case 4111:
					case 4112:
						iv =new ImageView(context);
						// Short banner at 150/640 of the width, e.g. 1080 px gives 253 px.
						int s = dm.widthPixels*150/640;
						LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, s);
						iv.setLayoutParams(lp2);
						iv.setScaleType(ScaleType.FIT_XY);
						iv.setBackgroundColor(Color.WHITE);
						// Padding values here are raw pixels, not dp.
						iv.setPadding(0, 12, 0, 12);
						iv.setLayoutParams(lp2);
						ImageLoader.getInstance().displayImage(data.getData().getImgURL(), iv,ImageOption.getInstance().getOption_main());
						break;
					case 4201:
					case 4202:
					case 4203:
					case 4204:
					case 4205:
					case 4206:
					case 4207:
					case 4208:
					case 4209:
					case 4210:
					case 4211:
					case 4212:
						iv =new ImageView(context);
						// Tall banner uses the same 282/640 ratio as the ad carousel, e.g. 475 px
						// on a 1080 px screen.
						int l = dm.widthPixels*282/640;
						LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, l);
						iv.setLayoutParams(lp3);
						iv.setScaleType(ScaleType.FIT_XY);
						iv.setBackgroundColor(Color.WHITE);
						iv.setPadding(0, 12, 0, 12);
						ImageLoader.getInstance().displayImage(data.getData().getImgURL(), iv,ImageOption.getInstance().getOption_main());
						break;
					}

					// iv is set only by the 41xx and 42xx cases, so only banners get this listener
					// and are added here; the other types added their own views inside the switch.
					if (iv != null) {
						iv.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								// Banner types map by their last two digits to the same targets as
								// the broadcast types above, e.g. 4103, 4203 and 4303 all open a
								// post detail.
								switch (data.getType()) {
								case 4101:
								case 4201:
									if (!TextUtils.isEmpty(recoData.getHtmlURL())) {
										IntentUtil.go2Web(context,recoData.getHtmlURL());
									}
									break;
								case 4102:
								case 4202:
									if (!TextUtils.isEmpty(recoData.getGoodsId())) {
										IntentUtil.go2StoreDetailOri(context,recoData.getGoodsId());//赠送礼物
									}
									break;
								case 4103:
								case 4203:
								case 4104:
								case 4204:
									if (!TextUtils.isEmpty(recoData.getPostId())) {
										IntentUtil.go2PostDetail(context,recoData.getPostId());
									}
									break;
								case 4105:
								case 4205:
									if (!TextUtils.isEmpty(recoData.getDestinationId())) {
										IntentUtil.go2Destination(context,recoData.getDestinationId());//热门目的地
									}
									break;
								case 4106:
								case 4206:
									if (!TextUtils.isEmpty(recoData.getTagId())) {
										IntentUtil.go2ThemePost(context,recoData.getTagId());//热门主题
									}
									break;
								case 4107:
								case 4207:
									if (!TextUtils.isEmpty(recoData.getChatUserId())) {
										show(recoData.getChatUserId());//聊天
									}
									break;
								case 4108:
								case 4208:
									if (!TextUtils.isEmpty(recoData.getGroupId())) {
										IntentUtil.go2GroupInfo(context,recoData.getGroupId());
									}
									break;
								case 4109:
								case 4209:
									if (!TextUtils.isEmpty(recoData.getUserId())) {
										IntentUtil.go2HomePage(context,recoData.getUserId());
									}
									break;
								case 4110:
								case 4210:
									IntentUtil.go2PerfectDes(context,recoData.getDestinationName());//目的地
									break;
								case 4111:
								case 4211:
									if (!TextUtils.isEmpty(recoData.getDestinationId())) {
										IntentUtil.go2DestinationList(context,recoData.getDestinationId(),recoData.getDestinationName());//目的地相关帖子
									}
									break;
								case 4112:
								case 4212:
									IntentUtil.go2InterestGroup(context);
									break;
								}
							}
						});
						vTop.addView(iv);
					}
				}
			}
		}
		
		// Scrolls the bottom scroll view to its top 300 ms later, after this rebuild pass has
		// returned; a new Handler is created on each call.
		new Handler().postDelayed(new Runnable() {//加是为了置顶滚动
			public void run() {
				svBottom.scrollTo(0, 0);
			}
		}, 300);
	}
	
	/**
	 * Looks up a user by id and opens a chat with them, serving types 4107, 4207 and 4307. An
	 * unsuccessful result shows the not-registered toast, while a successful result without a user
	 * does nothing.
	 */
	private void show(final String id) {
		JRHTTPAPIService.show(id, new JrhttpRes() {
			
			@Override
			public void responseResult(boolean isSuccess, String reqUrl,BasicRes res) {
				if (isSuccess) {
					ShowRes ress =(ShowRes) res;
					if (ress.getUser() != null) {
						// Converts the response user into the PersonalUser form that the chat
						// screen takes.
						PersonalUser personalUser = ObjectConver.localUser2PersonUser(ress.getUser());
						IntentUtil.go2ChatPerson(context, personalUser);
					}
				} else {
					ToastUtil.toastShow(context, "该用户尚未注册!");
				}
			}

			@Override
			public void onJRHttpRequestFailure(Throwable t, int errorNo,String strMsg, String className) {
				ToastUtil.toastShow(context, "获取数据失败了!");
			}
		});
	}

	@Override
	public boolean isMove2DownOn() {
		return container.isMove2DownOn();
	}

	@Override
	public void move2Up() {
		container.move2Up();
	}

	@Override
	public void move2Down() {
		container.move2Down();
	}
}
