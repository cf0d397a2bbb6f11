/*
 * Shows one guesthouse room's detail screen and lets the user pick stay dates, share, chat, view
 * the map and go on to pre-order. initData reads the house, title and room ids and the stay dates
 * from the launching intent, then getHousePriceInfo asks the server for the room. Its response
 * fills the image pager, dot indicator, text fields, static map, host avatar and HTML description.
 * That response is also the only place the shared field object is set, and most click handlers do
 * nothing while it is still null. Picking new dates goes through HostelDateChooseActivity, and the
 * result triggers checkHouseStatus, which enables or disables the pre-order button.
 */
package cn.sh.scustom.janren.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.mirilix.alisa.debug.ToastUtil;
import cn.mirilix.jr.model.CheckHouseStatusRes;
import cn.mirilix.jr.model.GetHousePriceInfoRes;
import cn.mirilix.jr.model.data.HousePriceInfoVo;
import cn.mirilix.jr.model.data.ImgVo;
import cn.mirilix.jr.model.data.PersonalUser;
import cn.mirilix.jr.url.BasicConfig;
import cn.mirilix.jr.url.BasicRes;
import cn.sh.scustom.janren.BasicActivity;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.http.JRHTTPAPIService;
import cn.sh.scustom.janren.http.JrhttpRes;
import cn.sh.scustom.janren.image.HeadLoadingListener;
import cn.sh.scustom.janren.image.ImageOption;
import cn.sh.scustom.janren.imp.AlphaBack;
import cn.sh.scustom.janren.popup.PopupShare;
import cn.sh.scustom.janren.sqlite.ObjectConver;
import cn.sh.scustom.janren.tools.DisplayUtil;
import cn.sh.scustom.janren.tools.IntentUtil;
import cn.sh.scustom.janren.tools.JRErrorCode;
import cn.sh.scustom.janren.tools.TimeUtil;
import cn.sh.scustom.janren.view.ActionbarView;
import cn.sh.scustom.janren.view.AlertGroup10;
import cn.sh.scustom.janren.view.AlertGroup3;
import cn.sh.scustom.janren.widget.AlphaScrollView;
import cn.sh.scustom.janren.widget.GestureWebView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * 民宿房间详情页面
 */
public class HostelRoomDetailActivity extends BasicActivity {

	/**
	 * The action bar's background fades in as the scroll view moves, through the AlphaBack
	 * callback set in initListener.
	 */
	private ActionbarView actionbar;
	private View pre;
	private AlphaScrollView sv;
	/**
	 * Image views for the pager, rebuilt on every successful room response and read directly by
	 * Adapter, so the adapter's pages and this list always share the same objects.
	 */
	private List<View> vpImgs;
	private ViewPager vp;
	private LinearLayout v_point;
	private TextView roomName, sumPrice, roomIntro, styeTime, nights, place;
	private ImageView head, map,chat;
	private TextView nickName, point, comment, hostelInfo;
	private TextView area, bedstyle, person, washroom, fapiao, intime,
			outtime;
	private GestureWebView webview;
	private View v_detail, v_comment, v_groupchat,v_inout;
	/**
	 * htId starts from the intent but is replaced by the room id in the server response, so later
	 * date checks use the server's value.
	 */
	private String hId, hpTitle, htId;// 民宿id、民宿名、房间id
	/**
	 * Room info from the last successful getHousePriceInfo response; it stays null until then,
	 * which the pre, head and map handlers check before acting.
	 */
	private HousePriceInfoVo object;
	private ProgressDialog pd;
	private List<ImgVo> htImgList;
	/**
	 * Check-in and check-out as millisecond timestamps, set from the intent, the date chooser
	 * result, or a corrected check-out returned by checkHouseStatus.
	 */
	private long lInTime, lOutTime;

	@Override
	protected int getActivityLayoutId() {
		return R.layout.activity_hostel_room_detail;
	}

