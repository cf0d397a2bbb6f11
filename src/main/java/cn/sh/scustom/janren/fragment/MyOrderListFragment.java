/*
 * Lists the user's orders of one type in a pull-to-refresh list and drives paying for an unpaid
 * order again. The adapter calls back getOrderPay with either an ordinary order or a hostel order;
 * the fragment stores it in item or order, checks the order with the server and opens the pay
 * screen. The payment result comes back through onActivityResult, which shows a tip and reports
 * the outcome through orderAsyStatus. orderAsyStatus picks the hostel path or the ordinary path by
 * which of the two fields is set. A row tap clears both fields and opens the detail screen for
 * that row.
 */
package cn.sh.scustom.janren.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.mirilix.alisa.debug.ToastUtil;
import cn.mirilix.jr.model.AliPayOrderAsyStatusRes;
import cn.mirilix.jr.model.data.Charge;
import cn.mirilix.jr.model.data.HostelAct;
import cn.mirilix.jr.model.data.HotelOrderVo;
import cn.mirilix.jr.model.data.OrderDetail;
import cn.mirilix.jr.model.data.PayResult;
import cn.mirilix.jr.url.BasicRes;
import cn.sh.scustom.janren.CacheFragment;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.adapter.order.MyOrderAdapter;
import cn.sh.scustom.janren.http.JRHTTPAPIService;
import cn.sh.scustom.janren.http.JrhttpRes;
import cn.sh.scustom.janren.tools.IntentUtil;
import cn.sh.scustom.janren.tools.JRErrorCode;
import cn.sh.scustom.janren.view.NullView;
import cn.sh.scustom.janren.widget.MyDialog;
import cn.sh.scustom.janren.widget.NewsPullToRefreshListView_circle;
import cn.sh.scustom.janren.widget.NewsRefreshListener;

public class MyOrderListFragment extends CacheFragment implements MyOrderAdapter.ImpOrderPay {
    private NewsPullToRefreshListView_circle listView;
    private MyOrderAdapter adapter;
    /**
     * Order type passed to getInstance; it is read in onCreate and handed to the adapter.
     */
    private int currentType;
    /** 空白提示 */
    private NullView head;

    /**
     * Ordinary order waiting for payment. getOrderPay sets exactly one of item and order and
     * clears the other, and a row tap clears both. onActivityResult and orderAsyStatus branch on
     * which one is non-null.
     */
    private OrderDetail item;
    private HotelOrderVo order;

    public static MyOrderListFragment getInstance(int type) {
        MyOrderListFragment fragment = new MyOrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so currentType is already set when the base class's creation
        // step runs.
        currentType = getArguments().getInt("type");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_myorder_list;
    }

    @Override
    protected void initComp() {
        listView = (NewsPullToRefreshListView_circle) findViewById(R.id.myorder_listView);
        // The adapter gets this fragment as its ImpOrderPay, so its pay actions come back to the
        // two getOrderPay methods.
        adapter = new MyOrderAdapter(activity, currentType, this, listView);
        head = new NullView(context);
        head.setNullTip("你没有相关订单~");
        listView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        listView.setOnRefreshListener(new NewsRefreshListener() {

            @Override
            public void onRefresh() {
                if (adapter != null) {
                    adapter.init();
                }
            }

            @Override
            public void onGetDown() {
                if (adapter != null) {
                    adapter.nextPage();
                }
            }

            @Override
            public void onFreshComplate() {
                // The empty-list header is removed first and added back only when the adapter has
                // no rows, so at most one copy is attached. For example, a refresh that loads 0
                // orders leaves the tip shown, and one that loads 3 hides it.
                listView.removeHeaderView(head);
                if (adapter == null || adapter.getCount() <= 0)
                    listView.addHeaderView(head, null, false);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap clears both pending orders. A pay check still in flight then does not open
                // the pay screen, and a later result finds neither field set.
                item = null;
                order = null;
                // Header views such as the empty-list tip shift list positions, so their count is
                // subtracted to get the adapter index. With one header, position 1 maps to item 0.
                HostelAct ha = adapter.getItem(
                        position - listView.getHeaderViewsCount());
                // 103: 非民宿订单
                if (ha.getActType() == 103) {
                    IntentUtil.go2MyOrderDetail(context, ha.getOrderDetail());
                } else {
                    IntentUtil.go2HostelOrderStatus(context, ha.getHotelOrderVo());
                }
            }
        });

    }

