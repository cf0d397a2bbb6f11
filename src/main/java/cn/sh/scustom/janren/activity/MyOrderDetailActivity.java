/*
 * Shows one order's details and the actions its status allows, and lets the buyer add insurance
 * holders to a paid order. The order comes either serialized in the launching intent or fetched by
 * trade number in initData. showUI then builds one insurance form per purchased item and fills the
 * views in a switch on order status, attaching the buttons for that status. Payment runs
 * checkPayOrder, hands off to an external payment screen, and on return onActivityResult has
 * orderAsyStatus confirm the payment with the server. Cancel, confirm-consumption and refund
 * results come back through this activity's own JRHTTPResponse callbacks, while the other requests
 * use inline JrhttpRes handlers.
 */
package cn.sh.scustom.janren.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.mirilix.alisa.debug.ToastUtil;
import cn.mirilix.jr.model.AliPayOrderAsyStatusRes;
import cn.mirilix.jr.model.CancelOrderReq;
import cn.mirilix.jr.model.CancelOrderRes;
import cn.mirilix.jr.model.ContainConsumeReq;
import cn.mirilix.jr.model.ContainConsumeRes;
import cn.mirilix.jr.model.OrderDetailRes;
import cn.mirilix.jr.model.RefundReq;
import cn.mirilix.jr.model.RefundRes;
import cn.mirilix.jr.model.ShowRes;
import cn.mirilix.jr.model.data.Charge;
import cn.mirilix.jr.model.data.LocalUser;
import cn.mirilix.jr.model.data.OrderDetail;
import cn.mirilix.jr.model.data.PayResult;
import cn.mirilix.jr.model.data.PersonalUser;
import cn.mirilix.jr.url.BasicConfig;
import cn.mirilix.jr.url.BasicRes;
import cn.sh.scustom.janren.BasicActivity;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.dao.InsuranceInfo;
import cn.sh.scustom.janren.http.JRHTTPAPIService;
import cn.sh.scustom.janren.http.JRHTTPResponse;
import cn.sh.scustom.janren.http.JrhttpRes;
import cn.sh.scustom.janren.image.HeadLoadingListener;
import cn.sh.scustom.janren.image.ImageOption;
import cn.sh.scustom.janren.sqlite.ObjectConver;
import cn.sh.scustom.janren.tools.IntentUtil;
import cn.sh.scustom.janren.tools.JRErrorCode;
import cn.sh.scustom.janren.tools.Tools;
import cn.sh.scustom.janren.view.ActionbarView;
import cn.sh.scustom.janren.view.AlertGeneral;
import cn.sh.scustom.janren.view.AlertInsurance;
import cn.sh.scustom.janren.view.InsuranceInfoView;
import cn.sh.scustom.janren.widget.MyDialog;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements JRHTTPResponse so that cancelOrder, containConsume and refund, which are passed this
 * activity, deliver their results to onJRHttpRequestSuccess and onJRHttpRequestFailure below.
 */
public class MyOrderDetailActivity extends BasicActivity implements JRHTTPResponse {

	private ImageView goodsHead, goodsImg;
	private TextView orderPrice,  orderNo, orderCreateTime,
			orderPayTime, cancelTime, orderSaleNo, orderSalePrice, payPrice;
	private TextView goodsDesc, goodsName, goodsStatus, payWay, goods_owner, goodsIntro, goodsPriceTxt;
	private TextView orderConstacts, orderTel, orderRemark, goodsLeft, goodsRight;
	/**
	 * One entry per purchased item, created in showUI and shared by index with each
	 * InsuranceInfoView; the save button and onBackPressed read the user's edits back from here.
	 */
	private InsuranceInfo[] insuranceInfos;
	private ActionbarView actionbarView;
	private MyApplication app;
	/**
	 * Stays null until the intent extra or the orderDetail request supplies it, so every click
	 * listener that reads it checks for null first.
	 */
	private OrderDetail detail;
	private LinearLayout insurancesView;
	/**
	 * Besides acting as the submit button, its selected state marks that insurance can still be
	 * added, and onBackPressed reads that state to decide whether to warn before leaving.
	 */
	private View save;
	/**
	 * Set when a payment check starts and cleared on every outcome except a successful hand-off to
	 * the payment screen, so repeated taps on the pay button cannot start a second check while one
	 * is pending.
	 */
	private boolean isPaying;
	private View v_info, v_insurance, v_orderNo; // 订单编号
	private View v_CreateTime; // 创建时间
	private View v_paytime;// 付款时间
	private View v_cancelTime; // 取消时间
	private View v_totalMoney;
	private View v_payWay, v_ticketId, v_ticketmoney;

	/**
	 * Scratch list refilled on each save tap or back press with the entries that are filled in,
	 * complete and still editable; cleared first so entries from earlier passes are not sent
	 * twice.
	 */
	private List<InsuranceInfo> list = new ArrayList<InsuranceInfo>();