	@Override
	protected void initComp() {
		sv = (AlphaScrollView) findViewById(R.id.sv);
		v_groupchat = findViewById(R.id.v_chat);
		pre = findViewById(R.id.pre);
		area = (TextView) findViewById(R.id.area);
		bedstyle = (TextView) findViewById(R.id.bedstyle);
		person = (TextView) findViewById(R.id.person);
		washroom = (TextView) findViewById(R.id.washroom);
		fapiao = (TextView) findViewById(R.id.fapiao);
		intime = (TextView) findViewById(R.id.intime);
		outtime = (TextView) findViewById(R.id.outtime);
		webview = (GestureWebView) findViewById(R.id.webview);
		v_inout = findViewById(R.id.v_inout);
		vp = (ViewPager) findViewById(R.id.vp);
		v_detail = findViewById(R.id.v_detail);
		v_comment = findViewById(R.id.v_comment);
		map = (ImageView) findViewById(R.id.map);
		head = (ImageView) findViewById(R.id.head);
		chat = (ImageView) findViewById(R.id.chat);
		v_point = (LinearLayout) findViewById(R.id.v_point);
		nickName = (TextView) findViewById(R.id.nickName);
		point = (TextView) findViewById(R.id.point);
		roomName = (TextView) findViewById(R.id.roomName);
		sumPrice = (TextView) findViewById(R.id.sumPrice);
		roomIntro = (TextView) findViewById(R.id.roomIntro);
		styeTime = (TextView) findViewById(R.id.styeTime);
		nights = (TextView) findViewById(R.id.nights);
		place = (TextView) findViewById(R.id.place);
		comment = (TextView) findViewById(R.id.comment);
		actionbar = (ActionbarView) findViewById(R.id.actionbar);

		point = (TextView) this.findViewById(R.id.point);
		roomName = (TextView) this.findViewById(R.id.roomName);
		sumPrice = (TextView) this.findViewById(R.id.sumPrice);
		roomIntro = (TextView) this.findViewById(R.id.roomIntro);
		styeTime = (TextView) this.findViewById(R.id.styeTime);
		nights = (TextView) this.findViewById(R.id.nights);
		place = (TextView) this.findViewById(R.id.place);
		hostelInfo = (TextView) this.findViewById(R.id.hostelInfo);

		// vpImgs and pd must exist before initData runs, because getHousePriceInfo shows pd and
		// fills vpImgs.
		vpImgs = new ArrayList<View>();
		pd = new ProgressDialog(context);
		pd.setMessage("正在获取房间信息,请稍候...");
		pd.show();
	}

	@Override
	protected void initListener() {
		actionbar.setLeftOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		actionbar.setRightOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The catch covers taps before data arrives: object and htImgList are still null
				// then, and an empty image list fails on get(0), so the share popup just does not
				// open.
				try {
					PopupShare share = new PopupShare(context,
							LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
					// Uses the first room image's file from the image loader's disk cache as the
					// share picture, which is only there if that image has already been loaded.
					File file = ImageLoader.getInstance().getDiskCache()
							.get(htImgList.get(0).getOriginalImgUrl());
					share.setShareData(
							1,
							object.getHName(),
							object.gethIntroduce(),
							file,
							BasicConfig.appurl + "/hotel/getHotelById?hId="
									+ hId);
					share.showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		v_comment.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentUtil.go2HostelComList(context, hId);
			}
		});
		
