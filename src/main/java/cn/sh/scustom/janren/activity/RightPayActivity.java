/*
 * Shows one VIP goods item, lets the user pick a payment channel, creates an order on the server
 * and hands the returned charge to the payment flow, then handles the payment result. initData
 * reads the goods id and title from the launching intent, and getVipInfo fills `object` and the
 * text views. The pay button builds the order from `object` and keeps the response's `charge`.
 * onActivityResult then uses that charge's order number to query the payment status, or shows a
 * dialog explaining the outcome. `object`, `charge`, `goodsId` and `isPaying` are the state shared
 * between these callbacks.
 */
package cn.sh.scustom.janren.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.mirilix.alisa.debug.ToastUtil;
import cn.mirilix.jr.model.CreateBuyVipOrderRes;
import cn.mirilix.jr.model.GetPingPlusPayStatusRes;
import cn.mirilix.jr.model.GetVipInfoRes;
import cn.mirilix.jr.model.data.BuyVipGoodsVo;
import cn.mirilix.jr.model.data.Charge;
import cn.mirilix.jr.url.BasicRes;
import cn.sh.scustom.janren.BasicActivity;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.http.JRHTTPAPIService;
import cn.sh.scustom.janren.http.JrhttpRes;
import cn.sh.scustom.janren.tools.IntentUtil;
import cn.sh.scustom.janren.tools.JRErrorCode;
import cn.sh.scustom.janren.view.ActionbarView;
import cn.sh.scustom.janren.widget.MyDialog;

public class RightPayActivity extends BasicActivity {

