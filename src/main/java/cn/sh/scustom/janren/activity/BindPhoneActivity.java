/*
 * First step of binding a phone number: the user enters a number and picks a country or region,
 * and next sends a bindPhone request with an empty code. On status 2000 it opens
 * BindPhoneActivity2 with the combined number, where the code is entered. It registers for the
 * "register_ok" action and finishes when BindPhoneActivity2 sends that action after a successful
 * bind.
 */
package cn.sh.scustom.janren.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.mirilix.alisa.debug.ToastUtil;
import cn.mirilix.jr.url.BasicRes;
import cn.sh.scustom.janren.BasicActivity;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.http.JRHTTPAPIService;
import cn.sh.scustom.janren.http.JrhttpRes;
import cn.sh.scustom.janren.observer.Observer;
import cn.sh.scustom.janren.observer.Observered;
import cn.sh.scustom.janren.tools.JRErrorCode;

public class BindPhoneActivity extends BasicActivity implements Observered {
    private MyApplication app;
    private EditText phone;
    private TextView back;
    private TextView next;
    private TextView country;
    /**
     * Set while a bindPhone request is pending and cleared in both callbacks, so repeated taps on
     * next send only one request at a time.
     */
    private boolean isRunning;

    @Override
    protected int getActivityLayoutId() {
        // Subscribes to "register_ok"; notifyObservedAction closes this screen once the bind
        // completes in BindPhoneActivity2.
        Observer.getInstance().addObservered(this, "register_ok");
        return R.layout.activity_bindphone;
    }

    @Override
    public void initComp() {
        app = MyApplication.getInstance();
        phone = (EditText) findViewById(R.id.bindphone_phone);
        back = (TextView) findViewById(R.id.bindphone_back);
        next = (TextView) findViewById(R.id.bindphone_next);
        country = (TextView) findViewById(R.id.bindphone_country);
    }

    @Override
    public void initListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back skips binding and opens MainActivity with the flag extra set; this activity
                // is not finished here.
                startActivity(
                        new Intent(BindPhoneActivity.this, MainActivity.class).putExtra("mainactivity_comefrom_rightway", true));
            }
        });
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(phone.getText())) {
                    ToastUtil.toastShow(context, "请输入手机号码");
                } else if (TextUtils.isEmpty(country.getText())) {
                    ToastUtil.toastShow(context, "请选择您所在的国家或地区");
                } else {
                    // Country and number are joined with "~", e.g. "+86" and "12345" give
                    // "+86~12345"; BindPhoneActivity2 splits the string at the first "~".
                    bindPhone(country.getText() + "~" + phone.getText());
                }
            }
        });
    }

    @Override
    public void initData() {

    }

    private void bindPhone(String phoneNumber) {
        if (!isRunning) {
            isRunning = true;
            // The empty third argument is the verification code; BindPhoneActivity2 later calls
            // the same service with the code the user typed.
            JRHTTPAPIService.bindPhone(app.getLocalUser().getUserPwd(), phoneNumber, "", new JrhttpRes() {

                @Override
                public void responseResult(boolean isSuccess, String reqUrl, BasicRes response) {
                    isRunning = false;
                    next.setEnabled(true);
                    if (isSuccess) {
                        if (response.getStatusCode() == JRErrorCode.STATUS_2000.getValue()) {
                            // 跳转到输入验证码页面
                            startActivity(new Intent(context, BindPhoneActivity2.class).putExtra("phoneNumber", country.getText() + "~"
                                    + phone.getText()));
                        } else {
                            ToastUtil.toastShow(context, response.getDiscribe());
                        }
                    } else {
                        ToastUtil.toastShow(context, getString(R.string.error_net));
                    }
                }

                @Override
                public void onJRHttpRequestFailure(Throwable error, int errorNo, String strMsg, String className) {
                    isRunning = false;
                    ToastUtil.toastShow(context, getString(R.string.error_net));
                    next.setEnabled(true);
                }
            });
        }
    }

    @Override
    public void notifyObservedAction(String actionType) {
        if (actionType.equals("register_ok")) {
            finish();
        }
    }
}
