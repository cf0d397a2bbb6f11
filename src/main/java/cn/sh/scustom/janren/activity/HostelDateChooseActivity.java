/*
 * Lets the user pick a check-in and check-out range on a calendar limited to the next 120 days,
 * then returns both as millisecond extras "intime" and "outtime" on the launching intent. initData
 * reads the starting selection, the mode flag and the hotel identifiers from the intent. When
 * either identifier is present, it first fetches unavailable days before drawing the calendar.
 * Mode 1 returns a picked range at once. Any other mode sends the range to checkHouseStatus, whose
 * reply returns it as picked, returns it with a changed check-out day, or keeps the screen open
 * with a message.
 */
package cn.sh.scustom.janren.activity;

import android.app.ProgressDialog;
import android.text.TextUtils;
import android.view.View;

import cn.mirilix.alisa.debug.ToastUtil;
import cn.mirilix.jr.model.CheckHouseStatusRes;
import cn.mirilix.jr.model.GetLatelyHouseStatusRes;
import cn.mirilix.jr.url.BasicRes;
import cn.sh.scustom.janren.BasicActivity;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.http.JRHTTPAPIService;
import cn.sh.scustom.janren.http.JrhttpRes;
import cn.sh.scustom.janren.tools.JRErrorCode;
import cn.sh.scustom.janren.tools.TimeUtil;
import cn.sh.scustom.janren.widget.callistview.CalendarRecyclerView;
import cn.sh.scustom.janren.widget.callistview.CalendarSelector;

import java.text.ParseException;
import java.util.Date;

/**
 * @Title: JR->HostelDateChooseActivity.java
 * @Package cn.sh.scustom.janren.activity
 * @Description: 酒店选时间界面
 */
public class HostelDateChooseActivity extends BasicActivity {

