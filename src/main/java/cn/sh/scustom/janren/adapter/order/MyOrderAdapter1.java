/*
 * Shows the signed-in user's orders in a paged, pull-to-refresh list and lets each row act on its
 * order according to its status: cancel, refund, confirm consumption, pay or review. init() loads
 * page 1 and nextPage() loads the following page, both through myorder(). Page 1 replaces the list
 * and later pages are appended, then the list view is refreshed. Cancel, refund and confirm
 * requests name this adapter as their JRHTTPResponse, so their replies arrive in the
 * onJRHttpRequest callbacks, which show a toast and, on code 2000, call
 * IntentUtil.broadcastOrderFresh. The receiver registered in the constructor reloads page 1 on an
 * "order_fresh" broadcast, and onDestroy() must be called to unregister it.
 */
package cn.sh.scustom.janren.adapter.order;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mirilix.alisa.debug.ToastUtil;
import cn.mirilix.jr.model.CancelOrderReq;
import cn.mirilix.jr.model.CancelOrderRes;
import cn.mirilix.jr.model.ContainConsumeReq;
import cn.mirilix.jr.model.ContainConsumeRes;
import cn.mirilix.jr.model.MyOrderRes;
import cn.mirilix.jr.model.RefundReq;
import cn.mirilix.jr.model.RefundRes;
import cn.mirilix.jr.model.data.OrderDetail;
import cn.mirilix.jr.url.BasicConfig;
import cn.mirilix.jr.url.BasicRes;
import cn.sh.scustom.janren.BasicAdapter;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.activity.NewClubComActivity;
import cn.sh.scustom.janren.http.JRHTTPAPIService;
import cn.sh.scustom.janren.http.JRHTTPResponse;
import cn.sh.scustom.janren.http.JrhttpRes;
import cn.sh.scustom.janren.image.HeadLoadingListener;
import cn.sh.scustom.janren.tools.IntentUtil;
import cn.sh.scustom.janren.tools.JRErrorCode;
import cn.sh.scustom.janren.view.AlertGeneral;
import cn.sh.scustom.janren.widget.NewsPullToRefreshListView_circle;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Implements JRHTTPResponse so it can take the replies to the cancel, refund and
 * confirm-consumption requests its own rows start.
 */
public class MyOrderAdapter1 extends BasicAdapter implements JRHTTPResponse {
	private ImpOrderPay callBack;
	private MyApplication app;
	/**
	 * Sent with every list request together with the page number.
	 */
	private int type;
	/**
	 * Side length in pixels given to each row's goods image in getView.
	 */
	private int w;
	private Activity context;
	private LayoutInflater inflater;
	private ImageLoader loader;
	/**
	 * pageIndex and totalPage are copied only from successful replies; nextPage compares them to
	 * decide whether another page exists.
	 */
	private int pageIndex;
	private int totalPage;
	/**
	 * Set while a list request is in flight and cleared in both callbacks, so overlapping page
	 * loads are dropped rather than queued.
	 */
	private boolean isRunning;
	/**
	 * Stays null until the first successful page-1 reply, which is why getCount guards it.
	 */
	private List<OrderDetail> orders;
	private NewsPullToRefreshListView_circle listView;

