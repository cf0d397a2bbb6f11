/*
 * Shows one destination's detail page. initData reads the destination id from the intent and posts
 * a detail request. A successful reply goes to dataFresh, which fills the header counts, builds
 * rows of one- or two-tile views and fills the destination and spot grids. The been-to and
 * want-to-go counters toggle through confirTo and cancelTo, which move the count kept in each
 * view's tag by one once the server answers with the success status. A login broadcast receiver
 * reloads the page after login so the selection states follow the new user, and a logout clears
 * those states. A touch-driven poll on the scroll view fades a black overlay as the page scrolls.
 */
package cn.sh.scustom.janren.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.mirilix.alisa.debug.ToastUtil;
import cn.mirilix.alisa.http.handler.JsonRes;
import cn.mirilix.alisa.http.handler.SimpleJsonHandler;
import cn.mirilix.alisa.http.jsonservice.JsonService;
import cn.mirilix.jr.model.CancelToReq;
import cn.mirilix.jr.model.CancelToRes;
import cn.mirilix.jr.model.ConfirToReq;
import cn.mirilix.jr.model.ConfirToRes;
import cn.mirilix.jr.model.DestinationDetailReq;
import cn.mirilix.jr.model.DestinationDetailRes;
import cn.mirilix.jr.model.SubscribePostReq;
import cn.mirilix.jr.model.SubscribePostRes;
import cn.mirilix.jr.model.data.BasicBody;
import cn.mirilix.jr.model.data.Destination;
import cn.mirilix.jr.model.data.DestinationObject;
import cn.mirilix.jr.model.data.SpotData;
import cn.mirilix.jr.model.data.SpotObject;
import cn.mirilix.jr.url.BasicConfig;
import cn.sh.scustom.janren.BasicActivity;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.adapter.DestinationAdapter2;
import cn.sh.scustom.janren.adapter.SpotAdapter;
import cn.sh.scustom.janren.broadcast.LoginBroadcastReceiver;
import cn.sh.scustom.janren.image.ImageOption;
import cn.sh.scustom.janren.tools.JRErrorCode;
import cn.sh.scustom.janren.tools.NumberTool;
import cn.sh.scustom.janren.tools.Tools;
import cn.sh.scustom.janren.view.ActionbarView;
import cn.sh.scustom.janren.view.DesModelOneView;
import cn.sh.scustom.janren.view.DesModelTwoView;
import cn.sh.scustom.janren.widget.CustomerScrollView2;
import cn.sh.scustom.janren.widget.EditInfo;
import cn.sh.scustom.janren.widget.MyGridView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The screen can open another instance of itself: a tap in the destination grid starts a new
 * DestinationActivity for the tapped item.
 */
public class DestinationActivity extends BasicActivity {
	private CustomerScrollView2 destination_scrollView;
	private ActionbarView actionbarView;
	private ImageView bgiv;
	private TextView pnumber;
	private TextView beenpnumber;
	private TextView wantnumber;
	private TextView d_more;
	

	private EditInfo dInfo;
	private EditInfo sInfo;
	private MyGridView dGridview;
	private GridView sGridview;

	private View v_d;
	private View v_s;
	private LinearLayout v_land;
	private LoginBroadcastReceiver br;
	private String destinationId;
	private DestinationAdapter2 dAdapter;
	private SpotAdapter sAdapter;
	private TextView s_more;
	private MyApplication app;
	/**
	 * Holds the y of the latest touch on the scroll view, in the view's own coordinates; only the
	 * touch listener writes it.
	 */
	private int currentY;
	private ImageView blackBG;
	/**
	 * Alpha last applied to the black overlay, derived from the settled scroll offset and capped
	 * at 0.6.
	 */
	private float alpha;
	private ImageLoader loader;
	private LinearLayout infoLayout;
	private PopupWindow pw;

