/*
 * Runs a forgot-password screen: the user picks a country, enters a phone number, requests an SMS
 * code, then submits the code for verification. Both server calls send the phone as the displayed
 * country code, a "~", and the number. A successful code request sets flag and starts a 120-second
 * countdown on the send button. The countdown is driven by a Handler that reposts runnable each
 * second. A successful verification hands the returned reset value to the alter-password screen,
 * stops the countdown and finishes this activity.
 */
package cn.sh.scustom.janren.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.mirilix.alisa.debug.ToastUtil;
import cn.mirilix.jr.model.ValForgetPwdRes;
import cn.mirilix.jr.url.BasicRes;
import cn.sh.scustom.janren.BasicActivity;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.http.JRHTTPAPIService;
import cn.sh.scustom.janren.http.JrhttpRes;
import cn.sh.scustom.janren.tools.IntentUtil;
import cn.sh.scustom.janren.tools.JRErrorCode;
import cn.sh.scustom.janren.view.ActionbarView;

/**
 * 忘记密码的界面
 */
public class ForgetActivity extends BasicActivity {

    private ActionbarView actionbarView;
    private RelativeLayout countryLayout;
    /**
     * 国家区号
     */
    private TextView countryCode;
    /**
     * 手机号
     */
    private EditText phone;
    /**
     * 输入的验证码
     */
    private EditText code;
    /**
     * 发送验证码
     */
    private TextView send;
    /**
     * 国家名称
     */
    private TextView tcCountry;
    /**
     * 提交
     */
    private TextView submit;

    /**
     * Number captured when send is tapped. Submit reuses it rather than rereading the field, so
     * edits made after sending do not change what is verified. It stays null until the first send
     * tap.
     */
    private String phoneNumber;
    private boolean isRun;