    @Override
    protected void initData() {
        // Puts the list in its refreshing state and has the adapter load from the start when the
        // data is first set up.
        listView.forceFresh();
        adapter.init();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 5) {
            if (resultCode == Activity.RESULT_OK) {
                String result = data.getStringExtra("pay_result");
                String errorMsg = data.getStringExtra("error_msg"); // 错误信息
                data.getStringExtra("extra_msg");
                // Only a "success" result with a pending order reports state 1. Otherwise a tip
                // dialog is shown: "fail" reports 3, and "cancel" and "invalid" report 2. Any
                // other value, or "success" with both fields null, shows the default tip and
                // reports nothing.
                if ((item != null || order != null) && "success".equals(result)) {
                    orderAsyStatus(1);
                } else {
                    String tip = "支付出现未知错误,您可到 我的订单 查看订单状态";
                    if ("fail".equals(result)) {
                        tip = "支付出现未知错误,您可到 我的订单 查看订单状态";
                        orderAsyStatus(3);
                    } else if ("cancel".equals(result)) {
                        // The cancel wording differs between a hostel order (held in order) and an
                        // ordinary one.
                        if (order != null) {
                            tip = "您已取消当前支付,您可到 我的订单 继续后续操作";
                        } else {
                            tip = "您已取消当前订单,您可到 我的订单 继续后续操作";
                        }
                        orderAsyStatus(2);
                    } else if ("invalid".equals(result)) {
                        /** 微信客户端未安装或微信版本不支持 */
                        if (errorMsg.equals("wx_app_not_support")) {
                            tip = "您的微信尚不支持支付,您可到 我的订单 继续后续操作";
                        } else if (errorMsg.equals("wx_app_not_installed")) {
                            tip = "您尚未安装微信,您可到 我的订单 继续后续操作";
                        }
                        orderAsyStatus(2);
                    }
                    final MyDialog md = new MyDialog(context);
                    md.setContent(tip).setContentTitle("提示").setOnPositiveClick("确定", new MyDialog.DialogClick() {

                        @Override
                        public void onClick() {
                            md.dismiss();
                        }
                    }).show();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        if (adapter != null) {
            // Gives the adapter its own teardown call before the fragment's.
            adapter.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * 监测支付订单状态。
     */
    private void orderAsyStatus(int state) {
        // A hostel order takes precedence; with neither field set, nothing is sent.
        if (order != null) {
            orderHostelSynStatus(state);
        } else if (item != null) {
            JRHTTPAPIService.orderAsyStatus(item.getOrderId(), new JrhttpRes() {

                @Override
                public void responseResult(boolean isSuccess, String reqUrl, BasicRes res) {
                    if (isSuccess) {
                        try {
                            AliPayOrderAsyStatusRes ress = (AliPayOrderAsyStatusRes) res;
                            // Pay status 2 opens the success screen; any other status only sends
                            // the order-refresh broadcast.
                            if (ress.getPayStatus() == 2) {
                                PayResult payResult = ress.getPayResult();
                                IntentUtil.broadcastOrderFresh(context);
                                // If the goods count fails to parse, the catch below ends the
                                // handler after the broadcast has already been sent, so no success
                                // screen opens. Pay type 1 gives the Alipay label and any other
                                // value gives the WeChat label.
                                IntentUtil.go2PaySuccess(context, payResult,
                                        Integer.parseInt(item.getGoodsCount()),
                                        item.getPayType() == 1 ? "支付宝" : "微信");
                            } else {
                                IntentUtil.broadcastOrderFresh(context);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onJRHttpRequestFailure(Throwable t, int errorNo, String strMsg, String className) {
                    // A request failure only tells the user where to look up the order's state;
                    // item and order keep their values.
                    final MyDialog md = new MyDialog(context);
                    md.setContent("网络发生错误,您可到 我的订单 查看订单支付状态").setContentTitle("提示")
                            .setOnPositiveClick("确定", new MyDialog.DialogClick() {

                                @Override
                                public void onClick() {
                                    md.dismiss();
                                }
                            }).show();
                }

            });
        }

    }

    /**
     * 民宿订单单独同步支付结果。
     * 
     * @param state
     *            支付结果（成功/失败/取消）
     */
    private void orderHostelSynStatus(int state) {
        // Reports state for the hostel order's id. Both callbacks are empty, so the user sees
        // nothing from this call whatever the server answers.
        JRHTTPAPIService.orderHostelSynStatus(order.getHoId(), state, new JrhttpRes() {

            @Override
            public void responseResult(boolean isSuccess, String reqUrl, BasicRes ress) {
            }

            @Override
            public void onJRHttpRequestFailure(Throwable t, int errorNo, String strMsg, String className) {

            }
        });

    }

    @Override
    public void getOrderPay(OrderDetail item) {
        // Setting item and clearing order sends a later payment result down the ordinary-order
        // path.
        this.item = item;
        order = null;
        checkPayOrder(item.getCharge());
    }

    private void checkPayOrder(Charge charge) {
        // Checks the charge's order number with the server. Only status 2000 leads to the pay
        // screen; another status shows the server's description, and a failed request shows the
        // network-error text.
        JRHTTPAPIService.checkPayOrder(charge.getOrderNo(), new JrhttpRes() {

            @Override
            public void responseResult(boolean isSuccess, String reqUrl, BasicRes ress) {
                if (isSuccess) {
                    if (ress.getStatusCode() == JRErrorCode.STATUS_2000.getValue()) {
                        // The charge string is read from the field when the response arrives. If a
                        // newer getOrderPay call has replaced item by then, the newer one is used.
                        // If a row tap has cleared it, the pay screen does not open.
                        if (MyOrderListFragment.this.item != null) {
                            IntentUtil.go2PayAction(MyOrderListFragment.this, activity.getPackageName(),
                                    MyOrderListFragment.this.item.getChargeStr());
                        }
                    } else {
                        ToastUtil.toastShow(context, ress.getDiscribe());
                    }
                } else {
                    ToastUtil.toastShow(context, context.getResources().getString(R.string.error_net));
                }
            }

            @Override
            public void onJRHttpRequestFailure(Throwable t, int errorNo, String strMsg, String className) {
                ToastUtil.toastShow(context, context.getResources().getString(R.string.error_net));
            }

        });
    }

    @Override
    public void getOrderPay(HotelOrderVo order) {
        // The reverse of the ordinary case: order is set and item is cleared, so results take the
        // hostel path.
        item = null;
        this.order = order;
        checkHostelPayOrder(order.getHoCharge());
    }

    private void checkHostelPayOrder(Charge charge) {
        // Hostel orders are checked through checkOrder rather than checkPayOrder. Otherwise the
        // flow matches checkPayOrder, and the charge string is again read from the field on
        // response. If a row tap has cleared it, the pay screen does not open.
        JRHTTPAPIService.checkOrder(charge.getOrderNo(), new JrhttpRes() {

            @Override
            public void responseResult(boolean isSuccess, String reqUrl, BasicRes ress) {
                if (isSuccess) {
                    if (ress.getStatusCode() == JRErrorCode.STATUS_2000.getValue()) {
                        if (MyOrderListFragment.this.order != null) {
                            IntentUtil.go2PayAction(MyOrderListFragment.this, activity.getPackageName(),
                                    MyOrderListFragment.this.order.getChargeStr());
                        }
                    } else {
                        ToastUtil.toastShow(context, ress.getDiscribe());
                    }
                } else {
                    ToastUtil.toastShow(context, context.getResources().getString(R.string.error_net));
                }
            }

            @Override
            public void onJRHttpRequestFailure(Throwable t, int errorNo, String strMsg, String className) {
                ToastUtil.toastShow(context, context.getResources().getString(R.string.error_net));
            }

        });
    }

}
