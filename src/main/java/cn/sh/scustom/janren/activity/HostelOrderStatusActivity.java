/*
 * Shows one hotel order and drives its pay, dial, comment and open-hotel actions. The order comes
 * either as a HotelOrderVo in the "value" extra or as an order id String, which getOrderDetail
 * fetches; both paths end in freshUI, which stores the order in object and hoId and sets the views
 * for its status. Paying first checks the order with the server, then starts payment, whose result
 * comes back through onActivityResult to sync the status and refetch. The isRun and isPaying flags
 * keep a second fetch or payment from starting while one is pending, and pull-to-refresh reuses
 * getOrderDetail with the hoId stored earlier.
 */
package cn.sh.scustom.janren.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.mirilix.alisa.debug.ToastUtil;
import cn.mirilix.jr.model.GetOrderDetailRes;
import cn.mirilix.jr.model.data.Charge;
import cn.mirilix.jr.model.data.HotelOrderVo;
import cn.mirilix.jr.url.BasicRes;
import cn.sh.scustom.janren.BasicActivity;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.http.JRHTTPAPIService;
import cn.sh.scustom.janren.http.JrhttpRes;
import cn.sh.scustom.janren.tools.IntentUtil;
import cn.sh.scustom.janren.tools.JRErrorCode;
import cn.sh.scustom.janren.tools.PermissionUtil;
import cn.sh.scustom.janren.tools.TimeUtil;
import cn.sh.scustom.janren.view.ActionbarView;
import cn.sh.scustom.janren.widget.SlidingLayout;

import java.io.Serializable;
import java.text.ParseException;