		v_inout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Request code 22 is what onActivityResult matches to pick up the chosen dates;
				// the current dates and ids go along so the chooser can start from them.
				startActivityForResult(
						new Intent(context, HostelDateChooseActivity.class)
								.putExtra("intime", lInTime).putExtra("hId", hId).putExtra("htId", htId)
								.putExtra("outtime", lOutTime), 22);
			}
		});
		
		//添加跳转聊天
		chat.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The chat icon's tag is a PersonalUser built from the room data, set only after a
				// successful load, so a tap before that does nothing even when logged in.
				if(MyApplication.getInstance().isLogin()){
					Object tag = v.getTag();
					if(tag!=null && tag instanceof PersonalUser){
						PersonalUser user = (PersonalUser) tag;
						IntentUtil.go2ChatPerson(context, user);
					}
				}else{
					IntentUtil.go2Login(context);
				}
			}
		});

		// 跳转至群聊天
		v_groupchat.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (MyApplication.getInstance().isLogin()) {
					Object tag = v.getTag();
					// The tag is set only when the response carries a non-empty group id, so rooms
					// without one show the "group not yet set up" toast.
					if (tag != null && tag instanceof String) {
						String user = (String) tag;
						joinGroup(user);
					} else {
						ToastUtil.toastShow(context, "群组尚未建设,请联系客服!");
					}
				} else {
					IntentUtil.go2Login(context);
				}
			}
		});

		pre.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (object != null)
					IntentUtil.go2HostelPreOrder(context, object, lInTime,
							lOutTime);
			}
		});

		// 跳转到房东主页
		head.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (object != null)
					IntentUtil.go2HomePage(context, object.getId());
			}
		});

		map.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (object != null) {
					PoiInfo p = new PoiInfo();
					p.location = new LatLng(object.gethLat(), object.gethLon());
					p.name = object.getHName();
					IntentUtil.go2Map(context, p);
				}
			}
		});

		vp.addOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Marks only the dot whose index matches the page as selected, clearing all
				// others, so exactly one dot is highlighted while dots and pages line up one to
				// one.
				int childCount = v_point.getChildCount();
				for (int i = 0; i < childCount; i++) {
					View childAt = v_point.getChildAt(i);
					if (i == position) {
						childAt.setSelected(true);
					} else {
						childAt.setSelected(false);
					}
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

		sv.setAlphaBack(new AlphaBack() {
			@Override
			public void getAlpha(float alpha) {
				// Turns the scroll alpha from 0 to 1 into a two-digit hex alpha byte placed before
				// a fixed RGB value, e.g. 0.5 gives (int) 127.5 = 127 = "7f", and 0.02 gives 5,
				// padded to "05".
				String alphaStr = Integer.toHexString((int) (alpha * 255));
				if (alphaStr.length() == 1) {
					alphaStr = "0" + alphaStr;
				}
				actionbar.setBackgroundColor(Color.parseColor("#" + alphaStr
						+ "29c08c"));
			}
		});

	}

	@Override
	protected void initData() {
		hId = getIntent().getStringExtra("hId");
		hpTitle = getIntent().getStringExtra("hpTitle");
		htId = getIntent().getStringExtra("htId");
		try {
			// If the intent has no dates, check-in defaults to TimeUtil.leaveDay of now and
			// check-out to that value plus one day in milliseconds.
			lInTime = getIntent().getLongExtra(
					"intime",
					TimeUtil.leaveDay(System.currentTimeMillis()));
			lOutTime = getIntent().getLongExtra(
					"outtime",
					TimeUtil.leaveDay(System.currentTimeMillis()) + 1000 * 60 * 60 * 24);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		styeTime.setText(TimeUtil.long2String(lInTime, "MM-dd") + "入住   "
				+ TimeUtil.long2String(lOutTime, "MM-dd")
				+ "离店");
		// Nights are whole days rounded up: for a 36-hour gap, 36 / 24 gives 1 with 12 hours left
		// over, so n becomes 2. A gap of exactly 48 hours gives 2 with no remainder.
		long n = (lOutTime - lInTime) / (1000 * 60 * 60 * 24);
		if ((lOutTime - lInTime) % (1000 * 60 * 60 * 24) > 0)
			n++;
		nights.setText("共" + n + "晚");
		// The chat icon stays disabled until a room response supplies its PersonalUser tag.
		chat.setEnabled(false);
		getHousePriceInfo();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only results from the date chooser (request 22) that returned RESULT_OK are handled;
		// missing extras keep the previous dates.
		if(requestCode==22&&resultCode==RESULT_OK){ 
			lInTime = data.getLongExtra("intime", lInTime);
			lOutTime = data.getLongExtra("outtime", lOutTime);
			
			long n = (lOutTime - lInTime) / (1000 * 60 * 60 * 24);
			if ((lOutTime - lInTime) % (1000 * 60 * 60 * 24) > 0)
				n++;
			styeTime.setText(TimeUtil.long2String(lInTime, "MM-dd") + "入住   "
					+ TimeUtil.long2String(lOutTime, "MM-dd")
					+ "离店");
			nights.setText("共" + n + "晚");
			// After the dates change, the room is checked for the new range rather than reloaded;
			// the pre-order button stays disabled until that check allows it.
			checkHouseStatus(htId);
		}
	}

	private void mapConfig(double lon, double lat, ImageView mapview) {
		// The static map width is the screen width capped at 1024, with height at a 640:300 ratio.
		// A 1080 px screen gives 1024 × 480, and a 720 px screen gives 720 × 300 / 640 = 337 after
		// integer division.
		int w = DisplayUtil.getScreenWidth(context);
		if (w > 1024)
			w = 1024;
		int h = w * 300 / 640;

		// Centre and marker are both given as longitude then latitude, matching the gethLon,
		// gethLat order at the call site.
		String url = "http://api.map.baidu.com/staticimage/v2?width="
				+ w
				+ "&height="
				+ h
				+ "&mcode=YOUR_MCODE&center="
				+ lon + "," + lat + "&zoom=15&markers=" + lon + "," + lat
				+ "&markerStyles=-1,http://cdn.hostel.example/%40%2F1110%2F58.png&ak=YOUR_BAIDU_AK";

		// The image loads into the map field.
		ImageLoader.getInstance().displayImage(url, map,
				ImageOption.getInstance().getOptions_none());

	}

	// 获取房间详细信息
	private void getHousePriceInfo() {
		// Shows the progress dialog again, so it also covers calls after the first; every branch
		// of the callbacks dismisses it.
		pd.show();
		// The server takes the stay dates as yyyy-MM-dd strings, not timestamps.
		String intime = TimeUtil.long2String(lInTime, "yyyy-MM-dd");
		String outtime = TimeUtil.long2String(lOutTime, "yyyy-MM-dd");
		chat.setEnabled(false);

		JRHTTPAPIService.getHousePriceInfo(hId, hpTitle, htId, intime,
				outtime, new JrhttpRes() {
					@Override
					public void onJRHttpRequestFailure(Throwable t,
							int errorNo, String strMsg, String className) {
						pd.dismiss();
						ToastUtil.toastShow(context, getString(R.string.error_net));
					}

					@Override
					public void responseResult(boolean isSuccess,
							String reqUrl, BasicRes ress) {
						// Only status 2000 with a non-null object updates the screen; other
						// statuses toast the code, and transport failures toast the network error.
						if (isSuccess) {
							if (ress.getStatusCode() == JRErrorCode.STATUS_2000.getValue()) {
								GetHousePriceInfoRes res = (GetHousePriceInfoRes) ress;
								object = res.getObject();
								if (object != null) {
									htImgList = object.getHtImgList();
									// Clearing the pages and dots first keeps a repeated load from
									// duplicating them.
									vpImgs.clear();
									v_point.removeAllViews();
									for (int i = 0; i < htImgList.size(); i++) {
										ImgVo imgVo = htImgList.get(i);
										ImageView iv = new ImageView(context);
										iv.setScaleType(ImageView.ScaleType.FIT_XY);
										ImageLoader
												.getInstance()
												.displayImage(
														imgVo.getOriginalImgUrl(),
														iv,
														ImageOption
																.getInstance()
																.getOptions_pics(),
														new SimpleImageLoadingListener() {
															@Override
															public void onLoadingComplete(
																	String imageUri,
																	View view,
																	Bitmap loadedImage) {
																super.onLoadingComplete(
																		imageUri,
																		view,
																		loadedImage);
																// Once an image loads, the pager height is set to
																// the image's aspect ratio at full screen width, and
																// the scroll view's fade range ends at that height.
																// For example, an 800 × 600 image on a 1080 px
																// screen gives 600 × 1080 / 800 = 810. Each image
																// that loads resets the height again.
																if (loadedImage != null) {
																	LayoutParams lp = vp
																			.getLayoutParams();
																	int screenWidth = DisplayUtil
																			.getScreenWidth(context);
																	lp.height = loadedImage
																			.getHeight()
																			* screenWidth
																			/ loadedImage
																					.getWidth();
																	vp.setLayoutParams(lp);
																	sv.initRank(
																			0,
																			lp.height,
																			DisplayUtil
																					.getActionbarHeight(context));
																}
															}
														});
										vpImgs.add(iv);
										// 小蓝点
										ImageView point = new ImageView(context);
										point.setImageResource(R.drawable.hostelroom_point);
										// The first dot starts selected because the pager opens on
										// page 0.
										if (i == 0)
											point.setSelected(true);
										point.setPadding(5, 5, 5, 5);
										v_point.addView(point);
									}
									// A new adapter is set after the list is filled, so the pager
									// reads the current vpImgs.
									vp.setAdapter(new Adapter());
									roomName
											.setText(object.getHtName());
									sumPrice.setText(object
											.getHpPrice() + "");
									roomIntro.setText(object.getHtArea() + "m²" + " · "
											+ object.getHtBedConfig() + " · 宜住" + object.getHtPeopleNumber()
											+ "人");
									place.setText(object.gethAddress());
									// The map is drawn only when both coordinates are positive;
									// otherwise the map view keeps whatever it showed before.
									if (object.gethLon()>0 && object.gethLat()>0) {
										mapConfig(object.gethLon(),object.gethLat(), map);
									}
									ImageLoader.getInstance().displayImage(
											object.getAvatarMiddle(), head,
											ImageOption.getInstance()
													.getOptions_head(),
											new HeadLoadingListener());
									nickName.setText(object
											.getHName());
									point.setText(object.gethScore()+ "");
									comment.setText(object.gethCommentSum()+ "条评论");
									
									// The tag set here is what the chat click handler checks
									// before opening a person chat.
									chat.setTag(ObjectConver.housePriceInfoVo2PersonUser(object));
									chat.setEnabled(true);

									hostelInfo.setText(object.gethIntroduce());

									area.setText(object.getHtArea() + "m²");
									bedstyle.setText(object
											.getHtBedConfig());
									person.setText(object.getHtPeopleNumber()+ "人");
									place.setText(object.gethAddress());
									actionbar.setMidTxt(object.getHtName());
									webview.setInitialScale(130);
									// The detail section is only made visible when the description
									// is non-empty; the web view loads the HTML regardless.
									if(!TextUtils.isEmpty(object.getHtIntroduced())){
										v_detail.setVisibility(View.VISIBLE);
									}
									webview.loadDataWithBaseURL(null, object.getHtIntroduced(),"","","");
									
									htId = object.getHtId();
									//获取聊天的groupid
									String groupId = object.getGroupId();
									// Without a group id the group chat tag is left as it was, so
									// the click handler shows its "not yet set up" toast.
									if(!TextUtils.isEmpty(groupId)){
										v_groupchat.setTag(groupId);
									}
								}
							} else {
								ToastUtil.toastShow(context, "获取数据失败:"+ress.getStatusCode());
							}
						} else {
							ToastUtil.toastShow(context, getString(R.string.error_net));
						}
						pd.dismiss();
					}
				});
	}

	/**
	 * 申请加入某个群组
	 */
	private void joinGroup(String groupId) {
		// Status 2000 opens the group chat. 4827 and 4828 each show their own alert dialog, and
		// any other status toasts the server's description.
		JRHTTPAPIService.groupjoin(groupId, new JrhttpRes() {
			@Override
			public void onJRHttpRequestFailure(Throwable t, int errorNo,
					String strMsg, String className) {
				ToastUtil.toastShow(context, getString(R.string.error_net));
			}

			@Override
			public void responseResult(boolean isSuccess, String reqUrl,
					BasicRes ress) {
				if (isSuccess) {
					if (ress.getStatusCode() == JRErrorCode.STATUS_2000.getValue()) {
						IntentUtil.go2ChatGroup(context, groupId);
					} else if (ress.getStatusCode() == JRErrorCode.STATUS_4827
							.getValue()) {
						AlertGroup3 al = new AlertGroup3(context);
						al.show();
					} else if (ress.getStatusCode() == JRErrorCode.STATUS_4828
							.getValue()) {
						AlertGroup10 al = new AlertGroup10(context);
						al.show();
					} else {
						ToastUtil.toastShow(context, ress.getDiscribe());
					}
				} else {
					ToastUtil.toastShow(context, getString(R.string.error_net));
				}
			}
		});
	}
	
	/**
	 * 检测时间段
	 */
	private void checkHouseStatus(String htId) {
		// Pre-order is disabled before the request. Only status 2000, or a 4833 whose date parses,
		// turns it back on; failures, 4832 and any other status leave it off.
		pre.setEnabled(false);
		String intime = TimeUtil.long2String(lInTime, "yyyy-MM-dd");
		String outtime = TimeUtil.long2String(lOutTime, "yyyy-MM-dd");
		JRHTTPAPIService.checkHouseStatus(hId,  htId, intime, outtime, new JrhttpRes() {
			@Override
			public void onJRHttpRequestFailure(Throwable t, int errorNo,
					String strMsg, String className) {
				ToastUtil.toastShow(context, getString(R.string.error_net));
			}

			@Override
			public void responseResult(boolean isSuccess, String reqUrl,
					BasicRes ress) {
				if (isSuccess) {
					// 4832 only shows a full-house toast, so the user has to pick other dates
					// before pre-ordering.
					if (ress.getStatusCode() == 4832) {
						ToastUtil.toastShow(context, "该时段已滿房");
					} else if (ress.getStatusCode() == 4833) {
						// For 4833 the response object is a yyyy-MM-dd string that replaces the
						// check-out date. The dates text and night count are recomputed from it
						// with the same round-up rule.
						CheckHouseStatusRes res = (CheckHouseStatusRes) ress;
						ToastUtil.toastShow(context, ress.getDiscribe());
						try {
							lOutTime = TimeUtil.string2Long(res.getObject(), "yyyy-MM-dd");
							styeTime.setText(TimeUtil.long2String(lInTime, "MM-dd") + "入住  "
									+ TimeUtil.long2String(lOutTime, "MM-dd")
									+ "离店");
							long n = (lOutTime - lInTime) / (1000 * 60* 60 * 24);
							if ((lOutTime - lInTime) % (1000 * 60 * 60* 24) > 0)
								n++;
							nights.setText("共" + n + "晚");
							pre.setEnabled(true);
						} catch (ParseException e) {
							ToastUtil.toastShow(context,"查询出错了");
						}
					}else if (ress.getStatusCode() == 2000) {
						pre.setEnabled(true);
					}
				} else {
					ToastUtil.toastShow(context, getString(R.string.error_net));
				}
			}
		});
	}

	/**
	 * Serves pages straight from vpImgs. Each page is the same ImageView object that was stored,
	 * added to the container on instantiate and removed on destroy, so isViewFromObject can
	 * compare by identity.
	 */
	private class Adapter extends PagerAdapter {
		@Override
		public int getCount() {
			return vpImgs == null ? 0 : vpImgs.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup v, int position, Object object) {
			v.removeView(vpImgs.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup v, int position) {
			View view = vpImgs.get(position);
			v.addView(view);
			return view;
		}
	}
}
