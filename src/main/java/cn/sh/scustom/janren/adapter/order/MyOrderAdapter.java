/*
 * Lists the user's orders as rows of two kinds, travel goods (act type 103, an OrderDetail) and
 * hotel stays (act type 104, a HotelOrderVo), and turns each order's status into labels, prices
 * and up to two action buttons. Data comes in through myorder(), which fetches the whole list for
 * the given type and replaces the list the rows read from. Cancel, refund and confirm-consumption
 * requests send their replies back to this adapter's own JRHTTPResponse methods. Each success
 * there sends the "order_fresh" broadcast, which the receiver set up in the constructor turns into
 * a new fetch. Payment is handed off to the ImpOrderPay callback.
 */
package cn.sh.scustom.janren.adapter.order;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mirilix.alisa.debug.ToastUtil;
import cn.mirilix.jr.model.CancelOrderReq;
import cn.mirilix.jr.model.CancelOrderRes;
import cn.mirilix.jr.model.ContainConsumeReq;
import cn.mirilix.jr.model.ContainConsumeRes;
import cn.mirilix.jr.model.GetMyOrderListRes;
import cn.mirilix.jr.model.RefundReq;
import cn.mirilix.jr.model.RefundRes;
import cn.mirilix.jr.model.data.HostelAct;
import cn.mirilix.jr.model.data.HotelOrderVo;
import cn.mirilix.jr.model.data.OrderDetail;
import cn.mirilix.jr.url.BasicRes;
import cn.sh.scustom.janren.BasicAdapter;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.activity.NewClubComActivity;
import cn.sh.scustom.janren.http.JRHTTPAPIService;
import cn.sh.scustom.janren.http.JRHTTPResponse;
import cn.sh.scustom.janren.http.JrhttpRes;
import cn.sh.scustom.janren.tools.IntentUtil;
import cn.sh.scustom.janren.tools.JRErrorCode;
import cn.sh.scustom.janren.tools.TimeUtil;
import cn.sh.scustom.janren.view.AlertGeneral;
import cn.sh.scustom.janren.widget.NewsPullToRefreshListView_circle;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.ParseException;
import java.util.List;

public class MyOrderAdapter extends BasicAdapter implements JRHTTPResponse {

	/**
	 * Optional; when present, its refresh indicator is stopped after each fetch ends, whether it
	 * succeeded or failed.
	 */
	private NewsPullToRefreshListView_circle listView;
	private MyApplication app;
	private LayoutInflater inflater;
	private Activity context;
	private ImageLoader loader;
	/**
	 * Stays null until the first fetch returns status 2000, so getCount() reports zero until then.
	 */
	private List<HostelAct> orders;
	private ImpOrderPay callBack;
	/**
	 * Side length in pixels of the square order image, worked out once in the constructor.
	 */
	private int w;
	/**
	 * Passed unchanged to getMyOrderList, so it picks which list the server returns.
	 */
	private int type;
	/**
	 * Set while a list fetch is in flight, so repeated refresh triggers start only one request.
	 * Both the result callback and the failure callback clear it.
	 */
	private boolean isRunning;

	// 支付回调
	public interface ImpOrderPay {
		/**
		 * Called from the "立即支付" button, with the travel order for status 1 travel rows and the
		 * hotel order for status 1 hotel rows.
		 */
		void getOrderPay(OrderDetail order);
		
		void getOrderPay(HotelOrderVo order);
	}


	public MyOrderAdapter(Activity c, int mtype, ImpOrderPay cb, NewsPullToRefreshListView_circle mlistView) {
		super();
		type = mtype;
		callBack = cb;
		listView = mlistView;
		app = MyApplication.getInstance();
		context = c;
		inflater = LayoutInflater.from(c);
		loader = ImageLoader.getInstance();
		// The image gets 60/256 of the screen width, less the 5dp spacing. For example, a 1080 px
		// wide screen gives 1080 / 4.2667 = 253 px, and with a 10 px spacing the side is 243 px.
		float radio = 256f / 60f;
		DisplayMetrics dm = c.getResources().getDisplayMetrics();
		w = (int) (dm.widthPixels / radio) - c.getResources().getDimensionPixelSize(R.dimen.space_5dp);
		// From here on, any "order_fresh" broadcast reloads the list. onDestroy() must be called
		// to undo this registration, or the Activity stays registered after it is gone.
		c.registerReceiver(br, new IntentFilter("order_fresh"));
	}