	/**
	 * Receives the delayed empty message posted at the end of showUI and calls closeInput once the
	 * views have been filled.
	 */
	private Handler h = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Runs on the main thread because the Handler is created with the activity's looper.
			closeInput();
			super.handleMessage(msg);
		};
	};

	@Override
	protected int getActivityLayoutId() {
		return R.layout.activity_myorder_detail;
	}

	@Override
	public void initComp() {
		// Grabs every view once; each row has a text view and a wrapping v_* view, and showUI
		// hides the wrapper when the row does not apply to the order's status.
		v_insurance = findViewById(R.id.insurance);
		actionbarView = (ActionbarView) findViewById(R.id.actionbar);
		app = MyApplication.getInstance();
		orderNo = (TextView) findViewById(R.id.orderId);
		v_orderNo = findViewById(R.id.v_orderId);
		orderCreateTime = (TextView) findViewById(R.id.createTime);
		v_CreateTime = findViewById(R.id.v_createTime);
		orderPayTime = (TextView) findViewById(R.id.payTime);
		v_paytime = findViewById(R.id.v_paytime);
		cancelTime = (TextView) findViewById(R.id.cancelTime);
		v_cancelTime = findViewById(R.id.v_canceltime);
		orderPrice = (TextView) findViewById(R.id.totalMoney);
		v_totalMoney = findViewById(R.id.v_totalMoney);
		orderSaleNo = (TextView) findViewById(R.id.sellTickitId);
		v_ticketId = findViewById(R.id.v_ticketid);
		v_ticketmoney = findViewById(R.id.v_ticketMoney);
		orderSalePrice = (TextView) findViewById(R.id.sellTickitMoney);
		payWay = (TextView) findViewById(R.id.payWay);
		v_payWay = findViewById(R.id.v_payway);
		goodsStatus = (TextView) findViewById(R.id.payStatus);
		insurancesView = (LinearLayout) findViewById(R.id.insurancesView);
		save = findViewById(R.id.save);
		v_info = findViewById(R.id.v_info);
		goodsHead = (ImageView) findViewById(R.id.goods_head);
		goods_owner = (TextView) findViewById(R.id.goods_owner);
		goodsImg = (ImageView) findViewById(R.id.goods_img);
		goodsName = (TextView) findViewById(R.id.goods_name);
		goodsIntro = (TextView) findViewById(R.id.goods_intro);
		goodsDesc = (TextView) findViewById(R.id.goods_desc);
		goodsPriceTxt = (TextView) findViewById(R.id.goods_pricetxt);
		orderConstacts = (TextView) findViewById(R.id.linkmanName);
		orderTel = (TextView) findViewById(R.id.linkmanTel);
		orderRemark = (TextView) findViewById(R.id.linkmanRemark);
		payPrice = (TextView) findViewById(R.id.pay_price);
		goodsLeft = (TextView) findViewById(R.id.goods_left);
		goodsRight = (TextView) findViewById(R.id.goods_right);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// Sizes the goods image as a square relative to screen width: width divided by 512/120
		// (about 4.27), minus the space_5dp dimension. For example, a 1080 px wide screen gives
		// 1080 / 4.267 = 253 px before that dimension is subtracted, used for both width and
		// height.
		float radio = 512f/120f;
		int w = (int)(dm.widthPixels/radio)-getResources().getDimensionPixelSize(R.dimen.space_5dp);
		ViewGroup.LayoutParams lp = goodsImg.getLayoutParams();
		lp.width = w;
		lp.height = w;
		goodsImg.setLayoutParams(lp);
	}

	@Override
	public void initListener() {
		save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps before the order has loaded do nothing.
				if (detail != null) {
					// The label lets the incomplete-info check break out of the whole switch, not
					// just the for loop, so nothing is submitted when any filled-in form is
					// incomplete.
					orderStatus:
					switch (detail.getOrderStatus()) {
					case 1:
						ToastUtil.toastShow(context, "您尚未支付订单,无法购买保险!");
						break;
					case 2:
						// Only paid orders (status 2) can add insurance. Blank forms are skipped,
						// an incomplete one aborts with a toast, and forms already bought on the
						// server are locked (not editable) and therefore not resent.
						list.clear();
						for (InsuranceInfo info : insuranceInfos) {
							if (!info.isEmpty()) {
								if (!info.available()) {
									ToastUtil.toastShow(context, "请完善保险信息!");
									// 信息不完整时不提交
									break orderStatus;
								} else if (info.isEditAble()) {
									list.add(info);
								}
							}
						}
						// With nothing new to submit, the tap does nothing; otherwise the new
						// holders are sent as a JSON array along with the order id.
						if (!list.isEmpty()) {
							String s = Tools.obj2Json(list);
							JRHTTPAPIService.addInsurance(s, detail
									.getOrderId(), new JrhttpRes() {
								@Override
								public void onJRHttpRequestFailure(
										Throwable t, int errorNo,
										String strMsg, String className) {
								}

								@Override
								public void responseResult(
										boolean isSuccess, String reqUrl,
										BasicRes res) {
									// Only status 2000 counts as success; it triggers an
									// order-list refresh broadcast and closes the page, while any
									// other result, and network failure, leaves the page open with
									// no message.
									if (isSuccess
											&& res.getStatusCode() == JRErrorCode.STATUS_2000
													.getValue()) {
										ToastUtil.toastShow(context, "您可在 我的订单 中查看保险信息!");
										IntentUtil
												.broadcastOrderFresh(context);
										finish();

									}
								}
							});
							break;
						}
						break;
					case 3:
						ToastUtil.toastShow(context, "您已取消订单,无法购买保险!");
						break;
					case 4:
						ToastUtil.toastShow(context, "您已申请退款,无法购买保险!");
						break;
					case 5:
						ToastUtil.toastShow(context, "您的订单已退款,无法购买保险!");
						break;
					case 6:
						ToastUtil.toastShow(context, "您已消费该商品,无法购买保险!");
						break;
					case 7:
						ToastUtil.toastShow(context, "您已消费该商品,无法购买保险!");
						break;
					}
				}
			}
		});
		goodsIntro.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Nothing to open until the detail has loaded.
				if (detail == null) {
					return;
				}
				// Jump type 14 opens the action detail page; any other value opens the store
				// detail page, both keyed by the goods id.
				if (detail.getJumpType() == 14) {
					IntentUtil.go2ActionDetail(context, detail.getGoodsId());
				} else {
					IntentUtil.go2StoreDetailOri(context, detail.getGoodsId());
				}
			}
		});
		goodsImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (detail == null) {
					return;
				}
				if (detail.getJumpType() == 14) {
					IntentUtil.go2ActionDetail(context, detail.getGoodsId());
				} else {
					IntentUtil.go2StoreDetailOri(context, detail.getGoodsId());
				}
			}
		});
		v_info.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (detail == null) {
					return;
				}
				// Opens the home page of the seller, identified by the buzId of the order.
				IntentUtil.go2HomePage(context, detail.getBuzId());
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
				if (detail == null) {
					return;
				}
				// Loads the seller's user record and, if it converts to a PersonalUser, opens a
				// chat with them; a missing user gives a toast, and a failed request only shows
				// the network error toast when the failure callback fires.
				JRHTTPAPIService.show(detail.getBuzId(), new JrhttpRes() {
					@Override
					public void onJRHttpRequestFailure(Throwable t,
							int errorNo, String strMsg, String className) {
						ToastUtil.toastShow(context,
								getResources().getString(R.string.error_net));
					}

					@Override
					public void responseResult(boolean isSuccess,
							String reqUrl, BasicRes res) {
						if (isSuccess) {
							ShowRes ress = (ShowRes) res;
							
							LocalUser user = ress.getUser();
							if (user == null) {
								ToastUtil.toastShow(context, "查询商家信息失败!");
							} else {
								PersonalUser personalUser = ObjectConver
										.localUser2PersonUser(user);
								if (personalUser != null) {
									IntentUtil.go2ChatPerson(context,
											personalUser);
								}
							}
						}
					}
				});
			}
		});
	}

	@Override
	public void onBackPressed() {
		// Selected only for a paid order that still has insurance slots left, as set in showUI. In
		// that case leaving is replaced by a confirmation alert whose text depends on whether any
		// complete, unsaved form exists; no super call happens here, so the activity stays open at
		// this point.
		if (save.isSelected()) {
			list.clear();
			for (InsuranceInfo info : insuranceInfos) {
				// Same filtering as the save button, but an incomplete form only shows a toast and
				// the scan continues, so the alert is still shown.
				if (!info.isEmpty()) {
					if (!info.available()) {
						ToastUtil.toastShow(context, "请完善保险信息!");
					} else if (info.isEditAble()) {
						list.add(info);
					}
				}
			}
			String msg = "您还没有 填写 保险信息,\n确定要离开吗?";
			if (!list.isEmpty()) {
				msg = "您还没有 保存 保险信息,\n确定要离开吗?";
			}
			AlertInsurance alert = new AlertInsurance(context);
			alert.setMessage(msg);
			alert.show();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 5 with RESULT_OK is handled here; the payment outcome is read from the
		// pay_result and error_msg extras.
		if (requestCode == 5 && resultCode == Activity.RESULT_OK) {
			String result = data.getStringExtra("pay_result");
			String errorMsg = data.getStringExtra("error_msg");
			data.getStringExtra("extra_msg");
			// "success" is not trusted on its own: the server is queried and only its pay status
			// decides whether the success page is shown.
			if("success".equals(result)){
				//支付状态还要给服务器二次确认(以服务器的状态为准)
				orderAsyStatus();
			}else {
				// Any result other than success gets a dialog; "fail" and unrecognised results
				// share the default tip, "cancel" and two "invalid" reasons get their own.
				// Confirming the dialog refreshes the order list and closes the page.
				String tip = "支付出现未知错误,您可到 我的订单 查看订单状态";
				
				if("fail".equals(result)){
					tip = "支付出现未知错误,您可到 我的订单 查看订单状态";
				}else if("cancel".equals(result)){
					tip = "您已取消当前订单,您可到 我的订单 继续后续操作";
				}else if("invalid".equals(result)){
					if (errorMsg.equals("wx_app_not_support")) {
						tip = "您的微信尚不支持支付,您可到 我的订单 继续后续操作";
					} else if (errorMsg.equals("wx_app_not_installed")) {
						tip = "您尚未安装微信,您可到 我的订单 继续后续操作";
					}
				}
                final MyDialog md = new MyDialog(context);
                md.setContent(tip).setContentTitle("提示").setOnPositiveClick("确定", new MyDialog.DialogClick() {
                    @Override
                    public void onClick() {
                        IntentUtil.broadcastOrderFresh(context);
                        finish();
                        md.dismiss();
                    }
                }).show();				
			}
			// Cleared after any handled payment result, re-enabling the pay button if the page is
			// still open.
			isPaying = false;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Must run on the main thread and after initComp, since it writes directly to the views found
	 * there; it is called once per load and appends insurance views without clearing earlier ones.
	 */
	private void showUI(final OrderDetail detail) {
		goodsDesc.setText(detail.getAmount() + "元(" + detail.getComboName() + ")x"
				+ detail.getGoodsCount());
		goodsName.setText(detail.getGoodsName());
		// goodsCount is a decimal string, and parseInt throws if it is not; zero or less skips the
		// insurance section entirely and leaves insuranceInfos unset.
		int size = Integer.parseInt(detail.getGoodsCount());
		List<InsuranceInfo> insuranceInfoList = null;
		if (size > 0) {
			insuranceInfos = new InsuranceInfo[size];
			insuranceInfoList = detail.getInsuranceInfoList();
			for (int i = 0; i < size; i++) { // 按商品数量创建保险信息对象
				insuranceInfos[i] = new InsuranceInfo();
				// Outside status 2 every form is read-only. In status 2 the first n forms, where n
				// is the size of the server's insurance list, are copied and locked, and the rest
				// stay as newly built. Example: 3 items with 1 insured gives slot 0 locked with
				// name and ID card, slots 1 and 2 open for entry.
				if (detail.getOrderStatus() != 2) { // 非消费中状态不可编辑
					insuranceInfos[i].setEditAble(false);
				} else {
					if (insuranceInfoList != null && i < insuranceInfoList.size()) { // 已购买的保险设为不可编辑
						InsuranceInfo insuranceInfo = insuranceInfoList.get(i);
						insuranceInfos[i].setEditAble(false);
						insuranceInfos[i].setIfIdCard(insuranceInfo.getIfIdCard());
						insuranceInfos[i].setIfName(insuranceInfo.getIfName());
					} 
				}
			}
			for (int i = 0; i < insuranceInfos.length; i++) {
				InsuranceInfoView view = new InsuranceInfoView(context);
				// Each view gets the whole array plus its own index, so edits made in a view land
				// in the shared insuranceInfos used by save and back.
				view.setInsuranceInfos(insuranceInfos, i);
				insurancesView.addView(view);
			}
			// The insurance section shows only when isSafe is 0.
			v_insurance.setVisibility(detail.getIsSafe() == 0 ? View.VISIBLE
					: View.GONE);
		}
		// Each status fills the same detail rows but differs in which rows are hidden, the status
		// and price labels, and which action buttons appear. Unrecognised statuses fall to default
		// and leave the views as laid out.
		switch (detail.getOrderStatus()) {
		case 1: // 待付款
			save.setSelected(false);
			orderNo.setText(detail.getOrderId());
			orderCreateTime.setText(detail.getOrderCreateTime());
			v_paytime.setVisibility(View.GONE);
			v_cancelTime.setVisibility(View.GONE);
			orderPrice.setText(detail.getTotalPrice() + "");
			// An order without a ticket id hides both the ticket id and discount rows; otherwise
			// both are filled.
			if(TextUtils.isEmpty(detail.getTicketId())){
				v_ticketId.setVisibility(View.GONE);
				v_ticketmoney.setVisibility(View.GONE);
			}else{
				orderSaleNo.setText(detail.getTicketId());
				orderSalePrice.setText(detail.getCutPrice() + "");
			}
			// Pay type 1 is labelled Alipay; every other value is labelled WeChat.
			if(detail.getPayType() == 1){
				payWay.setText("支付宝");
			}else {
				payWay.setText("微信");
			}
			goodsStatus.setText("待付款");
			// The seller avatar URL is BasicConfig.roomHead followed by the seller's buzId.
			ImageLoader.getInstance().displayImage(
					BasicConfig.roomHead + detail.getBuzId(), goodsHead,new HeadLoadingListener());
			ImageLoader.getInstance().displayImage(detail.getGoodsImgURL(),
					goodsImg, ImageOption.getInstance().getOption_main());
			goods_owner.setText(detail.getBuzNickName());
			orderConstacts.setText(detail.getContactName());
			orderTel.setText(detail.getPhone());
			orderRemark.setText(detail.getDesc());
			goodsIntro.setText(detail.getGoodsTime());
			goodsPriceTxt.setText("需付款");
			payPrice.setText(detail.getUnitPrice() + "");
			goodsLeft.setText("取消");
			goodsRight.setText("立即支付");
			goodsRight.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Payment starts only when no check is already pending and the order carries a
					// charge string; the flag is set before the asynchronous check so a second tap
					// is ignored.
					if (!isPaying && !TextUtils.isEmpty(detail.getChargeStr())) {
						isPaying = true;
						checkPayOrder(detail.getCharge(), detail.getChargeStr());
					}
				}
			});
			goodsLeft.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The result comes back to onJRHttpRequestSuccess with the CancelOrderRes
					// class name.
					CancelOrderReq cancelOrderReq = new CancelOrderReq(app,
							detail.getOrderId());
					JRHTTPAPIService.cancelOrder(MyOrderDetailActivity.this,
							cancelOrderReq);
				}
			});
			break;
		case 2: // 消费中
			if (insuranceInfoList == null) {
				save.setSelected(false);
			} else
            {
                // Insurance can still be added only when isSafe is 0 and fewer forms are on the
                // server than items bought, e.g. isSafe 0, 3 items, 1 insured gives true; a null
                // server list gives false.
                save.setSelected(detail.getIsSafe() == 0 && insuranceInfoList.size() != size);
            }
			orderNo.setText(detail.getOrderId());
			orderCreateTime.setText(detail.getOrderCreateTime());
			orderPayTime.setText(detail.getPayTime());
			v_cancelTime.setVisibility(View.GONE);
			orderPrice.setText(detail.getTotalPrice() + "");
			if(TextUtils.isEmpty(detail.getTicketId())){
				v_ticketmoney.setVisibility(View.GONE);
				v_ticketId.setVisibility(View.GONE);
			}else{
				orderSaleNo.setText(detail.getTicketId());
				orderSalePrice.setText(detail.getCutPrice() + "");
			}
			if(detail.getPayType() == 1){
				payWay.setText("支付宝");
			}else {
				payWay.setText("微信");
			}
			goodsStatus.setText("已付款");
			ImageLoader.getInstance().displayImage(
					BasicConfig.roomHead + detail.getBuzId(), goodsHead,new HeadLoadingListener());
			goods_owner.setText(detail.getBuzNickName());
			ImageLoader.getInstance().displayImage(detail.getGoodsImgURL(),
					goodsImg, ImageOption.getInstance().getOption_main());
			goodsIntro.setText(detail.getGoodsTime());
			goodsPriceTxt.setText("单价");
			payPrice.setText(detail.getUnitPrice() + "");
			orderConstacts.setText(detail.getContactName());
			orderTel.setText(detail.getPhone());
			orderRemark.setText(detail.getDesc());
			goodsLeft.setText("申请退款");
			goodsRight.setText("确认消费");
			// Confirming consumption reports back through the CancelOrderRes-style dispatch in
			// onJRHttpRequestSuccess, under ContainConsumeRes.
			goodsRight.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ContainConsumeReq containConsumeReq = new ContainConsumeReq(
							app, detail.getOrderId());
					JRHTTPAPIService.containConsume(MyOrderDetailActivity.this,
							containConsumeReq);
				}
			});
			goodsLeft.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					AlertGeneral general = new AlertGeneral(context);
					// The refund request is sent only from the alert's right button, with the
					// order's amount converted to a string.
					general.setRightClick(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							RefundReq refundReq = new RefundReq(app, detail
									.getOrderId(), detail.getAmount() + "");
							JRHTTPAPIService.refund(MyOrderDetailActivity.this,
									refundReq);
						}
					});

					general.show();
				}
			});
			break;
		case 3:
			save.setSelected(false);
			orderNo.setText(detail.getOrderId());
			orderCreateTime.setText(detail.getOrderCreateTime());
			orderPrice.setText(detail.getTotalPrice() + "");
			cancelTime.setText(detail.getCancelTime());
			// A cancelled order may or may not have been paid, so the pay-time row is shown only
			// when a pay time exists.
			if(TextUtils.isEmpty(detail.getPayTime())){
				v_paytime.setVisibility(View.GONE);
			}else{
				orderPayTime.setText(detail.getPayTime());
			}
			if(TextUtils.isEmpty(detail.getTicketId())){
				v_ticketmoney.setVisibility(View.GONE);
				v_ticketId.setVisibility(View.GONE);
			}else{
				orderSaleNo.setText(detail.getTicketId());
				orderSalePrice.setText(detail.getCutPrice() + "");
			}
			if(detail.getPayType() == 1){
				payWay.setText("支付宝");
			}else {
				payWay.setText("微信");
			}
			// A cancel reason equal to "无" shows the generic cancelled label; any other reason is
			// shown as the status text itself.
			if ("无".equals(detail.getCancelReason())) {
				goodsStatus.setText("已取消");
			} else {
				goodsStatus.setText(detail.getCancelReason());
			}
			ImageLoader.getInstance().displayImage(
					BasicConfig.roomHead + detail.getBuzId(), goodsHead,new HeadLoadingListener());
			goods_owner.setText(detail.getBuzNickName());
			ImageLoader.getInstance().displayImage(detail.getGoodsImgURL(),
					goodsImg, ImageOption.getInstance().getOption_main());
			goodsIntro.setText(detail.getGoodsTime());
			goodsPriceTxt.setText("实际付款");
			payPrice.setText(detail.getUnitPrice() + "");
			orderConstacts.setText(detail.getContactName());
			orderTel.setText(detail.getPhone());
			orderRemark.setText(detail.getDesc());
			goodsLeft.setVisibility(View.GONE);
			goodsRight.setVisibility(View.GONE);
			break;
		case 4: // 正在退款
			save.setSelected(false);
			orderNo.setText(detail.getOrderId());
			orderCreateTime.setText(detail.getOrderCreateTime());
			orderPayTime.setText(detail.getPayTime());
			v_cancelTime.setVisibility(View.GONE);
			orderPrice.setText(detail.getTotalPrice() + "");
			if(TextUtils.isEmpty(detail.getTicketId())){
				v_ticketmoney.setVisibility(View.GONE);
				v_ticketId.setVisibility(View.GONE);
			}else{
				orderSaleNo.setText(detail.getTicketId());
				orderSalePrice.setText(detail.getCutPrice() + "");
			}
			if(detail.getPayType() == 1){
				payWay.setText("支付宝");
			}else {
				payWay.setText("微信");
			}
			goodsStatus.setText("正在退款");
			ImageLoader.getInstance().displayImage(
					BasicConfig.roomHead + detail.getBuzId(), goodsHead,new HeadLoadingListener());
			goods_owner.setText(detail.getBuzNickName());
			ImageLoader.getInstance().displayImage(detail.getGoodsImgURL(),
					goodsImg, ImageOption.getInstance().getOption_main());
			goodsIntro.setText(detail.getGoodsTime());
			orderConstacts.setText(detail.getContactName());
			orderTel.setText(detail.getPhone());
			orderRemark.setText(detail.getDesc());
			goodsPriceTxt.setText("实际付款");
			payPrice.setText(detail.getUnitPrice() + "");
			goodsLeft.setVisibility(View.GONE);
			goodsRight.setVisibility(View.GONE);
			break;
		case 5: // 已退款
			save.setSelected(false);
			orderNo.setText(detail.getOrderId());
			orderCreateTime.setText(detail.getOrderCreateTime());
			orderPayTime.setText(detail.getPayTime());
			v_cancelTime.setVisibility(View.GONE);
			orderPrice.setText(detail.getTotalPrice() + "");
			if(TextUtils.isEmpty(detail.getTicketId())){
				v_ticketmoney.setVisibility(View.GONE);
				v_ticketId.setVisibility(View.GONE);
			}else{
				orderSaleNo.setText(detail.getTicketId());
				orderSalePrice.setText(detail.getCutPrice() + "");
			}
			if(detail.getPayType() == 1){
				payWay.setText("支付宝");
			}else {
				payWay.setText("微信");
			}
			ImageLoader.getInstance().displayImage(
					BasicConfig.roomHead + detail.getBuzId(), goodsHead,new HeadLoadingListener());
			goods_owner.setText(detail.getBuzNickName());
			ImageLoader.getInstance().displayImage(detail.getGoodsImgURL(),
					goodsImg, ImageOption.getInstance().getOption_main());
			goodsIntro.setText(detail.getGoodsTime());
			orderConstacts.setText(detail.getContactName());
			orderTel.setText(detail.getPhone());
			orderRemark.setText(detail.getDesc());
			goodsStatus.setText("已退款");
			goodsPriceTxt.setText("实际付款");
			payPrice.setText(detail.getUnitPrice() + "");
			goodsLeft.setVisibility(View.GONE);
			goodsRight.setVisibility(View.GONE);
			break;
		case 6: // 待评价
			save.setSelected(false);
			orderNo.setText(detail.getOrderId());
			orderCreateTime.setText(detail.getOrderCreateTime());
			orderPayTime.setText(detail.getPayTime());
			v_cancelTime.setVisibility(View.GONE);
			orderPrice.setText(detail.getTotalPrice() + "");
			if(TextUtils.isEmpty(detail.getTicketId())){
				v_ticketmoney.setVisibility(View.GONE);
				v_ticketId.setVisibility(View.GONE);
			}else{
				orderSaleNo.setText(detail.getTicketId());
				orderSalePrice.setText(detail.getCutPrice() + "");
			}
			if(detail.getPayType() == 1){
				payWay.setText("支付宝");
			}else {
				payWay.setText("微信");
			}
			ImageLoader.getInstance().displayImage(
					BasicConfig.roomHead + detail.getBuzId(), goodsHead,new HeadLoadingListener());
			goods_owner.setText(detail.getBuzNickName());
			ImageLoader.getInstance().displayImage(detail.getGoodsImgURL(),
					goodsImg, ImageOption.getInstance().getOption_main());
			goodsIntro.setText(detail.getGoodsTime());
			orderConstacts.setText(detail.getContactName());
			orderTel.setText(detail.getPhone());
			orderRemark.setText(detail.getDesc());
			goodsStatus.setText("待评价");
			goodsPriceTxt.setText("实际付款");
			payPrice.setText(detail.getUnitPrice() + "");
			goodsLeft.setVisibility(View.GONE);
			goodsRight.setText("立即评价");
			goodsRight.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Opens the review screen with the goods id as actid, the order id, and the
					// whole serializable order detail.
					startActivity(new Intent(MyOrderDetailActivity.this,
							NewClubComActivity.class).putExtra("actid",
							detail.getGoodsId()).putExtra("orderId",
							detail.getOrderId()).putExtra("orderDetail", detail));
				}
			});
			break;
		case 7: // 已完成
			save.setSelected(false);
			orderNo.setText(detail.getOrderId());
			orderCreateTime.setText(detail.getOrderCreateTime());
			orderPayTime.setText(detail.getPayTime());
			v_cancelTime.setVisibility(View.GONE);
			orderPrice.setText(detail.getTotalPrice() + "");
			if(TextUtils.isEmpty(detail.getTicketId())){
				v_ticketmoney.setVisibility(View.GONE);
				v_ticketId.setVisibility(View.GONE);
			}else{
				orderSaleNo.setText(detail.getTicketId());
				orderSalePrice.setText(detail.getCutPrice() + "");
			}
			if(detail.getPayType() == 1){
				payWay.setText("支付宝");
			}else {
				payWay.setText("微信");
			}
			ImageLoader.getInstance().displayImage(
					BasicConfig.roomHead + detail.getBuzId(), goodsHead,new HeadLoadingListener());
			goods_owner.setText(detail.getBuzNickName());
			ImageLoader.getInstance().displayImage(detail.getGoodsImgURL(),
					goodsImg, ImageOption.getInstance().getOption_main());
			goodsIntro.setText(detail.getGoodsTime());
			orderConstacts.setText(detail.getContactName());
			orderTel.setText(detail.getPhone());
			orderRemark.setText(detail.getDesc());
			goodsStatus.setText("已完成");
			goodsPriceTxt.setText("实际付款");
			payPrice.setText(detail.getUnitPrice() + "");
			goodsLeft.setVisibility(View.GONE);
			goodsRight.setVisibility(View.GONE);
			break;
		default:
			break;
		}
		// Posted after all views are filled so h's closeInput call runs 300 ms later.
		h.sendEmptyMessageDelayed(0, 300);
	}

	/**
	 * Asks the server whether the order identified by the charge's order number can still be paid.
	 * Status 2000 hands the charge string and package name to go2PayAction and leaves isPaying set
	 * until onActivityResult; any other status, an unsuccessful response or a network failure
	 * shows a toast and clears isPaying.
	 */
	private void checkPayOrder(final Charge charge, final String orderCharge) {
		JRHTTPAPIService.checkPayOrder(charge.getOrderNo(),
				new JrhttpRes() {
					@Override
					public void onJRHttpRequestFailure(Throwable t,
							int errorNo, String strMsg, String className) {
						ToastUtil.toastShow(context,
								getResources().getString(R.string.error_net));
						isPaying = false;
					}

					@Override
					public void responseResult(boolean isSuccess,
							String reqUrl, BasicRes ress) {
						if (isSuccess) {
							if (ress.getStatusCode() == JRErrorCode.STATUS_2000
									.getValue()) {
								IntentUtil.go2PayAction(activity,
										getPackageName(), orderCharge);
							} else {
								ToastUtil.toastShow(context,
										ress.getDiscribe());
								isPaying = false;
							}
						} else {
							ToastUtil.toastShow(context, getResources()
									.getString(R.string.error_net));
							isPaying = false;
						}
					}
				});
	}

	@Override
	public void initData() {

		// An order passed in the intent is shown at once; otherwise it is fetched by the trade_no
		// extra. If that fetch fails or is unsuccessful, detail stays null and the views keep
		// their layout defaults, which the null checks in the listeners allow for.
		detail = (OrderDetail) getIntent().getSerializableExtra("data");
		if (detail == null) {
			String tradeNo = getIntent().getStringExtra("trade_no");
			JRHTTPAPIService.orderDetail(tradeNo, new JrhttpRes() {
				@Override
				public void onJRHttpRequestFailure(Throwable t, int errorNo,
						String strMsg, String className) {
				}

				@Override
				public void responseResult(boolean isSuccess, String reqUrl,
						BasicRes res) {
					if (isSuccess) {
						OrderDetailRes ress = (OrderDetailRes) res;
						detail = ress.getOrderDetail();
						showUI(detail);
					}
				}
			});
		} else {
			showUI(detail);
		}
	}

	@Override
	public void onJRHttpRequestSuccess(String result, String className) {
		
	}
	/**
	 * Dispatches on the response class name. For each of refund, consume and cancel, status 2000
	 * refreshes the order list, toasts success and closes the page; the listed error codes toast
	 * the JRErrorCode name; anything else toasts a generic failure.
	 */
	@Override
	public void onJRHttpRequestSuccess(Object result, String className) {
		if (result == null || className == null) {
			return;
		}
		// Refund recognises codes 4816 and 4819, consume recognises 4816, 4817 and 4818, cancel
		// recognises only 4816.
		if (className.equals(RefundRes.class.getName())) {
			RefundRes res = (RefundRes) result;
			if (res != null
					&& res.getStatusCode() == JRErrorCode.STATUS_2000.getValue()) {
				IntentUtil.broadcastOrderFresh(context);
				ToastUtil.toastShow(context, "申请退款成功!");
				finish();
			} else if (res != null
					&& res.getStatusCode() == JRErrorCode.STATUS_4816.getValue()) {
				ToastUtil
						.toastShow(context, JRErrorCode.STATUS_4816.getName());
			} else if (res != null
					&& res.getStatusCode() == JRErrorCode.STATUS_4819.getValue()) {
				ToastUtil
						.toastShow(context, JRErrorCode.STATUS_4819.getName());
			}else {
				ToastUtil.toastShow(context, "申请退款失败!");
			}
		} else if (className.equals(ContainConsumeRes.class.getName())) {
			ContainConsumeRes res = (ContainConsumeRes) result;
			if (res != null
					&& res.getStatusCode() == JRErrorCode.STATUS_2000.getValue()) {
				IntentUtil.broadcastOrderFresh(context);
				ToastUtil.toastShow(context, "确认消费成功!");
				finish();
			} else if (res != null
					&& res.getStatusCode() == JRErrorCode.STATUS_4816.getValue()) {
				ToastUtil
						.toastShow(context, JRErrorCode.STATUS_4816.getName());
			} else if (res != null
					&& res.getStatusCode() == JRErrorCode.STATUS_4817.getValue()) {
				ToastUtil
						.toastShow(context, JRErrorCode.STATUS_4817.getName());
			} else if (res != null
					&& res.getStatusCode() == JRErrorCode.STATUS_4818.getValue()) {
				ToastUtil
						.toastShow(context, JRErrorCode.STATUS_4818.getName());
			}else {
				ToastUtil.toastShow(context, "确认消费失败!");
			}
		} else if (className.equals(CancelOrderRes.class.getName())) {
			CancelOrderRes res = (CancelOrderRes) result;
			if (res != null
					&& res.getStatusCode() == JRErrorCode.STATUS_2000.getValue()) {
				IntentUtil.broadcastOrderFresh(context);
				ToastUtil.toastShow(context, "取消订单成功!");
				finish();
			} else if (res != null
					&& res.getStatusCode() == JRErrorCode.STATUS_4816.getValue()) {
				ToastUtil
						.toastShow(context, JRErrorCode.STATUS_4816.getName());
			} else {
				ToastUtil.toastShow(context, "取消订单失败!");
			}
		}
	}

	@Override
	public void onJRHttpRequestFailure(Throwable t, int errorNo, String strMsg,
			String className) {
		// Toasts the failure for the same three request types; failures for any other class name
		// are ignored.
		if (className.equals(RefundRes.class.getName())) {
			ToastUtil.toastShow(context, "申请退款失败!");
		} else if (className.equals(ContainConsumeRes.class.getName())) {
			ToastUtil.toastShow(context, "确认消费失败!");
		} else if (className.equals(CancelOrderRes.class.getName())) {
			ToastUtil.toastShow(context, "取消订单失败!");
		}
	}

	/**
	 * Reads detail, so it is only reached after an order has loaded. Server pay status 1 leaves
	 * the page open with no message; any other value refreshes the order list, opens the
	 * pay-success page with the server's PayResult, the item count and the payment method label,
	 * and closes this page.
	 */
	private void orderAsyStatus() {
		JRHTTPAPIService.orderAsyStatus(detail.getOrderId(), 
				new JrhttpRes() {
					
					@Override
					public void onJRHttpRequestFailure(Throwable t, int errorNo,
							String strMsg, String className) {
					}
					
					@Override
					public void responseResult(boolean isSuccess, String reqUrl, BasicRes res) {
						// A wrong response type or a non-numeric goodsCount throws inside this
						// callback; the catch prints it and the page stays open.
						try {
							if (isSuccess) {
								AliPayOrderAsyStatusRes ress = (AliPayOrderAsyStatusRes) res;
								if(ress.getPayStatus() != 1){
									//刷新订单
									IntentUtil.broadcastOrderFresh(context);
									//跳转到支付成功界面
									PayResult payResult = ress.getPayResult();
									
									IntentUtil.go2PaySuccess(context, payResult, Integer.parseInt(detail.getGoodsCount()),detail.getPayType() == 1 ? "支付宝":"微信");
									finish();
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
		
	}

}