	/**
	 * The login receiver is built and registered here, before the layout id is returned, so it is
	 * active for the whole life of the screen until onDestroy unregisters it.
	 */
	@Override
	protected int getActivityLayoutId() {
		/**
		 * 在此初始化广播，用来监听登录成功与退出登录
		 */
		br = new LoginBroadcastReceiver(new LoginBroadcastReceiver.ImpLoginBR() {

			@Override
			public void loginSuccess() {
				// A login makes the screen fetch the same destination again with loginFresh set,
				// so the been/want selection reflects the newly logged-in user.
				DestinationActivity.this.loginSucceed();
			}

			@Override
			public void loginFaild(String errorInfo) {

			}

			@Override
			public void toRegister() {

			}

			@Override
			public void receiveAction(Intent intent) {
				if ("logout".equals(intent.getAction())) {
					DestinationActivity.this.logout();
				}
			}
		});

		// Besides the receiver's own login handling, the "logout" action is added so that
		// receiveAction sees logout broadcasts and clears the selections.
		br.addAction("logout");
		br.register(context);
		return R.layout.activity_destination;
	}

	/**
	 * Stays false until a detail request succeeds; the been/want click handlers check it because
	 * their count updates cast the view tags to Integer, and those tags are only set by dataFresh.
	 */
	private boolean flag = false;

	@Override
	protected void initComp() {
		// Reset on each init so the counter clicks stay inert until fresh data arrives.
		flag = false;
		app = (MyApplication) getApplication();
		loader = ImageLoader.getInstance();
		bgiv = (ImageView) findViewById(R.id.destination_bg);
		actionbarView = (ActionbarView) findViewById(R.id.actionbar);
		destination_scrollView = (CustomerScrollView2) findViewById(R.id.destination_scrollView);
		pnumber = (TextView) findViewById(R.id.destination_pnumber);
		beenpnumber = (TextView) findViewById(R.id.destination_beenpnumber);
		wantnumber = (TextView) findViewById(R.id.destination_wantnumber);
		d_more = (TextView) findViewById(R.id.destination_d_more);
		
		infoLayout =  (LinearLayout) findViewById(R.id.destination_info);

		v_d = findViewById(R.id.destination_d);
		dInfo = (EditInfo) findViewById(R.id.destination_d_einfo);
		dGridview = (MyGridView) findViewById(R.id.destination_d_gridview);

		v_s = findViewById(R.id.destination_s);
		sInfo = (EditInfo) findViewById(R.id.destination_s_einfo);
		sGridview = (GridView) findViewById(R.id.destination_s_gridview);
		s_more = (TextView) findViewById(R.id.destination_s_more);

		blackBG = (ImageView) findViewById(R.id.destination_black_bg);

		v_land = (LinearLayout) findViewById(R.id.v_blocks);
		// The same overlay image whose alpha the touch listener sets is also handed to the scroll
		// view.
		destination_scrollView.setIv(blackBG);
	}