	public MyOrderAdapter1(Activity context, int type, ImpOrderPay callBack,
			NewsPullToRefreshListView_circle listView) {
		this.type = type;
		this.callBack = callBack;
		this.listView = listView;
		app = MyApplication.getInstance();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.loader = ImageLoader.getInstance();
		float radio = 4.266667f;
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Example: with widthPixels 1080, (int)(1080 / 4.266667) gives 253, and the pixel size of
		// space_5dp is then subtracted.
		w = (int) (dm.widthPixels / radio)
				- context.getResources()
						.getDimensionPixelSize(R.dimen.space_5dp);
		// Registered against the activity context; it stays registered until onDestroy unregisters
		// it.
		context.registerReceiver(br, new IntentFilter("order_fresh"));
	}
	private BroadcastReceiver br= new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("order_fresh".equals(action)) {
				// Starts again from page 1, so the whole list is replaced by fresh data.
				init();
			}
		}
	};
	public void onDestroy(){
		try {
			// The catch absorbs the exception thrown when the receiver is not registered, for
			// example when onDestroy runs twice.
			context.unregisterReceiver(br);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public int getCount() {
		return orders == null ? 0 : orders.size();
	}

	@Override
	public OrderDetail getItem(int position) {
		// Has no bounds check; callers must stay below getCount().
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View v, ViewGroup parent) {
		final Holder h;
		// Recycled row views keep their Holder in the tag, so the findViewById lookups happen only
		// once per inflated view.
		if(v==null){
			h = new Holder();
			v = inflater.inflate(R.layout.adapter_myorder1, null);
			h.head = (ImageView) v.findViewById(R.id.myorder_head);
			h.name = (TextView) v.findViewById(R.id.myorder_name);
			h.status = (TextView) v.findViewById(R.id.myorder_status);
			h.img = (ImageView) v.findViewById(R.id.myorder_img);
			h.time = (TextView) v.findViewById(R.id.myorder_time);
			h.intro = (TextView) v.findViewById(R.id.myorder_intro);
			h.pricetxt = (TextView) v.findViewById(R.id.myorder_pricetxt);
			h.price = (TextView) v.findViewById(R.id.myorder_price);
			h.left = (TextView) v.findViewById(R.id.myorder_left);
			h.desc = (TextView) v.findViewById(R.id.myorder_desc);
			h.right = (TextView) v.findViewById(R.id.myorder_right);
			h.insurance = v.findViewById(R.id.insurance);
			h.addInsurance = v.findViewById(R.id.addInsurance);
			h.v_info = v.findViewById(R.id.v_info);
			v.setTag(h);
		}else{
			h = (Holder) v.getTag();
		}
		// Forces the goods image to a w-by-w square on every bind.
		ViewGroup.LayoutParams lp = h.img.getLayoutParams();
		lp.width = w;
		lp.height = w;
		h.img.setLayoutParams(lp);
		final OrderDetail item = getItem(position);
		loader.displayImage(BasicConfig.roomHead + item.getBuzId(), h.head,
				new HeadLoadingListener());
		loader.displayImage(item.getGoodsImgURL(), h.img);
		h.name.setText(item.getBuzNickName());
		h.desc.setText(item.getComboName() + "x" + item.getGoodsCount());
		// Uses INVISIBLE rather than GONE, so the marker keeps its space in the layout.
		h.insurance.setVisibility(item.getIsSafe() == 0 ? View.VISIBLE
				: View.INVISIBLE);
		h.v_info.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentUtil.go2HomePage(context, item.getBuzId());
			}
		});
		// Hides the add-insurance button when isSafe is 1 or there is one insurance entry per
		// item; for example, goods count "3" with 3 entries hides it. Integer.parseInt throws
		// NumberFormatException if the goods count is not a numeric string.
		if (item.getIsSafe() == 1
				|| (item.getInsuranceInfoList() != null && item
						.getInsuranceInfoList().size() == Integer
						.parseInt(item.getGoodsCount())))
			h.addInsurance.setVisibility(View.GONE);
		else
			h.addInsurance.setVisibility(View.VISIBLE);
		// Each case sets left/right visibility explicitly because rows are recycled and may still
		// show a previous order's buttons.
		switch (item.getOrderStatus()) {
		case 1: // "未付款"
			h.status.setText("未付款");
			h.pricetxt.setText("需付款: ￥");
			h.price.setText(item.getTotalPrice() + "");
			h.left.setVisibility(View.VISIBLE);
			h.right.setVisibility(View.VISIBLE);
			h.left.setText("取消");
			h.right.setText("立即支付");
			break;
		case 2: // "已付款"
			h.left.setVisibility(View.VISIBLE);
			h.right.setVisibility(View.VISIBLE);
			h.status.setText("已付款");
			h.pricetxt.setText("实际付款: ￥");
			h.price.setText(item.getTotalPrice() + "");
			h.left.setText("申请退款");
			h.right.setText("确认消费");
			break;
		case 3: // "已取消"
			// If the cancel reason is anything other than "无", that reason text is shown as the
			// status.
			if("无".equals(item.getCancelReason())){
				h.status.setText("已取消");
			}else{
				h.status.setText(item.getCancelReason());
			}
			h.pricetxt.setText("实际付款: ￥");
			h.price.setText(item.getTotalPrice() + "");
			h.left.setVisibility(View.GONE);
			h.right.setVisibility(View.GONE);
			h.addInsurance.setVisibility(View.GONE);
			break;
		case 4: // "退款中"
			h.status.setText("退款中");
			h.pricetxt.setText("实际付款: ￥");
			h.price.setText(item.getTotalPrice() + "");
			h.left.setVisibility(View.GONE);
			h.right.setVisibility(View.GONE);
			h.addInsurance.setVisibility(View.GONE);
			break;
		case 5: // "已退款"
			h.status.setText("已退款");
			h.pricetxt.setText("退款金额: ￥");
			h.price.setText(item.getTotalPrice() + "");
			h.left.setVisibility(View.GONE);
			h.right.setVisibility(View.GONE);
			h.addInsurance.setVisibility(View.GONE);
			break;
		case 6: // "待评价"
			h.status.setText("待评价");
			h.pricetxt.setText("实际付款: ￥");
			h.price.setText(item.getTotalPrice() + "");
			h.left.setVisibility(View.GONE);
			h.right.setVisibility(View.VISIBLE);
			h.right.setText("立即评价");
			h.addInsurance.setVisibility(View.GONE);
			break;
		case 7: // "已完成"
			h.status.setText("已完成");
			h.pricetxt.setText("实际付款: ￥");
			h.price.setText(item.getTotalPrice() + "");
			h.left.setVisibility(View.GONE);
			h.right.setVisibility(View.GONE);
			h.addInsurance.setVisibility(View.GONE);
			break;
		}
		// The insurance view's selected state depends only on entry count versus goods count, not
		// on isSafe.
		if (item.getInsuranceInfoList() != null
				&& item.getInsuranceInfoList().size() == Integer.parseInt(item
						.getGoodsCount())) {
			h.insurance.setSelected(true);
		} else {
			h.insurance.setSelected(false);
		}
		h.time.setText(item.getOrderCreateTime());
		h.intro.setText(item.getGoodsName());
		h.left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Status is read again at click time, but from the item captured when this row was
				// bound.
				switch (item.getOrderStatus()) {
				case 1:
					//未付款时，取消订单请求
					CancelOrderReq cancelOrderReq = new CancelOrderReq(app, item.getOrderId());
					JRHTTPAPIService.cancelOrder(MyOrderAdapter1.this, cancelOrderReq);
					break;
				case 2:
					// A refund is sent only after the dialog's right button is pressed, with the
					// amount passed as a string.
					AlertGeneral general = new AlertGeneral(context);
					general.setRightClick(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							RefundReq refundReq = new RefundReq(app, item
									.getOrderId(), "" + item.getAmount());
							JRHTTPAPIService.refund(MyOrderAdapter1.this,
									refundReq);
						}
					});
					general.show();
					break;
				}
			}
		});
		h.right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (item.getOrderStatus()) {
				case 1:
					// Payment is left to the host through ImpOrderPay; the adapter sends no
					// request itself.
					callBack.getOrderPay(item);
					break;
				case 2:
					ContainConsumeReq containConsumeReq = new ContainConsumeReq(app,item.getOrderId());
					JRHTTPAPIService.containConsume(MyOrderAdapter1.this, containConsumeReq);
					break;
				case 6:
					// Opens the review screen with the goods id, the order id and the whole
					// OrderDetail as extras.
					context.startActivity(new Intent(context,
							NewClubComActivity.class).putExtra("actid",
							item.getGoodsId()).putExtra("orderId",
							item.getOrderId()).putExtra("orderDetail", item));
					break;
				}
			}
		});
		h.addInsurance.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the order detail screen for this order.
				IntentUtil.go2MyOrderDetail(context, item);
			}
		});
		return v;
	}

	private class Holder {
		View v_info;
		ImageView head;
		TextView name;
		TextView status;
		ImageView img;
		TextView time;
		TextView intro;
		TextView pricetxt;
		TextView price;
		TextView left;
		TextView desc;
		TextView right;
		View insurance;
		View addInsurance;
	}

	@Override
	public void nextPage() {
		// Example: pageIndex 2 with totalPage 3 asks for page 3; at pageIndex 3 nothing is sent.
		if (totalPage > pageIndex) {
			myorder(pageIndex+1);
		}
	}

	@Override
	public void init() {
		myorder(1);
	}

	/**
	 * The parameter shadows the field; the field changes only when a reply reports its page index.
	 */
	private void myorder(int pageIndex) {
		if (!isRunning) {
			isRunning = true;
			JRHTTPAPIService.myOrder(pageIndex, type, new JrhttpRes() {
				@Override
				public void responseResult(boolean isSuccess, String reqUrl,
						BasicRes res) {
					if (isSuccess) {
						MyOrderRes ress = (MyOrderRes) res;
						if (ress.getStatusCode() == JRErrorCode.STATUS_2000.getValue()) {
							MyOrderAdapter1.this.pageIndex = ress
									.getPageIndex();
							MyOrderAdapter1.this.totalPage = ress
									.getTotalPage();
							// A reply with pageIndex 0 or below leaves the list unchanged.
							if (MyOrderAdapter1.this.pageIndex == 1) {
								orders = ress.getOrders();
							} else if (MyOrderAdapter1.this.pageIndex > 1) {
								orders.addAll(ress.getOrders());
							}
						} else {
							ToastUtil.toastShow(context, ress.getDiscribe());
						}
					} else {
						ToastUtil.toastShow(context, "查询订单失败");
					}
					// Runs for failed and non-2000 replies too, so the flag is always cleared and
					// the pull-to-refresh indicator is stopped.
					MyOrderAdapter1.this.notifyDataSetChanged();
					isRunning = false;
					if (listView != null) {
						listView.onRefreshComplete();
					}
				}

				@Override
				public void onJRHttpRequestFailure(Throwable t, int errorNo,
						String strMsg, String className) {
					// Transport failures show no toast; they only release the request flag and end
					// the refresh indicator.
					isRunning = false;
					if (listView != null) {
						listView.onRefreshComplete();
					}
				}
			});
		}
	}

	/**
	 * 订单支付回调接口
	 */
	public interface ImpOrderPay {
		/**
		 * Called by the "pay now" button of an unpaid order with that row's OrderDetail.
		 */
		void getOrderPay(OrderDetail order);
	}
	
	//请求响应回调
	@Override
	public void onJRHttpRequestSuccess(String result, String className) {
	}
	/**
	 * Dispatches on the reply's class name. Code 2000 triggers the refresh broadcast, recognised
	 * error codes show their JRErrorCode names, and any other code shows a generic failure toast.
	 * Replies with other class names are ignored.
	 */
	@Override
	public void onJRHttpRequestSuccess(Object result, String className) {
		if(result!=null && className!=null){
			if(className.equals(RefundRes.class.getName())){//申请退款响应
				RefundRes res = (RefundRes) result;
				if(res!=null && res.getStatusCode()==JRErrorCode.STATUS_2000.getValue()){//2000响应码
					ToastUtil.toastShow(context, "申请退款成功!");
					//广播刷新订单
					IntentUtil.broadcastOrderFresh(context);
				}else if(res!=null && res.getStatusCode()==JRErrorCode.STATUS_4816.getValue()){
					ToastUtil.toastShow(context, JRErrorCode.STATUS_4816.getName());
				}else if(res!=null && res.getStatusCode()==JRErrorCode.STATUS_4819.getValue()){
					ToastUtil.toastShow(context, JRErrorCode.STATUS_4819.getName());
				}else{
					ToastUtil.toastShow(context, "申请退款失败!");
				}
			}else if(className.equals(ContainConsumeRes.class.getName())){//确认消费响应
				ContainConsumeRes res = (ContainConsumeRes) result;
				if(res!=null && res.getStatusCode()==JRErrorCode.STATUS_2000.getValue()){//2000响应码
					ToastUtil.toastShow(context, "确认消费成功!");
					//广播刷新订单
					IntentUtil.broadcastOrderFresh(context);
				}else if(res!=null && res.getStatusCode()==JRErrorCode.STATUS_4816.getValue()){
					ToastUtil.toastShow(context, JRErrorCode.STATUS_4816.getName());
				}else if(res!=null && res.getStatusCode()==JRErrorCode.STATUS_4817.getValue()){
					ToastUtil.toastShow(context, JRErrorCode.STATUS_4817.getName());
				}else if(res!=null && res.getStatusCode()==JRErrorCode.STATUS_4818.getValue()){
					ToastUtil.toastShow(context, JRErrorCode.STATUS_4818.getName());
				}else{
					ToastUtil.toastShow(context, "确认消费失败!");
				}
			}else if(className.equals(CancelOrderRes.class.getName())){//取消订单响应
				CancelOrderRes res = (CancelOrderRes) result;
				if(res!=null && res.getStatusCode()==JRErrorCode.STATUS_2000.getValue()){//2000响应码
					ToastUtil.toastShow(context, "取消订单成功!");
					//广播刷新订单
					IntentUtil.broadcastOrderFresh(context);
				}else if(res!=null && res.getStatusCode()==JRErrorCode.STATUS_4816.getValue()){
					ToastUtil.toastShow(context, JRErrorCode.STATUS_4816.getName());
				}else{
					ToastUtil.toastShow(context, "取消订单失败!");
				}
			}
		}
	}
	/**
	 * Only the three row actions report here; failures of list requests go to the JrhttpRes
	 * created in myorder.
	 */
	@Override
	public void onJRHttpRequestFailure(Throwable t, int errorNo,
			String strMsg, String className) {
		if(className.equals(RefundRes.class.getName())){//申请退款响应
			ToastUtil.toastShow(context, "申请退款失败!");
		}else if(className.equals(ContainConsumeRes.class.getName())){//确认消费响应
			ToastUtil.toastShow(context, "确认消费失败!");
		}else if(className.equals(CancelOrderRes.class.getName())){//取消订单响应
			ToastUtil.toastShow(context, "取消订单失败!");
		}
	}

}