    /**
     * One dialog is shared by the code request and the verification request; its message is
     * replaced before each show.
     */
    private ProgressDialog pd;

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_forget2;
    }

    @Override
    protected void initComp() {
        actionbarView = (ActionbarView) findViewById(R.id.actionbar);
        countryLayout = (RelativeLayout) findViewById(R.id.forget_phone_country);
        countryCode = (TextView) findViewById(R.id.forget_phone_countrycode);
        phone = (EditText) findViewById(R.id.forget_phone_phonenumber);
        code = (EditText) findViewById(R.id.forget_phone_authcode);
        send = (TextView) findViewById(R.id.forget_phone_randcode);
        tcCountry = (TextView) findViewById(R.id.forget_phone_tv_country);
        submit = (TextView) findViewById(R.id.forget_phone_submit);

        pd = new ProgressDialog(context);
        pd.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initListener() {
        actionbarView.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        countryLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The country can be changed only while send is enabled. Send is disabled during a
                // pending code request and during the countdown, so the country cannot change
                // after a code was requested for it.
                if (send.isEnabled()) {
                    // Request code 9999 is matched in onActivityResult.
                    startActivityForResult(new Intent(activity, CountryChooseActivity.class),
                            9999);
                }
            }
        });

        send.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // While flag is set, no new request is made; the user only gets a reminder.
                if (flag) {
                    ToastUtil.toastShow(context, "短信已发送至您手机,请注意查收.");
                } else {
                    phoneNumber = phone.getText().toString();

                    if (TextUtils.isEmpty(phoneNumber)) {
                        ToastUtil.toastShow(context, "请输入手机号码!");
                    } else if (TextUtils.isEmpty(countryCode.getText())) {
                        ToastUtil.toastShow(context, "请选择您所在的国家或地区!");
                    } else {
                        // For example, a country code "+86" and number "12345" give "+86~12345".
                        String strPhone = countryCode.getText().toString().trim() + "~"
                                + phoneNumber;
                        sendMsg(strPhone);
                    }

                }
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // This checks the number captured on send, so submitting before any send tap asks
                // for the phone number.
                if (TextUtils.isEmpty(phoneNumber)) {
                    ToastUtil.toastShow(context, "请输入手机号码!");
                } else if (TextUtils.isEmpty(code.getText().toString().trim())) {
                    ToastUtil.toastShow(context, "短信已发送至您手机,请注意查收.");
                } else {
                    String strPhone = countryCode.getText().toString().trim() + "~"
                            + phoneNumber;
                    valForgetPwd(strPhone, code.getText().toString().trim());
                }

            }
        });

    }

    @Override
    protected void initData() {

    }

    private void valForgetPwd(String phone, String code) {
        // isRun blocks a second verification while one is pending. Both callbacks set it back to
        // false.
        if (!isRun) {
            pd.setMessage("正在验证验证码,请稍候...");
            pd.show();
            isRun = true;
            JRHTTPAPIService.valForgetPwd(phone, code, new JrhttpRes() {

                @Override
                public void onJRHttpRequestFailure(Throwable t, int errorNo, String strMsg,
                        String className) {
                    isRun = false;
                    pd.dismiss();
                    // Send is re-enabled only when no countdown is running; while flag is true it
                    // stays disabled.
                    send.setEnabled(!flag);
                    ToastUtil.toastShow(context, getString(R.string.error_net));
                }

                @Override
                public void responseResult(boolean isSuccess, String reqUrl, BasicRes ress) {
                    if (isSuccess) {
                        // Status 2000 counts as success; any other status shows the server's own
                        // description.
                        if (ress.getStatusCode() == JRErrorCode.STATUS_2000.getValue()) {

                            ValForgetPwdRes res = (ValForgetPwdRes) ress;

                            // Passes this class name, the reset value from the response, the
                            // country code and the captured number to the alter-password screen.
                            IntentUtil.go2AlterPwd(context, ForgetActivity.class.getName(),
                                    res.getResetPwd(), countryCode.getText().toString().trim(),
                                    phoneNumber);
                            // The countdown is stopped so runnable does not keep reposting itself
                            // and updating send after the activity finishes.
                            handler.removeCallbacks(runnable);
                            activity.finish();
                        } else {
                            ToastUtil.toastShow(context, ress.getDiscribe());
                        }

                    } else {
                        ToastUtil.toastShow(context, getString(R.string.error_net));
                    }

                    // This reset runs after every response branch, including the one that finishes
                    // the activity.
                    isRun = false;
                    pd.dismiss();
                    send.setEnabled(!flag);
                }
            });
        }
    }

    /**
     * 是否已发送验证码，并且启动定时器
     */
    private boolean flag = false;

    /**
     * Seconds left on the countdown; it is reset to 120 on each successful code request.
     */
    private int time = 120;
    private Handler handler = new Handler();
    /**
     * Each tick either ends the countdown or decrements time, shows it, and reposts itself one
     * second later. Starting at 120, the first tick shows "119秒". The 120th tick shows "0秒", and
     * the next tick clears flag and restores the button, about 121 seconds after sending.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (time <= 0) {
                flag = false;
                send.setEnabled(true);
                send.setText("获取验证码");
            } else {
                time--;

                send.setText(time + "秒");
                handler.postDelayed(this, 1000);
            }
        }
    };

    private void sendMsg(String phoneNumber) {
        // Send is disabled before the request to block duplicate taps. The failure and error paths
        // re-enable it; on success it stays disabled until the countdown ends.
        send.setEnabled(false);
        pd.setMessage("正在请求验证码,请稍候...");
        pd.show();
        JRHTTPAPIService.forgetPwd(phoneNumber, new JrhttpRes() {

            @Override
            public void onJRHttpRequestFailure(Throwable t, int errorNo, String strMsg,
                    String className) {
                pd.dismiss();
                send.setEnabled(true);
                ToastUtil.toastShow(context, getString(R.string.error_net));
            }

            @Override
            public void responseResult(boolean isSuccess, String reqUrl, BasicRes ress) {
                if (isSuccess) {
                    if (ress.getStatusCode() == JRErrorCode.STATUS_2000.getValue()) {
                        // Setting flag and resetting time before posting ensures each successful
                        // request starts a full countdown.
                        flag = true;
                        time = 120;
                        handler.postDelayed(runnable, 1000);
                        ToastUtil.toastShow(context, "验证码已发送至您手机,请注意查收");
                    } else {
                        send.setEnabled(true);
                        ToastUtil.toastShow(context, ress.getDiscribe());
                    }
                } else {
                    send.setEnabled(true);
                    ToastUtil.toastShow(context, getString(R.string.error_net));
                }
                // The dialog is dismissed on every response branch; failures dismiss it in
                // onJRHttpRequestFailure.
                pd.dismiss();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 9999 is handled. The chosen country is read from the
        // MyApplication instance, not from the returned intent.
        if (requestCode == 9999 && resultCode == Activity.RESULT_OK) {
            if (MyApplication.getInstance().getSelectCountry() != null) {
                tcCountry.setText(MyApplication.getInstance().getSelectCountry()
                        .getCountryName());
                // The "+" prefix becomes part of the "~"-joined phone string sent to the server.
                countryCode.setText("+"
                        + MyApplication.getInstance().getSelectCountry().getCountryPcode());
            }
        }
    }
}