public class HostelOrderStatusActivity extends BasicActivity {
    private ActionbarView actionbar;//标题栏
    private View v_hostel;
    private TextView orderStatus, orderDes, payTip, cancelAble, cancleAbleTip;//订单状态,描述,金额提示;是否可取消,取消提示
    private TextView hostelName, hostelAddress;//酒店基本信息
    private TextView orderId, orderMan, orderTel, orderRoom;//订单ID,联系人,联系电话,房型
    private TextView stayTime;//住店时间
    private TextView payPrice;//待付金额;实际支付;退款金额
    private TextView tip;//提示
    private View tel;
    private View v_tel;
    private TextView pay;//左侧支付按钮
    private View v_pay;//支付按钮
    private View line;
    private View toComment,v_comment;//评论
    /**
     * Epoch milliseconds parsed from the order's check-in and check-out strings in freshUI; they
     * stay at their previous value (0 at first) when parsing fails.
     */
    private long lIntime = 0, lOuttime = 0;//入住时间,退房时间
    private ProgressDialog pd;//进度框
    /**
     * Set only by freshUI, so it is null until the first order is shown; the hotel click handler
     * checks for null before using it.
     */
    private HotelOrderVo object;//订单详情
    private String hoId;//订单ID
    /**
     * Set when a detail request starts and cleared in both callbacks, so pull-to-refresh calls
     * made during a pending request are dropped.
     */
    private boolean isRun;//是否正在获取
    private SlidingLayout slidingLayout;//滑动
    /**
     * Set on pay click and cleared on a failed order check or after a payment result returns, so
     * repeated taps start only one payment.
     */
    private boolean isPaying;//是否正在支付

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_hostel_order_status;
    }

    @Override
    protected void initComp() {
        // One dialog shared by every detail fetch; each fetch shows it and both of its callbacks
        // dismiss it.
        pd = new ProgressDialog(context);
        pd.setMessage("请稍候...");
        slidingLayout = (SlidingLayout) findViewById(R.id.slidingLayout);
        v_hostel = findViewById(R.id.v_hostel);
        v_pay = findViewById(R.id.v_pay);

        pay = (TextView) findViewById(R.id.pay);
        actionbar = (ActionbarView) findViewById(R.id.actionbar);
        orderStatus = (TextView) findViewById(R.id.orderStatus);
        orderDes = (TextView) findViewById(R.id.orderDes);
        payTip = (TextView) findViewById(R.id.payTip);
        cancelAble = (TextView) findViewById(R.id.cancelAble);
        cancleAbleTip = (TextView) findViewById(R.id.cancleAbleTip);

        hostelName = (TextView) findViewById(R.id.hostelName);
        hostelAddress = (TextView) findViewById(R.id.hostelAddress);

        orderId = (TextView) findViewById(R.id.orderId);
        orderMan = (TextView) findViewById(R.id.orderMan);
        orderTel = (TextView) findViewById(R.id.orderTel);
        orderRoom = (TextView) findViewById(R.id.orderRoom);

        stayTime = (TextView) findViewById(R.id.stayTime);

        tip = (TextView) findViewById(R.id.tip);

        tel = findViewById(R.id.tel);
        payPrice = (TextView) findViewById(R.id.payPrice);

        toComment = findViewById(R.id.comment);
        v_comment = findViewById(R.id.v_comment);
        line = findViewById(R.id.line);

        v_tel = findViewById(R.id.v_tel);
        v_hostel = findViewById(R.id.v_hostel);
    }

    @Override
    protected void initListener() {
        // Pull-to-refresh refetches the order identified by the current hoId.
        slidingLayout.setGesureSlidingListener(new SlidingLayout.GesureSlidingListener() {
            @Override
            public void onRefresh() {
                getOrderDetail();
            }
        });
        v_hostel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (object != null) {
                    // Opens the hotel page with a stay from now until 24 * 60 * 60 * 1000 =
                    // 86,400,000 ms (one day) later.
                    IntentUtil.go2Hostel(context, object.gethId(), System.currentTimeMillis(), System.currentTimeMillis() + 24 * 60 * 60 * 1000);
                }
            }
        });
        actionbar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //评论
        toComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentUtil.go2HostelCom(context, object);
            }
        });
        //拨打电话
        v_tel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // From Android 6.0 (M) the call permission is requested at runtime and the answer
                // arrives in onRequestPermissionsResult; on older versions it is granted at
                // install, so the dialer opens at once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    PermissionUtil.getInstance().permission(activity);
                } else {
                    afterPermission();
                }
            }
        });
        //付款
        v_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is cleared again only by checkHostelPayOrder's failure paths or by
                // onActivityResult.
                if (!isPaying) {
                    isPaying = true;
                    checkHostelPayOrder(object.getHoCharge());//检查订单
                }
            }
        });
    }

    @Override
    protected void initData() {
        //正常进入
        Serializable object = getIntent().getSerializableExtra("value");
        // A HotelOrderVo extra is rendered directly with no network call; a String extra is an
        // order id that must be fetched first.
        if (object != null && object instanceof HotelOrderVo) {
            freshUI((HotelOrderVo) object);
        } else if (object != null && object instanceof String) {//点推送进入
            hoId = (String) object;
            getOrderDetail();//获取订单详情
        }
    }

    //拨打电话之后的操作
    private void afterPermission() {
        // The number is the hotel phone that freshUI stored as the tel view's tag; the dialer
        // opens only when CALL_PHONE is granted.
        final Intent in = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel.getTag()));
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            startActivity(in);
        }
    }

    /**
     * 跟Activity的权限申请相关的都在这个方法有回调
     *
     * @param requestCode  申请权限请求的特征码
     * @param permissions  申请的权限
     * @param grantResults 申请的权限返回的授权结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the first result is read; an empty result array, as when the request is cancelled,
        // is treated as a denial.
        if (grantResults != null && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                afterPermission();//拨打电话后的操作
            } else {
                ToastUtil.toastShow(context, "拨打电话尚未通过授权!");
            }
        } else {
            ToastUtil.toastShow(context, "拨打电话尚未通过授权!");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 5 with RESULT_OK is handled as a payment result; any other code or
        // result code changes nothing, including isPaying.
        if (requestCode == 5) {//支付操作
            if (resultCode == RESULT_OK) {
                String result = data.getStringExtra("pay_result");
                String errorMsg = data.getStringExtra("error_msg"); // 错误信息
                String extraMsg = data.getStringExtra("extra_msg"); // 额外信息
                if (object != null) {
                    // A "success" result syncs the order with status 1; every other result,
                    // including fail, cancel and invalid, syncs with status 2.
                    if ("success".equals(result)) {//支付成功,同步订单,同时刷新
                        orderAsyStatus(object.getHoCharge().getOrderNo(), 1);
                    } else {
                        if ("fail".equals(result) || "cancel".equals(result)) {//支付失败

                        } else if ("invalid".equals(result)) {//支付软件不存在
                            if (errorMsg.equals("wx_app_not_support")) {//微信不支持
                            } else if (errorMsg.equals("wx_app_not_installed")) {//无微信应用

                            }
                        }
                        //同步订单,同时刷新
                        orderAsyStatus(object.getHoCharge().getOrderNo(), 2);
                    }
                    // Cleared only when an order is loaded, since it sits inside the null check.
                    isPaying = false;
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        try {
            // unregisterReceiver throws if the receiver is not registered; the catch lets
            // super.onDestroy still run.
            unregisterReceiver(close);//关闭页面广播
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    //支付成功或失败后,同步订单和刷新操作
    private void orderAsyStatus(String orderId, int resultStatus) {
        // Refetches this order, broadcasts an order-list refresh and a hostel-order close, then
        // reports the payment outcome to the server with no callback, so the sync reply is
        // ignored.
        getOrderDetail();
        IntentUtil.broadcastOrderFresh(context);
        IntentUtil.broadcastHostelOrderClose(context);
        JRHTTPAPIService.orderHostelSynStatus(orderId, resultStatus, null);
    }

    /**
     * 获取订单详情
     */
    private void getOrderDetail() {
        // Calls made while a fetch is pending return at once without showing the dialog again.
        if (!isRun) {
            isRun = true;
            pd.show();
            JRHTTPAPIService.getOrderDetail(hoId, new JrhttpRes() {
                @Override
                public void onJRHttpRequestFailure(Throwable t, int errorNo, String strMsg, String className) {
                    isRun = false;
                    pd.dismiss();
                    ToastUtil.toastShow(context, getString(R.string.error_net));
                }

                @Override
                public void responseResult(boolean isSuccess, String reqUrl, BasicRes ress) {
                    if (isSuccess) {
                        // Only status 2000 counts as success; any other status shows the server's
                        // description and leaves the screen unchanged.
                        if (ress.getStatusCode() == JRErrorCode.STATUS_2000.getValue()) {
                            GetOrderDetailRes res = (GetOrderDetailRes) ress;
                            HotelOrderVo object = res.getObject();
                            freshUI(object);
                        } else {
                            ToastUtil.toastShow(context, ress.getDiscribe());
                        }
                    } else {
                        ToastUtil.toastShow(context, getString(R.string.error_net));
                    }
                    // Reached on every response path, so the dialog closes and refresh is
                    // re-enabled even after an error.
                    isRun = false;
                    pd.dismiss();
                }
            });
        }
    }

    //检查订单
    private void checkHostelPayOrder(Charge charge) {
        // The server validates the order number before payment; on status 2000 the payment screen
        // is launched with the order's charge string, and isPaying stays true until
        // onActivityResult clears it.
        JRHTTPAPIService.checkOrder(charge.getOrderNo(), new JrhttpRes() {
            @Override
            public void onJRHttpRequestFailure(Throwable t, int errorNo, String strMsg, String className) {
                isPaying = false;
                ToastUtil.toastShow(context, getResources().getString(R.string.error_net));
            }

            @Override
            public void responseResult(boolean isSuccess, String reqUrl, BasicRes ress) {
                if (isSuccess) {
                    if (ress.getStatusCode() == JRErrorCode.STATUS_2000.getValue()) {
                        IntentUtil.go2PayAction(activity, getPackageName(), object.getChargeStr());//钱包
                    } else {
                        isPaying = false;
                        ToastUtil.toastShow(context, ress.getDiscribe());
                    }
                } else {
                    isPaying = false;
                    ToastUtil.toastShow(context, getResources().getString(R.string.error_net));
                }
            }
        });
    }

    /**
     * 刷新界面
     *
     * @param object
     */
    private void freshUI(HotelOrderVo object) {
        // Keeping hoId here means later refreshes refetch this same order, even when the screen
        // was opened with a full HotelOrderVo.
        this.object = object;
        hoId = object.getHoId();

        hostelName.setText(object.gethName());
        hostelAddress.setText(object.gethAddress());

        orderId.setText(object.getHoId());
        orderMan.setText(object.getHoContactName());
        orderTel.setText(object.getHoPhone());
        // Stored as a tag so afterPermission can build the dial URI later without holding the
        // order.
        tel.setTag(object.gethTel());
        orderRoom.setText(object.getHtName());

        String inTime = object.getJoinDate();
        String outTime = object.getOutDate();

        actionbar.setMidTxt(object.gethName());

        // Dates arrive as "yyyy-MM-dd HH:mm:ss" and are shown as month and day only ("MM月dd日"); on
        // a parse error the raw string is shown unchanged.
        try {//YYYY-MM-dd HH:mm:ss
            lIntime = TimeUtil.string2Long(inTime, "yyyy-MM-dd HH:mm:ss");
            inTime = TimeUtil.long2String(lIntime, "MM月dd日");

        } catch (ParseException e) {
            e.printStackTrace();
        }
        try {//YYYY-MM-dd HH:mm:ss
            lOuttime = TimeUtil.string2Long(outTime, "yyyy-MM-dd HH:mm:ss");
            outTime = TimeUtil.long2String(lOuttime, "MM月dd日");

        } catch (ParseException e) {
            e.printStackTrace();
        }
        stayTime.setText(inTime + " ~ " + outTime);
        // The arrival tip uses the reformatted check-in day.
        tip.setText(inTime + " 17:00点前到店,如晚到请提前联系酒店");

        // Status 1 shows the pay bar with the final price; 2 and 3 hide it; 6 and 7 show the
        // refund amount; 4 shows the comment entry. Statuses 4 to 8 leave the pay bar's visibility
        // as it was, and an unknown status changes none of the status views.
        int status = object.getHoStatus();
        switch (status) {
            case 1:// 1待付款;
                v_pay.setVisibility(View.VISIBLE);//pay
                orderStatus.setText("待付款");
                pay.setText("￥" + object.getHoFinalPrice());
                orderDes.setText(object.getHoStatusDescribe());
                payPrice.setText(object.getHoAmount() + "");
                payTip.setText("待付金额");
                v_comment.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
                break;
            case 2:// 2等待确认;
                v_pay.setVisibility(View.GONE);
                orderStatus.setText("等待确认");
                orderDes.setText(object.getHoStatusDescribe());
                payPrice.setText(object.getHoAmount() + "");
                payTip.setText("实际支付");
                v_comment.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
                break;
            case 3:// 3预订成功;
                v_pay.setVisibility(View.GONE);
                orderStatus.setText("预订成功");
                orderDes.setText(object.getHoStatusDescribe());
                payPrice.setText(object.getHoAmount() + "");
                payTip.setText("实际支付");
                v_comment.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
                break;
            case 4:// 4已离店; 订单完成
                orderStatus.setText("已离店");
                orderDes.setText(object.getHoStatusDescribe());
                payPrice.setText(object.getHoAmount() + "");
                payTip.setText("实际支付");
                v_comment.setVisibility(View.VISIBLE);
                line.setVisibility(View.VISIBLE);
                // Commenting is enabled only when getHoIsComment() returns 0; any other value
                // disables the button.
                toComment.setEnabled(object.getHoIsComment() == 0 ? true : false);
                break;
            case 5://5订单关闭
                orderStatus.setText("订单关闭");
                orderDes.setText(object.getHoStatusDescribe());
                payPrice.setText(object.getHoAmount() + "");
                payTip.setText("订单金额");
                v_comment.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
                break;
            case 6://6退款中
                orderStatus.setText("退款中");
                orderDes.setText(object.getHoStatusDescribe());
                // Refund statuses show the refunded amount rather than the order amount.
                payPrice.setText(object.getHoRefundAmount() + "");
                payTip.setText("退款金额");
                v_comment.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
                break;
            case 7:// 7已退款;
                orderStatus.setText("已退款");
                orderDes.setText(object.getHoStatusDescribe());
                payPrice.setText(object.getHoRefundAmount() + "");
                payTip.setText("退款金额");
                v_comment.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
                break;
            case 8:// 8订单关闭;
                orderStatus.setText("订单关闭");
                payPrice.setText(object.getHoAmount() + "");
                if (TextUtils.isEmpty(object.getHoRefundTime())) {
                    orderDes.setText(object.getHoStatusDescribe());
                } else {
                    orderDes.setText(object.getHoStatusDescribe());
                }
                payTip.setText("已退款");
                v_comment.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 广播,关闭activity
     */
    private BroadcastReceiver close = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the "action_hostel_order_close" action closes the screen; other intents
            // delivered to this receiver are ignored.
            if ("action_hostel_order_close".equals(intent.getAction())) {
                finish();
            }
        }
    };
}