    private CalendarRecyclerView cals;
    /**
     * 进入时间
     */
    private long lInTime;
    /**
     * 离开时间
     */
    private long lOutTime;
    /**
     * type=0,要先判断有没有满房等。=1,直接确定就可以了。
     */
    private int type;
    /**
     * Shown only while checkHouseStatus waits; both the reply and the failure callback dismiss it
     * first.
     */
    private ProgressDialog pd;
    private String hId;
    private String htId;

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_hostel_date_choose;
    }

    @Override
    protected void initComp() {
        cals = (CalendarRecyclerView) findViewById(R.id.cals);

        pd = new ProgressDialog(context);
        // A tap outside cannot hide the dialog while the availability request is pending.
        pd.setCanceledOnTouchOutside(false);
        pd.setMessage("正在查询,请稍候...");
    }

    @Override
    protected void initListener() {
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        cals.setCalendarSelector(new CalendarSelector() {

            @Override
            public void isValid(int days) {
                //TODO 提示不可选
            }

            @Override
            public void getSelector(long inDate, long outDate) {
                if (type == 1) {
                    // Mode 1 skips the availability check: the launching intent, with its extras
                    // overwritten by the picked range, becomes the result.
                    setResult(RESULT_OK, getIntent().putExtra("outtime", outDate).putExtra("intime", inDate));
                    finish();
                } else {
                    // Kept in fields because checkHouseStatus formats them and its callback
                    // returns them, possibly with a new check-out.
                    lInTime = inDate;
                    lOutTime = outDate;
                    // 判断有没有满房等
                    checkHouseStatus();
                }
            }
        });
    }

    @Override
    protected void initData() {
        Date date = new Date();
        Date date2 = new Date();
        long mTimeMillis = System.currentTimeMillis();
        date.setTime(mTimeMillis);
        // 120 * 24 * 60 * 60 is 10,368,000, which fits in an int. Multiplying by the long 1000l
        // gives 10,368,000,000 ms, so the range ends 120 days after now.
        date2.setTime(mTimeMillis + 120 * 24 * 60 * 60 * 1000l);

        lOutTime = getIntent().getLongExtra("outtime", 0l);
        lInTime = getIntent().getLongExtra("intime", 0l);

        type = getIntent().getIntExtra("type", 0);
        hId = getIntent().getStringExtra("hId");
        htId = getIntent().getStringExtra("htId");
        cals.setSelectTime(lInTime, lOutTime);
        cals.initRangTime(date.getTime(), date2.getTime());
        // With neither identifier the calendar is drawn at once with no invalid days; otherwise
        // init is left to getLatelyHouseStatus's reply.
        if (TextUtils.isEmpty(hId) && TextUtils.isEmpty(htId)) {
            cals.init();
        } else {
            getLatelyHouseStatus();
        }
    }

    /**
     * Both times are cut to yyyy-MM-dd, so only the calendar day of each is sent; the reply's
     * status code picks the outcome.
     */
    private void checkHouseStatus() {
        pd.show();
        String intime = TimeUtil.long2String(lInTime, "yyyy-MM-dd");
        String outTime = TimeUtil.long2String(lOutTime, "yyyy-MM-dd");
        /**
         * @function：判断酒店在使用时段能否订到房间
         * @param  hotelId
         * @param  hotelTypeId
         * @param  inTime yyyy-MM-dd
         * @param  outTime yyyy-MM-dd
         * @param  httpcallback
         */
        JRHTTPAPIService.checkHouseStatus(hId, htId, intime, outTime, new JrhttpRes() {

            @Override
            public void responseResult(boolean success, String reqUrl, BasicRes basicres) {
                pd.dismiss();
                if (success) {
                    // This code only shows a toast and keeps the activity open, so another range
                    // can be picked.
                    if (basicres.getStatusCode() == 4832) {

                        ToastUtil.toastShow(context, "该时段已滿房");
                    } else if (basicres.getStatusCode() == 4833) {

                        CheckHouseStatusRes res = (CheckHouseStatusRes) basicres;
                        try {
                            // For this code the response object holds a yyyy-MM-dd date that
                            // replaces the check-out day while check-in stays, and the server's
                            // description is shown. A parse failure shows an error toast and
                            // leaves the activity open.
                            lOutTime = TimeUtil.string2Long(res.getObject(), "yyyy-MM-dd");
                            ToastUtil.toastShow(context, basicres.getDiscribe());
                            setResult(RESULT_OK, getIntent().putExtra("outtime", lOutTime).putExtra("intime", lInTime));
                            finish();
                        } catch (ParseException e) {
                            ToastUtil.toastShow(context, "查询出错了");
                        }
                    } else if (basicres.getStatusCode() == 2000) {
                        // Plain success returns the range exactly as picked.
                        setResult(RESULT_OK, getIntent().putExtra("outtime", lOutTime).putExtra("intime", lInTime));
                        finish();
                    } else {
                        ToastUtil.toastShow(context, basicres.getDiscribe());
                    }
                } else {
                    ToastUtil.toastShow(context, getString(R.string.error_net));
                }
            }

            @Override
            public void onJRHttpRequestFailure(Throwable errorException, int errorFrom, String errorReason, String className) {

                pd.dismiss();
                ToastUtil.toastShow(context, getString(R.string.error_net));
            }
        });
    }

    /**
     * @Description: 查询详细的时间不能入住信息
     */
    private void getLatelyHouseStatus() {

        // Every reply branch, including failure, ends in cals.init(), so the calendar is always
        // drawn; on success the unavailable days are set first so init includes them.
        JRHTTPAPIService.getLatelyHouseStatus(hId, htId, new JrhttpRes() {

            @Override
            public void responseResult(boolean success, String reqUrl, BasicRes basicres) {
                if (success) {
                    if (basicres.getStatusCode() == JRErrorCode.STATUS_2000.getValue()) {
                        GetLatelyHouseStatusRes res = (GetLatelyHouseStatusRes) basicres;
                        cals.setInvalidDays(res.getList());
                        cals.init();
                    } else {
                        ToastUtil.toastShow(context, basicres.getDiscribe());
                        cals.init();
                    }
                } else {
                    ToastUtil.toastShow(context, getString(R.string.error_net));
                    cals.init();
                }
            }

            @Override
            public void onJRHttpRequestFailure(Throwable errorException, int errorFrom, String errorReason, String className) {
                ToastUtil.toastShow(context, getString(R.string.error_net));
                cals.init();
            }
        });
    }
}