	public void onDestroy() {
		try {
			// unregisterReceiver throws IllegalArgumentException if the receiver is not
			// registered, for example when onDestroy() runs twice. Catching it makes a repeated
			// call harmless.
			context.unregisterReceiver(br);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private BroadcastReceiver br = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Sent by IntentUtil.broadcastOrderFresh after a cancel, refund or confirm succeeds,
			// so the row shows the status the server now holds.
			if ("order_fresh".equals(action))
				init();
		}

	};

	@Override
	public int getCount() {
		return orders == null ? 0 : orders.size();
	}

	@Override
	public HostelAct getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Reuses the recycled row and its Holder when there is one, resizes the image to the
	 * precomputed square, then binds the row by act type. Only types 103 and 104 bind content; any
	 * other value leaves the row as it was last bound.
	 */
	@Override
	public View getView(int position, View v, ViewGroup parent) {
		final Holder h;
		if (v == null) {
			h = new Holder();
			v = inflater.inflate(R.layout.adapter_myorder, null);

			h.v_info = v.findViewById(R.id.v_info);
			h.icon = (ImageView) v.findViewById(R.id.icon);
			h.typeName = (TextView) v.findViewById(R.id.typeName);
			h.insurance = (ImageView) v.findViewById(R.id.insurance);
			h.status = (TextView) v.findViewById(R.id.status);
			h.statusDes = (TextView) v.findViewById(R.id.statusDes);
			h.icon = (ImageView) v.findViewById(R.id.icon);
			h.img = (ImageView) v.findViewById(R.id.img);
			h.name = (TextView) v.findViewById(R.id.name);
			h.time = (TextView) v.findViewById(R.id.time);
			h.desc = (TextView) v.findViewById(R.id.desc);
			h.pricetxt = (TextView) v.findViewById(R.id.pricetxt);
			h.price = (TextView) v.findViewById(R.id.price);
			h.left = (TextView) v.findViewById(R.id.left);
			h.right = (TextView) v.findViewById(R.id.right);
			h.v_addInsurance = v.findViewById(R.id.addInsurance);
			v.setTag(h);

		} else
			h = (Holder) v.getTag();

		// Set on every bind, since a row's layout params come from the XML when it is first
		// inflated.
		ViewGroup.LayoutParams lp = h.img.getLayoutParams();
		lp.width = w;
		lp.height = w;
		h.img.setLayoutParams(lp);

		final HostelAct item = getItem(position);
		if (item.getActType() == 103)
			freshTravel(h, item.getOrderDetail());
		else if (item.getActType() == 104)
			freshHostel(h, item.getHotelOrderVo());

		return v;
	}