	@Override
	protected void initListener() {
		// Each touch event, moves included, posts a check 5 ms later; the handler then keeps
		// re-posting every 1 ms until two reads of scrollY agree, which is taken to mean the fling
		// has stopped.
		destination_scrollView.setOnTouchListener(new View.OnTouchListener() {
			private int lastY = 0;
			// Only used as the message code that marks these polling messages.
			private int touchEventId = -9983761;
			// 轮询滚动位置，停止滚动后按位置设置背景遮罩透明度
			Handler handler = new Handler() {
				@Override
				@SuppressLint("NewApi")
				public void handleMessage(android.os.Message msg) {
					super.handleMessage(msg);
					View scroller = (View) msg.obj;
					if (msg.what == touchEventId) {
						// lastY holds the offset seen on the previous poll; a match means the view
						// has stopped moving.
						if (lastY == scroller.getScrollY()) {
							// Offset maps linearly to darkness: scrollY 80 gives 0.4, while
							// scrollY 150 gives 0.75, which the next check caps at 0.6, so the
							// overlay never fully hides the image.
							alpha = lastY / 200f;
							if (alpha > 0.6) {
								alpha = 0.6f;
							}
							// setAlpha(float) on a view is not available on older platform levels,
							// hence the NewApi suppression; any exception here is only printed and
							// the overlay keeps its old alpha.
							try {
								blackBG.setAlpha(alpha);
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							handler.sendMessageDelayed(handler.obtainMessage(
									touchEventId, scroller), 1);
							lastY = scroller.getScrollY();
						}
					}
				}
			};

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				int currentY = (int) event.getY();
				DestinationActivity.this.currentY = currentY;
				handler.sendMessageDelayed(
						handler.obtainMessage(touchEventId, v), 5);
				// Returning false leaves the event unconsumed, so the scroll view still scrolls
				// normally.
				return false;
			}
		});

		actionbarView.setLeftOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		actionbarView.setRightOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Subscribing is only sent for a logged-in user while the right action is not
				// already selected; all fields but the type and destination id go out as empty
				// strings.
				if (DestinationActivity.this.isLogin() && !actionbarView.isRightSelected()) {
					subscribePost("", "", "", "",
							SubscribePostReq.SUBTYPE_DESTINATION, destinationId,
							"");
				}
			}
		});

		pnumber.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The list screen gets the current title text and the destination id.
				startActivity(new Intent(DestinationActivity.this,
						DesitinationIndigeneActivity.class)
						.putExtra(
								"title",
								DestinationActivity.this.actionbarView
										.getMidTxt()).putExtra("destinationid", destinationId));
			}
		});

		beenpnumber.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With flag false (no detail loaded yet) the tap does nothing; otherwise the
				// view's selected state picks cancel versus confirm.
				if (flag) {
					boolean selected = v.isSelected();
					if (selected) {
						// 取消到过
						cancelTo(ConfirToReq.PLACETYPE_DESTINATION,
								ConfirToReq.ACTIONTYPE_GONE, destinationId);
					} else {
						// 确认到过
						confirTo(ConfirToReq.PLACETYPE_DESTINATION,
								ConfirToReq.ACTIONTYPE_GONE, destinationId);
					}
				}
			}
		});

		wantnumber.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same toggle rule as the been-to counter, using the want-to-go action type.
				if (flag) {
					boolean selected = v.isSelected();
					if (selected) {
						// 取消想去
						cancelTo(ConfirToReq.PLACETYPE_DESTINATION,
								ConfirToReq.ACTIONTYPE_WILL, destinationId);
					} else {
						// 确认想去
						confirTo(ConfirToReq.PLACETYPE_DESTINATION,
								ConfirToReq.ACTIONTYPE_WILL, destinationId);
					}
				}
			}
		});

		d_more.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(DestinationActivity.this,
						DestinationListActivity.class).putExtra("type",
						"destination"));

			}
		});

		s_more.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(DestinationActivity.this,
						DestinationListActivity.class).putExtra("type", "spot"));
			}
		});

		// The tapped destination opens in a new copy of this screen, with the current title passed
		// along as backName.
		dGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Destination item = dAdapter.getItem(position);
				Intent in = new Intent(DestinationActivity.this.getBaseContext(),
						DestinationActivity.class);
				in.putExtra("destinationid", item.getDestinationId());
				in.putExtra("backName", actionbarView.getMidTxt());
				startActivity(in);
			}
		});

		sGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The spot page is a web page: the app base URL plus "/fx/spot/" and the spot id.
				startActivity(new Intent(DestinationActivity.this.getBaseContext(),
						HtmlActivity.class).putExtra("url",
						BasicConfig.appurl + "/fx/spot/"
                                + sAdapter.getItem(position).getSpotId()));
			}
		});
	}

	@Override
	protected void initData() {
		// This id is passed to every request this screen sends and to the tiles built in
		// dataFresh.
		destinationId = getIntent().getStringExtra("destinationid");
		String backName = getIntent().getStringExtra("backName");
		// 获取数据
		destination(destinationId, false);
	}

	/**
	 * Renders one detail reply into the views. It can run more than once per screen, so the tile
	 * container is emptied before rebuilding. Counts are kept as Integer tags next to their
	 * formatted text for the later ±1 updates.
	 */
	private void dataFresh(DestinationDetailRes res) {
		if (res.getIfSubed() == 1) {
		}
		loader.displayImage(res.getBigImgURL(), bgiv,
				ImageOption.getInstance().getOptions_destination());
		actionbarView.setMidTxt(res.getDestinationName());
		pnumber.setText(NumberTool.getNumberFormat(res.getUserCount()) + "人");
		// Tags hold the raw counts; cancelTo and confirTo read them back with an Integer cast.
		pnumber.setTag(res.getUserCount());
		beenpnumber.setText("去过" + NumberTool.getNumberFormat(res.getBeenCount())
				+ "人");
		beenpnumber.setTag(res.getBeenCount());
		// Only ever sets selected to true; clearing it is left to the loginFresh branch in
		// destination() and to logout().
		if (res.getIfBeened() == 1) {
			beenpnumber.setSelected(true);
		}
		wantnumber.setTag(res.getTogoCount());
		wantnumber.setText(NumberTool.getNumberFormat(res.getTogoCount())
				+ "人想去");
		if (res.getIfTogoed() == 1) {
			wantnumber.setSelected(true);
		}
		// Cleared first so a reload does not append a second set of tiles.
		v_land.removeAllViews();
		List<BasicBody> basicBodys = res.getBasicBody();
		// Rows needed is the item count halved and rounded up: 5 items give 1 + 2 = 3 rows, 4
		// items give 0 + 2 = 2, and 0 items give 0, which hides the container.
		int size = (basicBodys.size() % 2) + (basicBodys.size() / 2);
		if (size <= 0) {
			v_land.setVisibility(View.GONE);
		}
		// Row i takes items 2i and 2i+1; with 5 items, rows 0 and 1 get pairs (0-1, 2-3), and for
		// row 2, (2+1)*2 = 6 > 5, so it gets a single-tile view holding item 4 alone.
		for (int i = 0; i < size; i++) {
			// 添加图
			if (((i + 1) * 2) > basicBodys.size()) {
				DesModelOneView d = new DesModelOneView(this);
				d.setDestinationId(destinationId);
				d.setGroupId(res.getGroupId());
				d.setBasicBody(basicBodys.get(i * 2));
				d.setThemeId(res.getThemeId());
				d.setDestinationName(res.getDestinationName());
				v_land.addView(d);
			} else {
				DesModelTwoView d = new DesModelTwoView(this);
				d.setDestinationId(destinationId);
				d.setGroupId(res.getGroupId());
				d.setThemeId(res.getThemeId());
				d.setDestinationName(res.getDestinationName());
				d.setBasicBody(basicBodys.get(i * 2), basicBodys.get(i * 2 + 1));
				v_land.addView(d);
			}
		}
		// 展示目的地
		DestinationObject dObject = res.getDestinationObject();
		List<Destination> tempDestinationList = new ArrayList<Destination>();
		// Branches on whether the reply has nearby destinations: if it has, the grid is shown; if
		// not, the info block is pushed down by a computed top margin instead.
		if (dObject.getBlock().size() > 0) {
            destination_scrollView.setFlag(false);
			v_d.setVisibility(View.VISIBLE);
			dInfo.setTipLeftDrawable(R.drawable.title_green);
			dInfo.setTipCompoundDrawablePadding(10);
			dInfo.clearInfoComponentDrawable();
			dInfo.setTipText(dObject.getModuleName());
			// More than six entries: the grid shows only the first six, the link shows the full
			// total, and the whole list is copied into the application-wide destination list.
			if (dObject.getBlock().size() > 6) {
				tempDestinationList.clear();
				for (int i = 0; i < 6; i++) {
					tempDestinationList.add(dObject.getBlock().get(i));
				}
				d_more.setText("查看全部" + dObject.getBlock().size() + "个目的地"+" >");
				d_more.setVisibility(View.VISIBLE);
				dAdapter = new DestinationAdapter2(this.getBaseContext(),
						tempDestinationList,dGridview);
				dGridview.setAdapter(dAdapter);
				
				app.getDestinationList().clear();
				app.getDestinationList().addAll(dObject.getBlock());
			} else {
				dAdapter = new DestinationAdapter2(this.getBaseContext(),
						dObject.getBlock(),dGridview);
				dGridview.setAdapter(dAdapter);
			}
			// Both branches above have already set this adapter, so this call sets the same one
			// again.
			dGridview.setAdapter(dAdapter);
		}else{
			//如果没有数据则展示下方进行渲染
			
			//返回的模块的总和
            int heght1 = getResources().getDimensionPixelSize(R.dimen.destination_menu_line_height) * size/*模块数*/;
            //信息
            int heght2 = infoLayout.getHeight();
            
            //手机屏幕像素高度
            getWindowManager();
            DisplayMetrics metric = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metric);  
            int width = metric.widthPixels; 
            int height = metric.heightPixels;
            
            Rect frame = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            int statusBarHeight = frame.top;
            // Space left above the info block: screen height minus tile rows, info block, one
            // margin, the status bar (the visible frame's top) and 60 px. For example, 1920 − 900
            // − 400 − 20 − 60 − 60 = 480 px of top margin.
            int h3 = (height - heght1 - heght2 - getResources().getDimensionPixelSize(R.dimen.destination_menu_line_marginheight) - statusBarHeight)-60;
            
			android.widget.LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.FILL_PARENT);
			p.setMargins(
					getResources().getDimensionPixelSize(
							R.dimen.destination_menu_line_marginheight),
					h3,
					getResources().getDimensionPixelSize(
							R.dimen.destination_menu_line_marginheight), 0);
            //设置高度
            p.height = 120;
			// Left and right margins use the same margin dimension; the bottom margin is zero.
			infoLayout.setLayoutParams(p);
		}
		// 展示景点
		SpotObject sObject = res.getSpotObject();
		List<SpotData> tempSpotList = new ArrayList<SpotData>();
		// Spots follow the same six-item rule as destinations, with the full list copied into the
		// application-wide spot list.
		if (sObject.getBlock().size() > 0) {
			if (sObject.getBlock().size() > 6) {
				tempSpotList.clear();
				for (int i = 0; i < 6; i++) {
					tempSpotList.add(sObject.getBlock().get(i));
				}
				s_more.setText("查看全部" + sObject.getBlock().size() + "个景点"+" >");
				s_more.setVisibility(View.VISIBLE);
				sAdapter = new SpotAdapter(this.getBaseContext(), tempSpotList,sGridview);
				sGridview.setAdapter(sAdapter);
				
				app.getSpotList().clear();
				app.getSpotList().addAll(sObject.getBlock());
			} else {
				// At six or fewer spots the "view all" link is hidden.
				s_more.setVisibility(View.GONE);
				sAdapter = new SpotAdapter(this.getBaseContext(),
						sObject.getBlock(),sGridview);
				sGridview.setAdapter(sAdapter);
			}
			destination_scrollView.setFlag(false);
			v_s.setVisibility(View.VISIBLE);
			sInfo.setTipLeftDrawable(R.drawable.title_green);
			sInfo.clearInfoComponentDrawable();
			sInfo.setTipCompoundDrawablePadding(10);
			sInfo.setTipText(sObject.getModuleName());
		}
	}

	/**
	 * Any focus change, gained or lost, returns the page to the top.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		destination_scrollView.scrollTo(0, 0);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A failure to unregister is only printed, so teardown continues.
		try {
			br.unRegisterReceiver(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** webService */
	private void destination(String destinationId, final boolean loginFresh) {
		// Stores the id so later reloads, such as the one after login, request the same
		// destination.
		this.destinationId = destinationId;
		DestinationDetailReq req = new DestinationDetailReq(app, destinationId);
		JsonService.getInstance().post(BasicConfig.destinationDetail, req,
				new SimpleJsonHandler() {

					@Override
					public void onSuccess(String t) {
						DestinationDetailRes res = Tools.json2Obj(t,
								DestinationDetailRes.class);
						if (res != null) {
							// Only the success status leads to a refresh; a null parse or any
							// other status leaves the views and flag untouched.
							if (res.getStatusCode() == JRErrorCode.STATUS_2000
									.getValue()) {
								// 数据获取成功
								dataFresh(res);
								// After a login the selected states are set both ways here because
								// dataFresh can only turn them on, and the previous user's
								// selection must be cleared.
								if (loginFresh) {
									// 设置信息
									if (beenpnumber != null) {
										if (res.getIfBeened() == 1) {
											beenpnumber.setSelected(true);
										} else {
											beenpnumber.setSelected(false);
										}
									}

									if (wantnumber != null) {
										if (res.getIfTogoed() == 1) {
											wantnumber.setSelected(true);
										} else {
											wantnumber.setSelected(false);
										}
									}
								} else {
									// 从服务器拿出的数据刷新
									dataFresh(res);
								}
								// Enables the been/want click handlers now that their tags hold
								// counts.
								flag = true;
							}
						}
					}

					@Override
					public void resHandler(JsonRes arg0) {
					}

					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						super.onFailure(t, errorNo, strMsg);
					}

				});
	}

	/** webService */
	private void subscribePost(String subContent, String subStime,
			String subEtime, String subSex, int subType,
			String subDestinationId, String subTagId) {
		// Reply handling only shows a toast: a connection error for an unparsable body, the
		// destination title on success, or the failing status code otherwise.
		SubscribePostReq req = new SubscribePostReq(app, subContent, subStime,
				subEtime, subSex, subType, subDestinationId, subTagId);
		JsonService.getInstance().post(BasicConfig.subscribePost, req,
				new SimpleJsonHandler() {

					@Override
					public void onSuccess(String t) {
						SubscribePostRes res = Tools.json2Obj(t,
								SubscribePostRes.class);
						if (res == null) {
							ToastUtil.toastShow(context, "连接服务器出错");
						} else if (res.getStatusCode() == JRErrorCode.STATUS_2000
								.getValue()) {
							// 订阅成功
							ToastUtil.toastShow(context, "订阅" + actionbarView.getMidTxt()
									+ "成功");
						} else {
							ToastUtil.toastShow(context, "订阅失败!"
									+ res.getStatusCode());
						}
					}

					@Override
					public void resHandler(JsonRes arg0) {
					}

					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						super.onFailure(t, errorNo, strMsg);
					}

				});
	}

	/** webService */
	private void cancelTo(int placeType, int actionType, String placeId) {
		// Without a login nothing is sent and the counter stays as it is.
		if (isLogin()) {
			CancelToReq req = new CancelToReq(app, placeType, actionType,
					placeId);
			JsonService.getInstance().post(BasicConfig.cancelTo, req,
					new SimpleJsonHandler() {

						@Override
						public void onSuccess(String t) {
							CancelToRes res = Tools.json2Obj(t,
									CancelToRes.class);
							if (res == null) {
								ToastUtil.toastShow(context, "连接服务器出错");
							} else if (res.getStatusCode() == JRErrorCode.STATUS_2000
									.getValue()) {
								// 取消成功
								if (req.getPlaceType() == ConfirToReq.PLACETYPE_DESTINATION) {
									int actionType = req.getActionType();
									if (actionType == ConfirToReq.ACTIONTYPE_GONE) {
										// 数字减1
										beenpnumber
												.setText("去过"
														+ NumberTool
																.getNumberFormat((Integer) beenpnumber
																		.getTag() - 1)
														+ "人");
										beenpnumber
												.setTag(((Integer) beenpnumber
														.getTag()) - 1);
										beenpnumber.setSelected(false);
									} else if (actionType == ConfirToReq.ACTIONTYPE_WILL) {
										// 数字减1
										wantnumber.setText(NumberTool
												.getNumberFormat((Integer) wantnumber
														.getTag() - 1)
												+ "人想去");
										wantnumber
												.setTag(((Integer) wantnumber
														.getTag()) - 1);
										wantnumber.setSelected(false);
									}
								} else if (req.getPlaceType() == ConfirToReq.PLACETYPE_SCANCE) {

								}
							}
						}

						@Override
						public void resHandler(JsonRes arg0) {
						}

						@Override
						public void onFailure(Throwable t, int errorNo,
								String strMsg) {
							// A transport failure shows the same connection-error toast as an
							// unparsable reply.
							ToastUtil.toastShow(context, "连接服务器出错");
							super.onFailure(t, errorNo, strMsg);
						}
					});
		}
	}

	/** webService */
	private void confirTo(int placeType, int actionType, String placeId) {
		// Mirror of cancelTo: on a success status the matching counter goes up by one and becomes
		// selected.
		if (isLogin()) {
			ConfirToReq req = new ConfirToReq(app, placeType, actionType,
					placeId);
			JsonService.getInstance().post(BasicConfig.confirTo, req,
					new SimpleJsonHandler() {

						@Override
						public void onSuccess(String t) {
							ConfirToRes res = Tools.json2Obj(t,
									ConfirToRes.class);
							if (res == null) {
								ToastUtil.toastShow(context, "连接服务器出错");
							} else if (res.getStatusCode() == JRErrorCode.STATUS_2000
									.getValue()) {
								// 确认成功
								if (req.getPlaceType() == ConfirToReq.PLACETYPE_DESTINATION) {
									int actionType = req.getActionType();
									if (actionType == ConfirToReq.ACTIONTYPE_GONE) {
										// 数字加1
										beenpnumber
												.setText("去过"
														+ NumberTool
																.getNumberFormat((Integer) beenpnumber
																		.getTag() + 1)
														+ "人");
										beenpnumber
												.setTag(((Integer) beenpnumber
														.getTag()) + 1);
										beenpnumber.setSelected(true);
									} else if (actionType == ConfirToReq.ACTIONTYPE_WILL) {
										// 数字加1
										wantnumber.setText(NumberTool
												.getNumberFormat((Integer) wantnumber
														.getTag() + 1)
												+ "人想去");
										wantnumber
												.setTag(((Integer) wantnumber
														.getTag()) + 1);
										wantnumber.setSelected(true);
									}
								} else if (req.getPlaceType() == ConfirToReq.PLACETYPE_SCANCE) {

								}
							}
						}

						@Override
						public void resHandler(JsonRes arg0) {
						}

						@Override
						public void onFailure(Throwable t, int errorNo,
								String strMsg) {
							ToastUtil.toastShow(context, "连接服务器出错");
							super.onFailure(t, errorNo, strMsg);
						}
					});
		}
	}

	/**
	 * Reloads the current destination with loginFresh set, so selection states are rewritten from
	 * the server reply.
	 */
	private void loginSucceed() {
		// 设置信息
		destination(destinationId, true);
	}

	/**
	 * Only the selected states are cleared; counts and tags keep the values from the last reply.
	 */
	private void logout() {
		if (beenpnumber != null) {
			beenpnumber.setSelected(false);
		}

		if (wantnumber != null) {
			wantnumber.setSelected(false);
		}
	}
}
