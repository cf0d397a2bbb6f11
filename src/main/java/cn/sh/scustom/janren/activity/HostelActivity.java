/*
 * Shows one hostel: it reads the hostel id and stay dates from the launching intent, fetches the
 * hotel details, then fetches the room list for those dates and builds a list with a header view
 * and a room adapter. The two requests run one after the other, because getHotelInfo calls
 * getHouseList only after a successful, non-null hotel response. Both share one progress dialog
 * and the fields hId, lInTime and lOutTime. A result on request code 22 replaces the dates and
 * reruns the chain, which rebuilds the header and adapter. The action bar fades in as the list
 * scrolls, and its right button shares the loaded hotel.
 */
package cn.sh.scustom.janren.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import cn.mirilix.alisa.debug.ToastUtil;
import cn.mirilix.jr.model.GetHotelInfoRes;
import cn.mirilix.jr.model.GetHouseListRes;
import cn.mirilix.jr.model.data.HotelVo;
import cn.mirilix.jr.model.data.HouseVo;
import cn.mirilix.jr.url.BasicConfig;
import cn.mirilix.jr.url.BasicRes;
import cn.sh.scustom.janren.BasicActivity;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.adapter.HostelRoomAdapter;
import cn.sh.scustom.janren.http.JRHTTPAPIService;
import cn.sh.scustom.janren.http.JrhttpRes;
import cn.sh.scustom.janren.imp.AlphaBack;
import cn.sh.scustom.janren.popup.PopupShare;
import cn.sh.scustom.janren.tools.JRErrorCode;
import cn.sh.scustom.janren.tools.TimeUtil;
import cn.sh.scustom.janren.view.ActionbarView;
import cn.sh.scustom.janren.view.HeadHostel;
import cn.sh.scustom.janren.widget.AlphaListView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.text.ParseException;
import java.util.List;

public class HostelActivity extends BasicActivity {

    private ActionbarView actionbarView;
    private AlphaListView listview;