	/**
	 * Dates from the server in "yyyy-MM-dd HH:mm:ss" are cut down to "yyyy-MM-dd". If a date fails
	 * to parse, its raw string is shown and its millisecond value stays 0.
	 */
	private void freshHostel(Holder h, final HotelOrderVo item) {

		h.icon.setImageResource(R.drawable.order_hostel);
		h.typeName.setText("酒店");
		h.insurance.setVisibility(View.GONE);

		if (item.gethCoverImgVo() != null)
			loader.displayImage(item.gethCoverImgVo().getSmallImgUrl(), h.img);
		// The string 'time' is replaced with the short form only after the parse succeeds, so a
		// parse failure leaves the server text in place.
		h.name.setText(item.gethName());

		String time = item.getJoinDate();
		long intime = 0;
		try {
			intime = TimeUtil.string2Long(time, "yyyy-MM-dd HH:mm:ss");
			time = TimeUtil.long2String(intime, "yyyy-MM-dd");
		} catch (ParseException e) {
			e.printStackTrace();
		}
		String time2 = item.getOutDate();
		long outtime = 0;
		try {
			outtime = TimeUtil.string2Long(time2, "yyyy-MM-dd HH:mm:ss");
			time2 = TimeUtil.long2String(outtime, "yyyy-MM-dd");
		} catch (ParseException e) {
			e.printStackTrace();
		}
		h.time.setText(time + " ~ " + time2);

		// Nights are whole 24-hour spans, rounded down. For example, check-out minus check-in of
		// 172800000 ms gives 172800000 / 86400000 = 2 nights.
		int d = (int) ((outtime - intime) / 24 / 60 / 60 / 1000);
		h.desc.setText(d + "晚 · " + item.getHoHouseCount() + "间 · " + item.getHtName());

		h.v_addInsurance.setVisibility(View.GONE);
		// The whole info area opens the hotel order status page. freshTravel clears this listener
		// again when the view is reused for a travel row.
		h.v_info.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				IntentUtil.go2HostelOrderStatus(context, item);
			}
		});

		h.statusDes.setText("");
		h.statusDes.setVisibility(View.GONE);
		h.icon.setSelected(false);
		// 1-待付款，2-待确认，3-预订成功，4-已离店，5-订单关闭，6-正在退款，7-已退款
		switch (item.getHoStatus()) {
		// Awaiting payment: the only hotel status with an action, "立即支付", on the right button.
		case 1:
			h.status.setText("待付款");
			h.status.setTextColor(context.getResources().getColor(R.color.appcolor));
			h.pricetxt.setText("待付金额: ￥");
			h.pricetxt.setTextColor(0xfff8285c);
			h.price.setText(item.getHoAmount() + "");
			h.price.setTextColor(0xfff8285c);
			h.left.setVisibility(View.VISIBLE);
			h.right.setVisibility(View.VISIBLE);
			h.statusDes.setText(item.getHoStatusDescribe());
			h.statusDes.setTextColor(0xffb4b4b4);
			h.right.setText("立即支付");
			h.icon.setSelected(true);
			break;
		case 2:
			h.left.setVisibility(View.GONE);
			h.right.setVisibility(View.GONE);
			h.status.setTextColor(context.getResources().getColor(R.color.appcolor));
			h.status.setText("等待确认");
			h.pricetxt.setTextColor(0xfff8285c);
			h.price.setTextColor(0xfff8285c);
			h.pricetxt.setText("实际支付: ￥");
			h.price.setText(item.getHoAmount() + "");
			h.icon.setSelected(true);
			break;
		case 3:
			h.status.setText("预订成功");
			h.status.setTextColor(context.getResources().getColor(R.color.appcolor));
			h.pricetxt.setText("实际支付: ￥");
			h.pricetxt.setTextColor(0xfff8285c);
			h.price.setTextColor(0xfff8285c);
			h.price.setText(item.getHoAmount() + "");
			h.left.setVisibility(View.GONE);
			h.right.setVisibility(View.GONE);
			h.icon.setSelected(true);
			break;
		case 4:
			h.status.setText("已离店");

			h.status.setTextColor(context.getResources().getColor(R.color.appcolor));
			h.pricetxt.setText("实际支付: ￥");
			h.pricetxt.setTextColor(0xfff8285c);
			h.price.setTextColor(0xfff8285c);
			h.price.setText(item.getHoAmount() + "");
			h.left.setVisibility(View.GONE);
			h.right.setVisibility(View.GONE);
			h.icon.setSelected(true);
			break;
		case 5:
			h.status.setText("订单关闭");
			h.status.setTextColor(0xffb4b4b4);
			h.statusDes.setText(item.getHoStatusDescribe());
			h.statusDes.setTextColor(0xffb4b4b4);
			h.pricetxt.setTextColor(0xffb4b4b4);
			h.price.setTextColor(0xffb4b4b4);
			h.pricetxt.setText("订单金额: ￥");
			h.price.setText(item.getHoAmount() + "");
			h.left.setVisibility(View.GONE);
			h.right.setVisibility(View.GONE);
			h.icon.setSelected(false);
			break;
		case 6:
			h.status.setText("正在退款");
			h.status.setTextColor(0xffb4b4b4);
			h.statusDes.setText(item.getHoStatusDescribe());
			h.statusDes.setTextColor(0xffb4b4b4);
			h.pricetxt.setTextColor(0xffb4b4b4);
			h.price.setTextColor(0xffb4b4b4);
			h.pricetxt.setText("退款金额: ￥");
			// Refund statuses 6 and 7 show the refund amount rather than the order amount.
			h.price.setText(item.getHoRefundAmount() + "");
			h.left.setVisibility(View.GONE);
			h.right.setVisibility(View.GONE);
			h.icon.setSelected(false);
			break;
		case 7:
			h.status.setText("已退款");
			h.status.setTextColor(0xffb4b4b4);
			h.statusDes.setText(item.getHoStatusDescribe());
			h.statusDes.setTextColor(0xffb4b4b4);
			h.pricetxt.setTextColor(0xffb4b4b4);
			h.price.setTextColor(0xffb4b4b4);
			h.pricetxt.setText("退款金额: ￥");
			h.price.setText(item.getHoRefundAmount() + "");
			h.left.setVisibility(View.GONE);
			h.right.setVisibility(View.GONE);
			h.icon.setSelected(false);
			break;
		// Status 8 shows the order amount under the "已退款" label, and its description is set the
		// same way whether or not a refund time is present.
		case 8:
			h.status.setText("订单关闭");
			h.status.setTextColor(0xffb4b4b4);
			h.statusDes.setTextColor(0xfff8285c);
			if (TextUtils.isEmpty(item.getHoRefundTime())) {
				h.statusDes.setText(item.getHoStatusDescribe());
			} else {
				h.statusDes.setText(item.getHoStatusDescribe());
			}
			h.pricetxt.setText("已退款: ￥");
			h.price.setText(item.getHoAmount() + "");
			h.left.setVisibility(View.GONE);
			h.right.setVisibility(View.GONE);
			h.icon.setSelected(false);
			break;
		}

		// Shown only when some status above set non-empty text, so recycled rows do not keep an
		// old description.
		h.statusDes.setVisibility(TextUtils.isEmpty(h.statusDes.getText()) ? View.GONE : View.VISIBLE);
		// Runs after the switch, so on hotel rows the left button is always hidden, even for
		// status 1, which made it visible above.
		h.left.setVisibility(View.GONE);
		h.left.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (item.getHoStatus()) {
				case 2:
					AlertGeneral general = new AlertGeneral(context);
					general.setRightClick(new OnClickListener() {

						@Override
						public void onClick(View v) {

						}
					});
					general.show();
					break;
				}
			}
		});
		// The listener reads the status when tapped, not when bound, so it acts on whatever status
		// this item object holds at that moment.
		h.right.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (item.getHoStatus()) {
				case 1:
					callBack.getOrderPay(item);
					break;
				}
			}
		});
	}

	/**
	 * Binds a travel-goods order. Because rows are recycled between both kinds, each field a hotel
	 * row may have changed is set again here, including the info-area click and the description.
	 */
	private void freshTravel(Holder h, final OrderDetail item) {
		h.icon.setImageResource(R.drawable.order_travel);
		h.typeName.setText("旅行商品");
		// The insurance badge is shown for isSafe == 0 and only made invisible otherwise, so it
		// keeps its space in the layout.
		h.insurance.setVisibility(item.getIsSafe() == 0 ? View.VISIBLE : View.INVISIBLE);

		loader.displayImage(item.getGoodsImgURL(), h.img);
		h.name.setText(item.getGoodsName());
		h.time.setText(item.getOrderCreateTime());
		h.desc.setText(item.getComboName() + "×" + item.getGoodsCount());
		// Clears any hotel-status listener left on a reused row, so tapping a travel row's info
		// area does nothing.
		h.v_info.setOnClickListener(null);
		h.v_info.setClickable(false);
		h.statusDes.setText("");

		// Add insurance is hidden when the order is marked safe, or when there is one insurance
		// entry per unit bought. For example, a goods count of "2" with 2 entries hides it, and 1
		// entry shows it. getGoodsCount() must be a decimal integer string, or Integer.parseInt
		// throws NumberFormatException.
		if (item.getIsSafe() == 1
				|| (item.getInsuranceInfoList() != null && item.getInsuranceInfoList().size() == Integer
						.parseInt(item.getGoodsCount()))) {
			h.v_addInsurance.setVisibility(View.GONE);
		} else {
			h.v_addInsurance.setVisibility(View.VISIBLE);
			// This branch is reached only when the insurance list does not cover every unit, so
			// this test fails here and the badge is left unselected.
			if (item.getInsuranceInfoList() != null && item.getInsuranceInfoList().size() == Integer.parseInt(item.getGoodsCount())) {
				h.insurance.setSelected(true);
			} else {
				h.insurance.setSelected(false);
			}
		}

		h.statusDes.setVisibility(View.GONE);
		// Statuses 1 and 2 keep the add-insurance visibility chosen above. Statuses 3 to 7 hide
		// it.
		switch (item.getOrderStatus()) {
		case 1:
			h.icon.setSelected(true);
			h.status.setText("未付款");
			h.pricetxt.setText("需付款: ￥");
			h.price.setText(item.getTotalPrice() + "");
			h.left.setVisibility(View.VISIBLE);
			h.right.setVisibility(View.VISIBLE);
			h.left.setText("取消");
			h.right.setText("立即支付");
			break;
		case 2:
			h.icon.setSelected(true);
			h.status.setText("已付款");
			h.pricetxt.setText("实际付款: ￥");
			h.price.setText(item.getTotalPrice() + "");
			h.left.setText("申请退款");
			h.right.setText("确认消费");
			h.left.setVisibility(View.VISIBLE);
			h.right.setVisibility(View.VISIBLE);
			break;
		case 3:
			h.icon.setSelected(false);
			// A cancel reason of "无" shows the generic "已取消". Any other reason is shown as the
			// status text itself.
			if ("无".equals(item.getCancelReason()))
				h.status.setText("已取消");
			else
				h.status.setText(item.getCancelReason());
			h.pricetxt.setText("实际付款: ￥");
			h.price.setText(item.getTotalPrice() + "");
			h.left.setVisibility(View.GONE);
			h.right.setVisibility(View.GONE);
			h.v_addInsurance.setVisibility(View.GONE);
			break;
		case 4:
			h.icon.setSelected(false);
			h.status.setText("退款中");
			h.pricetxt.setText("实际付款: ￥");
			h.price.setText(item.getTotalPrice() + "");
			h.left.setVisibility(View.GONE);
			h.right.setVisibility(View.GONE);
			h.v_addInsurance.setVisibility(View.GONE);
			break;
		case 5:
			h.icon.setSelected(false);
			h.status.setText("已退款");
			h.pricetxt.setText("退款金额: ￥");
			h.price.setText(item.getTotalPrice() + "");
			h.left.setVisibility(View.GONE);
			h.right.setVisibility(View.GONE);
			h.v_addInsurance.setVisibility(View.GONE);
			break;
		case 6:
			h.icon.setSelected(true);
			h.status.setText("待评价");
			h.pricetxt.setText("实际付款: ￥");
			h.price.setText(item.getTotalPrice() + "");
			h.left.setVisibility(View.GONE);
			h.right.setVisibility(View.VISIBLE);
			h.right.setText("立即评价");
			h.v_addInsurance.setVisibility(View.GONE);
			break;
		case 7:
			h.icon.setSelected(true);
			h.status.setText("已完成");
			h.pricetxt.setText("实际付款: ￥");
			h.price.setText(item.getTotalPrice() + "");
			h.left.setVisibility(View.GONE);
			h.right.setVisibility(View.GONE);
			h.v_addInsurance.setVisibility(View.GONE);
			break;
		}
		// The description finally shows the goods name, replacing the combo × count text set at
		// the top of this method.
		h.desc.setText(item.getGoodsName());
		h.left.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Status 1 cancels at once, with no dialog. Status 2 asks for confirmation before
				// the refund is requested. Both replies arrive in onJRHttpRequestSuccess or
				// onJRHttpRequestFailure, matched by response class name.
				switch (item.getOrderStatus()) {
				case 1: // 取消
					final CancelOrderReq cancelOrderReq = new CancelOrderReq(app, item.getOrderId());
					JRHTTPAPIService.cancelOrder(MyOrderAdapter.this, cancelOrderReq);
					break;
				case 2: // 申请退款
					AlertGeneral general = new AlertGeneral(context);
					general.setRightClick(new OnClickListener() {

						@Override
						public void onClick(View v) {
							// The refund is requested for the order's getAmount() as a string,
							// which is a different getter from the getTotalPrice() shown as the
							// price.
							final RefundReq refundReq = new RefundReq(app, item.getOrderId(), item.getAmount() + "");
							JRHTTPAPIService.refund(MyOrderAdapter.this, refundReq);
						}
					});
					general.show();
					break;
				}
			}
		});
		h.right.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Status 1 hands the order to the pay callback. Status 2 asks the server to
				// confirm consumption. Status 6 opens the comment screen with the goods id, the
				// order id and the whole order.
				switch (item.getOrderStatus()) {
				case 1: // 立即支付
					callBack.getOrderPay(item);
					break;
				case 2: // 确认消费
					final ContainConsumeReq containConsumeReq = new ContainConsumeReq(app, item.getOrderId());
					JRHTTPAPIService.containConsume(MyOrderAdapter.this, containConsumeReq);
					break;
				case 6: // 立即评价
					context.startActivity(new Intent(context, NewClubComActivity.class).putExtra("actid",
							item.getGoodsId()).putExtra("orderId", item.getOrderId()).putExtra("orderDetail", item));
					break;
				}
			}
		});

		// Shown only while add insurance is visible; it opens the order detail page for this
		// travel order.
		h.v_addInsurance.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				IntentUtil.go2MyOrderDetail(context, item);
			}
		});
	}

	/**
	 * Left empty because each fetch returns the whole order list, so there are no more pages to
	 * load.
	 */
	@Override
	public void nextPage() {
	}

	@Override
	public void init() {
		myorder();
	}

	/**
	 * Starts one list request unless one is already running. On status 2000 the new list replaces
	 * the old one. The list is redrawn and the refresh ends in every outcome except a request
	 * failure, which only clears the guard and stops the indicator.
	 */
	private void myorder() {
		if (!isRunning) {
			isRunning = true;
			JRHTTPAPIService.getMyOrderList(type, new JrhttpRes() {

				@Override
				public void responseResult(boolean isSuccess, String reqUrl, BasicRes res) {
					if (isSuccess) {
						GetMyOrderListRes ress = (GetMyOrderListRes) res;
						// Any other status code keeps the previous list and shows the server's
						// description instead.
						if (ress.getStatusCode() == JRErrorCode.STATUS_2000.getValue()) {
							orders = ress.getList();

						} else
							ToastUtil.toastShow(context, ress.getDiscribe());
					} else
						ToastUtil.toastShow(context, "查询订单失败");
					// Called even on failure, so the list redraws from whatever orders it still
					// holds.
					notifyDataSetChanged();
					isRunning = false;
					if (listView != null)
						listView.onRefreshComplete();
				}

				@Override
				public void onJRHttpRequestFailure(Throwable t, int errorNo, String strMsg, String className) {
					isRunning = false;
					if (listView != null)
						listView.onRefreshComplete();
				}

			});
		}
	}

	@Override
	public void onJRHttpRequestSuccess(String result, String className) {

	}

	/**
	 * Handles replies by their response class name. Status 2000 shows a success message and
	 * broadcasts "order_fresh" to reload the list. Known error codes show their JRErrorCode name,
	 * and any other code shows a generic failure message.
	 */
	@Override
	public void onJRHttpRequestSuccess(Object result, String className) {
		if (result == null || className == null)
			return;
		if (className.equals(RefundRes.class.getName())) {
			RefundRes res = (RefundRes) result;
			if (res != null && res.getStatusCode() == JRErrorCode.STATUS_2000.getValue()) {
				ToastUtil.toastShow(context, "申请退款成功!");
				IntentUtil.broadcastOrderFresh(context);
			} else if (res != null && res.getStatusCode() == JRErrorCode.STATUS_4816.getValue()) {
				ToastUtil.toastShow(context, JRErrorCode.STATUS_4816.getName());
			} else if (res != null && res.getStatusCode() == JRErrorCode.STATUS_4819.getValue()) {
				ToastUtil.toastShow(context, JRErrorCode.STATUS_4819.getName());
			} else {
				ToastUtil.toastShow(context, "申请退款失败!");
			}
		}
		else if (className.equals(ContainConsumeRes.class.getName())) {
			ContainConsumeRes res = (ContainConsumeRes) result;
			if (res != null && res.getStatusCode() == JRErrorCode.STATUS_2000.getValue()) {
				ToastUtil.toastShow(context, "确认消费成功!");
				IntentUtil.broadcastOrderFresh(context);
			} else if (res != null && res.getStatusCode() == JRErrorCode.STATUS_4816.getValue()) {
				ToastUtil.toastShow(context, JRErrorCode.STATUS_4816.getName());
			} else if (res != null && res.getStatusCode() == JRErrorCode.STATUS_4817.getValue()) {
				ToastUtil.toastShow(context, JRErrorCode.STATUS_4817.getName());
			} else if (res != null && res.getStatusCode() == JRErrorCode.STATUS_4818.getValue()) {
				ToastUtil.toastShow(context, JRErrorCode.STATUS_4818.getName());
			} else {
				ToastUtil.toastShow(context, "确认消费失败!");
			}
		}
		else if (className.equals(CancelOrderRes.class.getName())) {
			CancelOrderRes res = (CancelOrderRes) result;
			if (res != null && res.getStatusCode() == JRErrorCode.STATUS_2000.getValue()) {
				ToastUtil.toastShow(context, "取消订单成功!");
				IntentUtil.broadcastOrderFresh(context);
			} else if (res != null && res.getStatusCode() == JRErrorCode.STATUS_4816.getValue()) {
				ToastUtil.toastShow(context, JRErrorCode.STATUS_4816.getName());
			} else {
				ToastUtil.toastShow(context, "取消订单失败!");
			}
		}
	}

	@Override
	public void onJRHttpRequestFailure(Throwable t, int errorNo, String strMsg, String className) {
		if (className.equals(RefundRes.class.getName())) {
			ToastUtil.toastShow(context, "申请退款失败!");
		}
		else if(className.equals(ContainConsumeRes.class.getName())){
			ToastUtil.toastShow(context, "确认消费失败!");
		}
		else if(className.equals(CancelOrderRes.class.getName())){
			ToastUtil.toastShow(context, "取消订单失败!");
		}
	}

	/**
	 * Caches the row's child views once at inflation, so getView does no findViewById work on
	 * recycled rows.
	 */
	private class Holder {
		TextView typeName, status, statusDes, name, time, desc, pricetxt, price, left, right;
		ImageView icon, img, insurance;
		View v_info, v_addInsurance;
	}

}
