/*
 * Shows one goods item's detail page. The top area holds an image carousel and a StoreDetailView,
 * the bottom area holds a StoreDetailInfoFragment, and a ScrollViewContainer moves between the
 * two. initData reads the goods id and preview flag, then starts a detail request, an intro
 * request and a browse report. A successful detail response fills res, which the share, consult
 * and buy buttons need. A successful intro response creates bottomFragment. The two responses can
 * arrive in either order, so isShow is applied both when the fragment is created and, if it
 * already exists, when the detail arrives. The detail/info tab views and the fragment's
 * storeChnage callback keep the two tabs' selection in step.
 */
package cn.sh.scustom.janren.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.mirilix.alisa.debug.ToastUtil;
import cn.mirilix.jr.model.GoodsDetailRes;
import cn.mirilix.jr.model.GoodsIntroRes;
import cn.mirilix.jr.model.data.PersonalUser;
import cn.mirilix.jr.url.BasicConfig;
import cn.mirilix.jr.url.BasicRes;
import cn.sh.scustom.janren.BasicActivity;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.fragment.StoreDetailInfoFragment;
import cn.sh.scustom.janren.http.JRHTTPAPIService;
import cn.sh.scustom.janren.http.JrhttpRes;
import cn.sh.scustom.janren.popup.PopupShare;
import cn.sh.scustom.janren.sqlite.ObjectConver;
import cn.sh.scustom.janren.tools.DisplayUtil;
import cn.sh.scustom.janren.tools.IntentUtil;
import cn.sh.scustom.janren.tools.JRErrorCode;
import cn.sh.scustom.janren.view.ADCarouselView;
import cn.sh.scustom.janren.view.StoreDetailView;
import cn.sh.scustom.janren.widget.scrollviewcontainer.ImpSVContainer;
import cn.sh.scustom.janren.widget.scrollviewcontainer.ScrollViewContainer;

import com.nostra13.universalimageloader.core.ImageLoader;