    private ActionbarView actionbarView;
    /**
     * 时间
     */
    private TextView time;
    /**
     * 会员标题
     */
    private TextView king;
    /**
     * 描述
     */
    private TextView des;
    /**
     * Channel selectors whose selected state decides the payment channel; clicking one clears the
     * other, so at most one is selected at a time.
     */
    private View zhifubao, weixin;
    private TextView pay;
    /**
     * Filled from a successful order response and read in onActivityResult for the order number;
     * while it is still null, even a "success" result takes the dialog branch.
     */
    private Charge charge;
    /**
     * 邦定商品id
     */
    private String goodsId;
    /**
     * Goods details from getVipInfo; null until that request returns status 2000, and while null
     * the pay button only shows the network error toast.
     */
    private BuyVipGoodsVo object;

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_rightpay;
    }

    @Override
    protected void initComp() {
        actionbarView = (ActionbarView) findViewById(R.id.actionbar);
        time = (TextView) findViewById(R.id.time);
        king = (TextView) findViewById(R.id.king);
        zhifubao = findViewById(R.id.zhifubao);
        weixin = findViewById(R.id.wxzhifu);
        pay = (TextView) findViewById(R.id.pay);
        des = (TextView) findViewById(R.id.des);
    }

    @Override
    protected void initListener() {
        actionbarView.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Selecting one channel deselects the other, so that the pay click sees a single choice.
        zhifubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zhifubao.setSelected(true);
                weixin.setSelected(false);
            }
        });
        weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zhifubao.setSelected(false);
                weixin.setSelected(true);
            }
        });
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (object != null) {
                    // "alipay" only when the zhifubao view is selected; every other case,
                    // including neither view ever being tapped, sends "wx".
                    String channel = null;
                    if (zhifubao.isSelected()) {
                        channel = "alipay";
                    } else {
                        channel = "wx";
                    }
                    // Duration, price and goods name come from the loaded goods details, and
                    // goodsId comes from the intent extra.
                    JRHTTPAPIService.createBuyVipOrder(object.getLongTime(), channel, object.getPrice(), goodsId, object.getGoodsName(), new JrhttpRes() {
                        @Override
                        public void onJRHttpRequestFailure(Throwable t, int errorNo, String strMsg,
                                                           String className) {
                            ToastUtil.toastShow(context, getResources().getString(R.string.error_net));
                            // The "freshright" broadcast goes out on failure too, so listeners
                            // refresh whether or not the order was created.
                            sendBroadcast(new Intent("freshright"));
                        }

                        @Override
                        public void responseResult(boolean isSuccess, String reqUrl,
                                                   BasicRes ress) {
                            // Sent before any status check, so every response, good or bad,
                            // triggers the refresh.
                            sendBroadcast(new Intent("freshright"));
                            if (isSuccess) {
                                if (ress.getStatusCode() == JRErrorCode.STATUS_2000.getValue()) {
                                    //获取支付凭据成功
                                    CreateBuyVipOrderRes res = (CreateBuyVipOrderRes) ress;
                                    // The object string is what go2PayAction receives; the
                                    // separate Charge is kept only for its order number after
                                    // payment.
                                    String orderCharge = res.getObject();
                                    charge = res.getCharge();
                                    if (orderCharge != null) {
                                        IntentUtil.go2PayAction(activity, getPackageName(), orderCharge);
                                    } else {
                                        // No charge string means no payment step follows, so the
                                        // paying flag is cleared here.
                                        isPaying = false;
                                    }
                                } else {
                                    // For these seven status codes the server's own description is
                                    // shown; any other code gets a generic message with the
                                    // number, e.g. status 5000 shows "网络请求出错了! 5000".
                                    if (ress.getStatusCode() == JRErrorCode.STATUS_4815.getValue() ||
                                            ress.getStatusCode() == JRErrorCode.STATUS_4814.getValue() ||
                                            ress.getStatusCode() == JRErrorCode.STATUS_4813.getValue() ||
                                            ress.getStatusCode() == JRErrorCode.STATUS_4812.getValue() ||
                                            ress.getStatusCode() == JRErrorCode.STATUS_4809.getValue() ||
                                            ress.getStatusCode() == JRErrorCode.STATUS_4810.getValue() ||
                                            ress.getStatusCode() == JRErrorCode.STATUS_4811.getValue()
                                            ) {
                                        ToastUtil.toastShow(context, ress.getDiscribe());
                                    } else {
                                        ToastUtil.toastShow(context, "网络请求出错了! " + ress.getStatusCode());
                                    }
                                    isPaying = false;
                                }
                            } else {
                                ToastUtil.toastShow(context, getResources().getString(R.string.error_net));
                                isPaying = false;
                            }
                        }
                    });
                } else {
                    ToastUtil.toastShow(context, getResources().getString(R.string.error_net));
                }
            }
        });
    }


    @Override
    protected void initData() {
        // The "id" extra is both the goods id used for the info request and the one later sent
        // with the order.
        goodsId = getIntent().getStringExtra("id");
        String title = getIntent().getStringExtra("title");
        actionbarView.setMidTxt(title);
        getVipInfo(goodsId);
    }

    /**
     * Cleared to false whenever an order attempt ends without handing off to payment, and again
     * after a payment result is handled.
     */
    private boolean isPaying;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 5 with RESULT_OK is handled; any other result only reaches the
        // superclass.
        if (requestCode == 5 && resultCode == Activity.RESULT_OK) {
            String result = data.getStringExtra("pay_result");
            /* 处理返回值
             * 返回值说明
             * "success" - 支付成功
             * "fail"    - 支付失败
             * "cancel"  - 取消支付
             * "invalid" - 支付插件未安装或其他客户端异常
            */
            String errorMsg = data.getStringExtra("error_msg"); // 错误信息
            String extraMsg = data.getStringExtra("extra_msg"); // 额外信息
            // The default tip covers "fail", any unrecognised result, and "invalid" with an error
            // message other than the two checked below.
            String tip="支付出现未知错误";
            // Only a success with a known charge goes on to the server status query, with no
            // dialog; every other outcome ends in the dialog.
            if ("success".equals(result) && charge != null) {
                //支付成功更新服务器端支付状态
                getPingPlusPayStatus(charge.getOrderNo());
            } else {
                if ("fail".equals(result)) {
                    //支付失败
                    tip = "支付出现未知错误";
                } else if ("cancel".equals(result)) {
                    //取消支付
                    tip = "您已取消支付";
                } else if ("invalid".equals(result)) {
                    // For "invalid", two error_msg values get specific tips about the WeChat app;
                    // others keep the default.
                    if (errorMsg.equals("wx_app_not_support")) {
                            tip = "您的微信尚不支持支付";
                    } else if (errorMsg.equals("wx_app_not_installed")) {
                        tip = "您尚未安装微信";
                    }
                }
                // The order list is told to refresh, and the dialog's confirm button closes this
                // screen.
                IntentUtil.broadcastOrderFresh(context);
                final MyDialog md = new MyDialog(context);
                md.setContent(tip).setContentTitle("提示").
                        setOnPositiveClick("确定", new MyDialog.DialogClick() {
                            @Override
                            public void onClick() {
                                RightPayActivity.this.finish();
                                md.dismiss();
                            }
                        })
                        .show();
            }
            // Reset after either branch, whether the status query started or the dialog was shown.
            isPaying = false;
        }
    }

    /**
     * 获取权限信息
     */
    private void getVipInfo(String goodsId) {
        // On status 2000 this stores the goods details and fills description, title, end time
        // wrapped in 【】 and the pay label, e.g. price 30 gives "立即付款:" + the RMB string + "30".
        JRHTTPAPIService.getVipInfo(goodsId, new JrhttpRes() {
            @Override
            public void onJRHttpRequestFailure(Throwable t, int errorNo, String strMsg, String className) {
                ToastUtil.toastShow(context, getResources().getString(R.string.error_net));
            }

            @Override
            public void responseResult(boolean isSuccess, String reqUrl, BasicRes ress) {
                if (isSuccess) {
                    if (ress.getStatusCode() == JRErrorCode.STATUS_2000.getValue()) {
                        GetVipInfoRes res = (GetVipInfoRes) ress;
                        object = res.getObject();
                        des.setText(object.getDesc());
                        king.setText(object.getGoodsName());
                        time.setText("【" + object.getNewEndTime() + "】");
                        pay.setText("立即付款:" + getResources().getString(R.string.RMB) + object.getPrice());
                    } else {
                        // A non-2000 status leaves `object` null, so later pay clicks only toast.
                        ToastUtil.toastShow(context, ress.getDiscribe());
                    }
                } else {
                    ToastUtil.toastShow(context, getResources().getString(R.string.error_net));
                }
            }
        });
    }


    /**
     * 查询支付状态
     */
    private void getPingPlusPayStatus(String orderNo) {
        //修改订单状态
        JRHTTPAPIService.getPingPlusPayStatus(orderNo, new JrhttpRes() {
            // A failed status query gives the user no feedback.
            @Override
            public void onJRHttpRequestFailure(Throwable t, int errorNo, String strMsg,
                                               String className) {

            }

            @Override
            public void responseResult(boolean isSuccess, String reqUrl,
                                       BasicRes ress) {
                if (isSuccess) {
                    // Only a non-2000 status produces visible output, the server description as a
                    // toast.
                    if (ress.getStatusCode() == JRErrorCode.STATUS_2000.getValue()) {
                        GetPingPlusPayStatusRes res = (GetPingPlusPayStatusRes) ress;
                    } else {
                        ToastUtil.toastShow(context, ress.getDiscribe());
                    }
                }
            }
        });
    }

}
