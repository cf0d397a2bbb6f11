/*
 * Shows the summary of a finished payment and lets the buyer add insurance details before leaving.
 * initData reads the pay result from JRData and fills the order views. It also builds one
 * InsuranceInfo per slot and gives each InsuranceInfoView the whole array and its own index. The
 * save handler and onBackPressed later scan that same array. Save sends the complete, non-empty
 * entries as JSON with the trade number and closes the screen on status 2000. The other buttons
 * open a chat with the seller or the order detail.
 */
package cn.sh.scustom.janren.activity;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.mirilix.alisa.debug.ToastUtil;
import cn.mirilix.jr.model.ShowRes;
import cn.mirilix.jr.model.data.PayResult;
import cn.mirilix.jr.model.data.PersonalUser;
import cn.mirilix.jr.url.BasicRes;
import cn.sh.scustom.janren.BasicActivity;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.dao.InsuranceInfo;
import cn.sh.scustom.janren.data.JRData;
import cn.sh.scustom.janren.http.JRHTTPAPIService;
import cn.sh.scustom.janren.http.JrhttpRes;
import cn.sh.scustom.janren.image.ImageOption;
import cn.sh.scustom.janren.sqlite.ObjectConver;
import cn.sh.scustom.janren.tools.IntentUtil;
import cn.sh.scustom.janren.tools.JRErrorCode;
import cn.sh.scustom.janren.tools.Tools;
import cn.sh.scustom.janren.view.ActionbarView;
import cn.sh.scustom.janren.view.AlertInsurance;
import cn.sh.scustom.janren.view.InsuranceInfoView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class PaySuccessActivity extends BasicActivity {

	private ActionbarView actionbarView;
	private View save;
	private LinearLayout insurancesView;
	private View v_insurance;
	// ====================================================
	private ImageView goodsiv; // 商品图片
	private TextView goodsTitle; // 商品名称
	private TextView goodsSubTitle; // 商品描述

	private TextView linkmanName; // 姓名
	private TextView linkmanTel; // 电话
	private TextView linkmanRemark; // 备注

	// =====================================================
	private TextView sumMoney;// 总金额
	private TextView discountMoney;// 活动打折
	private TextView num;// 数量
	private TextView payWay;// 支付方式
	private TextView payMoney;// 实际支付金额

	private PayResult payResult;

	/**
	 * One slot per insured person. It is allocated in initData from the "value" extra, with a
	 * default of 1.
	 */
	private InsuranceInfo[] insuranceInfos;

	/**
	 * Scratch list that each save tap and each back press rebuild from the complete, non-empty
	 * entries of insuranceInfos.
	 */
	private List<InsuranceInfo> list = new ArrayList<InsuranceInfo>();

	@Override
	protected int getActivityLayoutId() {
		return R.layout.activity_pay_success;
	}

	@Override
	public void initComp() {
		v_insurance = findViewById(R.id.insurance);
		save = findViewById(R.id.save);
		insurancesView = (LinearLayout) findViewById(R.id.insurancesView);

		actionbarView = (ActionbarView) findViewById(R.id.actionbar);
		goodsiv = (ImageView) findViewById(R.id.goodsIv);
		goodsTitle = (TextView) findViewById(R.id.goodsTitle);
		goodsSubTitle = (TextView) findViewById(R.id.goodsSubTitle);
		linkmanName = (TextView) findViewById(R.id.linkmanName);
		linkmanTel = (TextView) findViewById(R.id.linkmanTel);
		linkmanRemark = (TextView) findViewById(R.id.linkmanRemark);
		sumMoney = (TextView) findViewById(R.id.summoney);
		discountMoney = (TextView) findViewById(R.id.discountMoney);
		num = (TextView) findViewById(R.id.num);
		payWay = (TextView) findViewById(R.id.payWay);
		payMoney = (TextView) findViewById(R.id.payMoney);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// Example: on a 1080-pixel-wide screen, 1080 / 4.266667 gives 253. Subtracting the pixel
		// size of R.dimen.space_5dp gives the side of the square product image.
		float radio = 4.266667F;
		int w = (int) (dm.widthPixels / radio)
				- getResources().getDimensionPixelSize(R.dimen.space_5dp);
		ViewGroup.LayoutParams lp = goodsiv.getLayoutParams();
		lp.width = w;
		lp.height = w;
		goodsiv.setLayoutParams(lp);
	}

	@Override
	public void initListener() {
		actionbarView.setRightOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		actionbarView.setLeftOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cleared first so that repeated taps do not send the same entry twice.
				list.clear();
				for (InsuranceInfo info : insuranceInfos) {
					// Untouched slots are skipped. The first filled but incomplete slot aborts the
					// whole save with a toast, so nothing is sent partially.
					if (!info.isEmpty()) {
						if (!info.available()) {
							ToastUtil.toastShow(context, "请完善保险信息!");
							return;
						}
						list.add(info);
					}
				}
				// When every slot is empty, the tap does nothing.
				if (!list.isEmpty()) {
					String s = Tools.obj2Json(list);
					// The insurance is tied to the order through its out_trade_no, so without a
					// pay result no request is made.
					if (payResult != null) {
						JRHTTPAPIService.addInsurance(s,
								payResult.getOut_trade_no(), new JrhttpRes() {
									@Override
									public void onJRHttpRequestFailure(
											Throwable t, int errorNo,
											String strMsg, String className) {
									}

									@Override
									public void responseResult(
											boolean isSuccess, String reqUrl,
											BasicRes result) {
										// Only a successful response with status 2000 shows the
										// notice, broadcasts an order refresh and finishes. Any
										// other outcome leaves the screen open.
										if (isSuccess
												&& result.getStatusCode() == JRErrorCode.STATUS_2000
														.getValue()) {
											ToastUtil
													.toastShow(context,
															"您可在 我的订单 中查看保险信息!");
											IntentUtil
													.broadcastOrderFresh(context);
											finish();
										}
									}
								});
					}
				}
			}
		});
		findViewById(R.id.chat).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Looks up the business user by buzId, then opens a person chat with the converted
				// user.
				if (payResult != null) {
					JRHTTPAPIService.show(payResult.getBuzId(),
							new JrhttpRes() {
								@Override
								public void onJRHttpRequestFailure(
										Throwable t, int errorNo, String strMsg,
										String className) {
									ToastUtil.toastShow(context, "网络出错了!");
								}

								@Override
								public void responseResult(boolean isSuccess,
										String reqUrl, BasicRes result) {
									if (isSuccess) {
										// The cast assumes this request always answers with a
										// ShowRes.
										ShowRes res = (ShowRes) result;
										PersonalUser pu = ObjectConver
												.localUser2PersonUser(res
														.getUser());
										// If the conversion yields null, no chat is opened.
										if (pu != null) {
											IntentUtil.go2ChatPerson(context,
													pu);
										}
									}
								}
							});
				}

			}
		});
		findViewById(R.id.checkOrder).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// A null payResult or a failing navigation is caught and reported. The
						// activity finishes in both cases.
						try {
							IntentUtil.go2MyOrderDetail(context,
									payResult.getOut_trade_no());
						} catch (Exception e) {
							e.printStackTrace();
							ToastUtil.toastShow(context, "查询出错了,您也可到我的订单查看详情!");
						}
						finish();
					}
				});
	}

	@Override
	public void initData() {
		payResult = JRData.getInstance().getPayResult();
		// Without the extra, a single insurance form is shown.
		int size = getIntent().getIntExtra("value", 1);
		insuranceInfos = new InsuranceInfo[size];
		for (int i = 0; i < size; i++) {
			insuranceInfos[i] = new InsuranceInfo();
		}
		for (int i = 0; i < insuranceInfos.length; i++) {
			InsuranceInfoView view = new InsuranceInfoView(context);
			view.setInsuranceInfos(insuranceInfos, i);
			insurancesView.addView(view);
		}

		if (payResult != null) {
			// An isSafe value of 0 means insurance is needed, so the insurance section is shown.
			// Any other value hides it.
			v_insurance.setVisibility(payResult.getIsSafe() == 0 ? View.VISIBLE
					: View.GONE);
			ImageLoader.getInstance().displayImage(payResult.getGoodsImgURL(),
					goodsiv, ImageOption.getInstance().getOptions_pics());
			goodsTitle.setText(payResult.getGoodsName());
			goodsSubTitle.setText(payResult.getSubject());
			// Money fields are shown as the RMB string, a space, then the raw value.
			discountMoney.setText(getResources().getString(R.string.RMB) + " "
					+ payResult.getDiscount());
			linkmanName.setText(payResult.getContactName());
			linkmanTel.setText(payResult.getPhone());
			linkmanRemark.setText(payResult.getGoodsDesc());
			num.setText(payResult.getQuanity());
			payMoney.setText(getResources().getString(R.string.RMB) + " "
					+ payResult.getTotal_fee());
			payWay.setText(getIntent().getStringExtra("pay_way"));
			sumMoney.setText(getResources().getString(R.string.RMB) + " "
					+ payResult.getTotalPrice());
		}
	}

	@Override
	public void onBackPressed() {
		// While insurance is needed, back never leaves directly; it only shows the confirmation
		// dialog. Incomplete entries also raise a toast, but the dialog is still shown.
		if (payResult != null && payResult.getIsSafe() == 0) {// 需要保险
			list.clear();
			for (InsuranceInfo info : insuranceInfos) {
				if (!info.isEmpty()) {
					if (!info.available()) {
						ToastUtil.toastShow(context, "请完善保险信息!");
					} else {
						list.add(info);
					}
				}
			}
			String msg = "您还没有 填写 保险信息,\n确定要离开吗?";
			// Complete entries exist but have not been sent, so the message asks about unsaved
			// rather than unfilled data.
			if (!list.isEmpty()) {
				msg = "您还没有 保存 保险信息,\n确定要离开吗?";
			}
			final AlertInsurance alert = new AlertInsurance(context);
			alert.setMessage(msg);
			alert.show();

		} else {
			super.onBackPressed();
		}
	}
}