    /**
     * Hostel id from the "value" extra, used by both requests and by the share link.
     */
    private String        hId;
    /**
     * Set only in getHouseList, so it stays null until the hotel request succeeds; the share
     * button checks for that.
     */
    private HotelVo       hotelVo;
    /**
     * Check-in and check-out in milliseconds, formatted as yyyy-MM-dd before each request.
     */
    private long          lInTime;
    private long          lOutTime;
    private ProgressDialog pd;
    /**
     * Header of the current list, replaced on each successful room-list load; permission results
     * are forwarded to it.
     */
    private HeadHostel    head;

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_hostel;
    }

    @Override
    protected void initComp() {
        actionbarView = (ActionbarView) findViewById(R.id.actionbar);
        listview = (AlphaListView) findViewById(R.id.listview);

        pd = new ProgressDialog(context);
        // Touching outside cannot dismiss the dialog; only a cancel such as the back key can, and
        // its listener then finishes the activity.
        pd.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initListener() {
        actionbarView.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        actionbarView.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // nothing to share until the hotel data has loaded
                if (hotelVo == null) {
                    return;
                }
                PopupShare popupShare = new PopupShare(context,-1,-1);
                // The share image is looked up in the image loader's disk cache under the cover's
                // original URL, so it is only there if that image was cached.
                File file = ImageLoader.getInstance().getDiskCache().get(hotelVo.gethCoverImgVo().getOriginalImgUrl());
                popupShare.setShareData(1,hotelVo.gethName(),hotelVo.gethIntroduce(),
                        file,BasicConfig.appurl + "/hotel/getHotelById?hId="+hotelVo.gethId());
                popupShare.showAtLocation(v, Gravity.NO_GRAVITY,0,0);
            }
        });
        // Cancelling the loading dialog closes the whole screen rather than leaving it without
        // data.
        pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finish();
            }
        });
        listview.setAlphaBack(new AlphaBack() {
            @Override
            public void getAlpha(float alpha) {
                // The scroll alpha in 0..1 is scaled to 0..255 and turned into hex, e.g. 0.5 gives
                // (int) 127.5 = 127 = "7f".
                String mA = (Integer.toHexString((int) (255 * alpha)));
                // One-digit values are padded, e.g. 0.02 gives 5, "5", then "05", so the string
                // always forms #AARRGGBB with the fixed RGB 29c08c.
                if (mA.length() == 1) {
                    mA = "0" + mA;
                }
                actionbarView.setBackgroundColor(Color.parseColor("#" + mA + "29c08c"));
            }
        });
    }

    @Override
    protected void initData() {
        hId = getIntent().getStringExtra("value");
        try {
            // Without extras the stay runs from leaveDay(now) to that value plus 86,400,000 ms,
            // one day later; if leaveDay throws ParseException, the fields keep their prior
            // values, 0 on first load.
            lInTime = getIntent().getLongExtra("intime", TimeUtil.leaveDay(System.currentTimeMillis()));
            lOutTime = getIntent().getLongExtra("outtime", TimeUtil.leaveDay(System.currentTimeMillis()) + 24 * 60 * 60 * 1000);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A missing or empty id shows an error toast and closes the screen without any request.
        if (TextUtils.isEmpty(hId)) {
            ToastUtil.toastShow(context, "数据获取失败!");
            finish();
        } else {
            getHotelInfo();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 22 brings new dates back, but only on RESULT_OK; a missing extra keeps the
        // current date, and the full load chain then reruns.
        if (requestCode == 22) {
            if (resultCode == RESULT_OK) {
                lInTime = data.getLongExtra("intime", lInTime);
                lOutTime = data.getLongExtra("outtime", lOutTime);
                getHotelInfo();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked; before the room list loads, head is null and a
        // grant does nothing.
        if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (head != null) {
                head.afterPermission();
            }
        } else {
            ToastUtil.toastShow(context, "拨打电话尚未通过授权!");
        }
    }

    /**
     * First step of the load: a network failure, a non-object reply, a non-success status or a
     * null hotel each show a toast and stop here; otherwise the hotel goes to getHouseList.
     */
    private void getHotelInfo(){
        pd.setMessage(getString(R.string.net_show));
        pd.show();
        String start = TimeUtil.long2String(lInTime, "yyyy-MM-dd");
        String end = TimeUtil.long2String(lOutTime, "yyyy-MM-dd");
        JRHTTPAPIService.getHotelInfo(hId, start, end, new JrhttpRes() {
            @Override
            public void onJRHttpRequestFailure(Throwable t, int errorNo, String strMsg, String className) {
                pd.dismiss();
                ToastUtil.toastShow(context, getString(R.string.error_net));
            }

            @Override
            public void responseResult(boolean isObject, String className,
                    BasicRes ress) {
                pd.dismiss();
                if (isObject) {
                    // Only STATUS_2000 counts as success; any other status shows the server's
                    // describe text.
                    if (ress.getStatusCode() == JRErrorCode.STATUS_2000.getValue()) {
                        GetHotelInfoRes res = (GetHotelInfoRes) ress;
                        HotelVo object = res.getObject();
                        if (object == null) {
                            ToastUtil.toastShow(context, getString(R.string.error_net));
                        } else {
                            getHouseList(object);
                        }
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
     * Second step: it keeps the hotel for sharing and the header, then asks for rooms with the
     * same id and dates.
     */
    private void getHouseList(HotelVo object) {
        hotelVo = object;
        pd.setMessage(getString(R.string.net_show));
        // An exception from show is printed and ignored, so the room request still goes out.
        try {
            pd.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String start = TimeUtil.long2String(lInTime, "yyyy-MM-dd");
        String end = TimeUtil.long2String(lOutTime, "yyyy-MM-dd");
        JRHTTPAPIService.getHouseList(hId, start, end, new JrhttpRes() {
            @Override
            public void onJRHttpRequestFailure(Throwable t, int errorNo, String strMsg, String className) {
                pd.dismiss();
                ToastUtil.toastShow(context, getString(R.string.error_net));
            }

            @Override
            public void responseResult(boolean isObject, String className,
                    BasicRes ress) {
                pd.dismiss();
                if (isObject) {
                    if (ress.getStatusCode() == JRErrorCode.STATUS_2000.getValue()) {
                        GetHouseListRes res = (GetHouseListRes) ress;
                        List<HouseVo> houseVos = res.getList();
                        // The previous header is removed so that reloading after a date change
                        // does not stack headers.
                        if (head != null) {
                            listview.removeHeaderView(head);
                        }
                        head = new HeadHostel(context);
                        head.setAlphaListView(listview);
                        // The adapter is rebuilt with the current dates, so the rooms match the
                        // selected range.
                        HostelRoomAdapter adapter = new HostelRoomAdapter(context,listview, hId, houseVos,lInTime,lOutTime);
                        head.freshData(hotelVo);
                        actionbarView.setMidTxt(hotelVo.gethName());
                        head.setInOut(lInTime,lOutTime);
                        // Added as a non-selectable header with no data object.
                        listview.addHeaderView(head, null, false);
                        listview.setAdapter(adapter);
                    } else {
                        ToastUtil.toastShow(context, ress.getDiscribe());
                    }
                } else {
                    ToastUtil.toastShow(context, getString(R.string.error_net));
                }
            }
        });
    }

}