public class StoreDetailActivity extends BasicActivity implements StoreDetailView.ImpStoreDetail,
        StoreDetailInfoFragment.ImpStoreDetailChnage {

    private MyApplication app;

    private RelativeLayout vTitle;

    private LinearLayout loadingLayout;

    private ScrollViewContainer container;

    private StoreDetailInfoFragment bottomFragment;

    private LinearLayout vTop;
    private LinearLayout vBottom;

    private View radios;
    private View detail;
    private View info;
    private TextView title;

    private String goodsId;
    private String preview;
    private TextView share;

    private TextView zixun;

    private LinearLayout svBottom;

    private PopupShare ppShare;

    /**
     * Set true when the container reports state 1 and false on state 2; while true, Back dismisses
     * the share popup or scrolls up instead of leaving.
     */
    private boolean backFlag = false;

    private View buy;

    /**
     * Stays null until the detail request succeeds with status 2000, so every button handler
     * checks it first and shows a wait message when it is missing.
     */
    private GoodsDetailRes res;

    private View previewAction;

    /**
     * Starts at 1, so a fragment created before the detail arrives is told not to show member
     * content until the detail says otherwise.
     */
    int isShow = 1;

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_store_detail;
    }

    @Override
    public void initComp() {
        ppShare = new PopupShare(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        title = (TextView) findViewById(R.id.store_detail_title);
        radios = findViewById(R.id.store_detail_radios);
        detail = findViewById(R.id.store_detail_info_detail);
        info = findViewById(R.id.store_detail_info_info);
        share = (TextView) findViewById(R.id.store_detail_share);
        previewAction = findViewById(R.id.previewaction);

        app = MyApplication.getInstance();
        container = (ScrollViewContainer) findViewById(R.id.scrollviewContainer);
        vTop = (LinearLayout) findViewById(R.id.v_scrollviewTop);
        vTitle = (RelativeLayout) findViewById(R.id.detail_headview);
        vBottom = (LinearLayout) findViewById(R.id.v_scrollviewBottom);
        svBottom = (LinearLayout) findViewById(R.id.scrollviewBottom);
        loadingLayout = (LinearLayout) findViewById(R.id.frg_jianrenlist_loading);
        zixun = (TextView) findViewById(R.id.zixun);
        buy = findViewById(R.id.buy);

        // The usable height is the screen minus the action bar and the notification bar, e.g. 1920
        // - 168 - 72 = 1680 px.
        int maxHeight = DisplayUtil.getScreenHeight(context) - DisplayUtil.getActionbarHeight(context)
                - DisplayUtil.getNotifybarHeight(context);
        // The reserved height is the shopchat drawable plus four 10dp spaces. With a 120 px
        // drawable and 30 px per 10dp that gives 120 + 120 = 240, so the bottom area gets 1680 -
        // 240 = 1440 px.
        int reservedHeight = DisplayUtil.getDrawableHeight(context, R.drawable.shopchat)
                + DisplayUtil.getDimenSize(context, R.dimen.space_10dp) * 4;

        ViewGroup.LayoutParams lp = vBottom.getLayoutParams();
        lp.height = maxHeight - reservedHeight;
        vBottom.setLayoutParams(lp);
        // The detail tab starts selected, so the check after the intro loads normally finds it
        // selected and skips its own setChecks(0).
        detail.setSelected(true);
    }

    @Override
    public void onBackPressed() {
        // The on-screen back button also routes here. When backFlag is set, an open share popup is
        // closed first, and only otherwise does the container scroll back up.
        if (!backFlag) {
            super.onBackPressed();
        } else {
            if (ppShare != null && ppShare.isShowing()) {
                ppShare.dismiss();
            } else {
                container.move2Up();
            }
        }
    }

    @Override
    public void initListener() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        container.setImpSVContainer(new ImpSVContainer() {
            @Override
            public void goMoveBeforeState(int state) {

            }

            @SuppressWarnings("deprecation")
            @Override
            public void goMoveAfterState(int state) {

                // State 1 shows the tab radios and hides the title and share button; state 2
                // reverses this; any other state changes nothing.
                if (state == 1) {
                    backFlag = true;
                    radios.setVisibility(View.VISIBLE);
                    title.setVisibility(View.GONE);
                    share.setVisibility(View.GONE);
                } else if (state == 2) {
                    backFlag = false;
                    radios.setVisibility(View.GONE);
                    title.setVisibility(View.VISIBLE);
                    share.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public boolean isPullState() {
                return false;

            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Sharing needs the loaded detail for the name, intro and first image.
                if (res == null) {
                    ToastUtil.toastShow(context, "正获取数据,请稍候");
                    return;
                }

                if (ppShare == null) {
                    ppShare = new PopupShare(context, ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                }

                // The image is the disk-cache file of the first image URL, or null when the goods
                // has no images. The link is BasicConfig.appurl followed by
                // "/goodsServices/goodsShare/" and the goods id.
                ppShare.setShareData(1, res.getGoodsName(), res.getGoodsIntro(), res.getImgURLs() != null && res.getImgURLs().size() > 0 ? ImageLoader.getInstance()
                        .getDiskCache().get(res.getImgURLs().get(0)) : null, BasicConfig.appurl + "/goodsServices/" + "goodsShare/" + goodsId);

                ppShare.showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
            }
        });

        zixun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A user who is not logged in is sent to login. Otherwise the seller info in res
                // is converted to a PersonalUser to open a chat. A failed conversion closes the
                // page, and missing seller info only shows an error.
                if (MyApplication.getInstance().isLogin()) {
                    if (res == null) {
                        ToastUtil.toastShow(context, "正在获取商品数据,请稍候...");
                        return;
                    }

                    if (res.getBuzInfo() != null) {
                        PersonalUser u = ObjectConver.buz2PersonalUser(res.getBuzInfo());
                        if (u == null) {
                            ToastUtil.toastShow(context, "问错了,请重新打开尝试!");
                            finish();
                            return;
                        }

                        IntentUtil.go2ChatPerson(context, u);
                    } else {
                        ToastUtil.toastShow(context, "获取商品数据出错,请返回后尝试重新进入!");
                    }

                } else {
                    IntentUtil.go2Login(context);
                }

            }
        });

        detail.setOnClickListener(new View.OnClickListener() {

            @SuppressWarnings("deprecation")
            @Override
            public void onClick(View v) {

                // Tab clicks do nothing until bottomFragment exists, so the tab selection never
                // runs ahead of the fragment's content.
                if (!detail.isSelected()) {
                    if (bottomFragment != null) {
                        bottomFragment.setChecks(0);
                        detail.setSelected(true);
                        info.setSelected(false);
                    }
                }

            }
        });

        info.setOnClickListener(new View.OnClickListener() {

            @SuppressWarnings("deprecation")
            @Override
            public void onClick(View v) {

                if (!info.isSelected()) {
                    if (bottomFragment != null) {
                        bottomFragment.setChecks(1);
                        detail.setSelected(false);
                        info.setSelected(true);
                    }
                }

            }
        });

        buy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (res == null) {
                    ToastUtil.toastShow(context, "正在获取商品数据,请稍候...");
                    return;
                }

                // Booking is allowed only when ifCanBook equals 1.
                if (res.getIfCanBook() != 1) {
                    ToastUtil.toastShow(context, "该商品目前不可预订");
                    return;
                }

                // The icon stays an empty string when the goods has no images.
                String icon = "";
                if (res.getImgURLs() != null && res.getImgURLs().size() > 0) {
                    icon = res.getImgURLs().get(0);

                }

                // Seller info is required because its id is the first argument of the order
                // screen.
                if (res.getBuzInfo() == null) {
                    ToastUtil.toastShow(context, "获取商品数据出错,请返回后尝试重新进入!");
                    return;
                }

                // isSafe == 0 is passed as true and any other value as false.
                IntentUtil.go2GoodsOrder(context, res.getBuzInfo().getBuzId(), goodsId, res.getGoodsName(),
                        res.getGoodsIntro(), icon, res.getIsShowTickets(), res.getIsSafe() == 0 ? true : false, 1, "");

            }
        });
    }

    @Override
    public void initData() {
        goodsId = getIntent().getStringExtra("actid");
        preview = getIntent().getStringExtra("preview");

        // Preview "0" hides the buy button. "1", empty or missing clears preview, so requests
        // carry no preview value, and shows the preview marker. Any other value is sent unchanged
        // with buy left visible.
        if (TextUtils.equals("0", preview)) {
            buy.setVisibility(View.INVISIBLE);
        } else if (TextUtils.equals("1", preview) || TextUtils.isEmpty(preview)) {
            // 请求时不带preview参数,并显示预览标识
            preview = "";
            previewAction.setVisibility(View.VISIBLE);
        }

        // The two requests run independently, so their callbacks can arrive in either order.
        goodsDetail();

        goodsIntro();

        // The browse report has no callback, so its outcome does not affect the page.
        JRHTTPAPIService.browseGoods(goodsId);
    }

    private void goodsDetail() {
        JRHTTPAPIService.goodsDetail(goodsId, preview, new JrhttpRes() {

            @Override
            public void onJRHttpRequestFailure(Throwable t, int errorNo, String strMsg, String className) {
                loadingLayout.setVisibility(View.GONE);
                ToastUtil.toastShow(context, getResources().getString(R.string.error_net));
            }

            @Override
            public void responseResult(boolean isSuccess, String reqUrl, BasicRes ress) {

                // The loading view is hidden on every outcome of the detail request.
                loadingLayout.setVisibility(View.GONE);

                if (isSuccess) {
                    // A non-2000 status shows the server's description and closes the page, while
                    // a network failure only shows a toast and stays.
                    if (ress.getStatusCode() == JRErrorCode.STATUS_2000.getValue()) {
                        res = (GoodsDetailRes) ress;

                        if (res != null && res.getStatusCode() == JRErrorCode.STATUS_2000.getValue()) {
                            ADCarouselView jrAdView = new ADCarouselView(context);
                            jrAdView.setURLDatas(res.getImgURLs());
                            jrAdView.setPointWidth(getResources().getDimensionPixelOffset(R.dimen.space_9dp));
                            vTitle.addView(jrAdView);

                            StoreDetailView sv = new StoreDetailView(context, res, goodsId, StoreDetailActivity.this);
                            isShow = res.getIsShow();

                            // This covers the case where the intro arrived first. isShow 1 maps to
                            // false, and any other value maps to true.
                            if (bottomFragment != null)
                                bottomFragment.setIsShowMember(isShow == 1 ? false : true);

                            vTop.addView(sv);
                        }

                    } else {
                        ToastUtil.toastShow(context, ress.getDiscribe());
                        finish();
                    }
                } else {
                    ToastUtil.toastShow(context, getResources().getString(R.string.error_net));
                }

            }
        });
    }

    private void goodsIntro() {
        JRHTTPAPIService.goodsIntro(goodsId, preview, new JrhttpRes() {

            @Override
            public void onJRHttpRequestFailure(Throwable t, int errorNo, String strMsg, String className) {
                try {
                    ToastUtil.toastShow(context, getResources().getString(R.string.error_net));
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
                
            }

            @Override
            public void responseResult(boolean isSuccess, String reqUrl, BasicRes ress) {
                try {
                    if (isSuccess) {
                        if (ress.getStatusCode() == JRErrorCode.STATUS_2000.getValue()) {
                            GoodsIntroRes res = (GoodsIntroRes) ress;
                            if (res != null && res.getStatusCode() == JRErrorCode.STATUS_2000.getValue()) {
                                // It uses the same mapping as the detail callback: isShow other
                                // than 1 shows member content. If the detail has not arrived yet,
                                // isShow is still 1 here.
                                bottomFragment = StoreDetailInfoFragment.getInstance(res, isShow != 1 ? true : false);
                                bottomFragment.setCallback(StoreDetailActivity.this);
                                try {
                                    // A failing commit is caught and printed, and the tab check
                                    // below still runs.
                                    getSupportFragmentManager().beginTransaction()
                                            .add(R.id.v_scrollviewBottom, bottomFragment).commitAllowingStateLoss();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // This re-selects the detail tab if the user switched tabs before
                                // the fragment existed.
                                if (!detail.isSelected()) {
                                    if (bottomFragment != null) {
                                        bottomFragment.setChecks(0);
                                        detail.setSelected(true);
                                        info.setSelected(false);
                                    }
                                }
                            }
                        } else {
                            ToastUtil.toastShow(context, ress.getDiscribe());
                        }
                    } else {
                        ToastUtil.toastShow(context, getResources().getString(R.string.error_net));
                    }
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
                
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (ppShare != null && ppShare.getTencent() != null) {
        }
    }

    @Override
    public void move2Down() {
        container.move2Down();
    }

    @Override
    public void move2Up() {
        container.move2Up();
    }

    @SuppressWarnings("deprecation")
    @Override
    public void storeChnage(int position) {
        // Position 0 selects the detail tab and 1 selects the info tab; other positions are
        // ignored. Unlike the tab clicks, this only updates the tab views and does not call
        // setChecks.
        if (position == 0) {
            if (!detail.isSelected()) {
                detail.setSelected(true);
                info.setSelected(false);
            }
        } else if (position == 1) {
            if (!info.isSelected()) {
                detail.setSelected(false);
                info.setSelected(true);
            }
        }
    }
}
