/*
 * Lets the user set a new password, either for the signed-in account or, when opened from
 * ForgetActivity, for an account identified by the country code and phone number passed in the
 * intent. initComp picks the mode and fills userId and either an in-memory Account or the stored
 * AccountMap. The submit listener validates the three fields and calls doModifPwd. That callback
 * updates the cached password, saves the AccountMap when one was loaded, and closes the screen
 * after the user confirms.
 */
package cn.sh.scustom.janren.activity;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.mirilix.alisa.debug.ToastUtil;
import cn.mirilix.jr.model.data.Account;
import cn.mirilix.jr.model.data.AccountMap;
import cn.mirilix.jr.model.data.LocalUser;
import cn.mirilix.jr.url.BasicRes;
import cn.sh.scustom.janren.BasicActivity;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.http.JRHTTPAPIService;
import cn.sh.scustom.janren.http.JrhttpRes;
import cn.sh.scustom.janren.tools.JRErrorCode;
import cn.sh.scustom.janren.tools.Preference;
import cn.sh.scustom.janren.tools.Tools;
import cn.sh.scustom.janren.view.ActionbarView;
import cn.sh.scustom.janren.widget.MyDialog;

/**
 * 修改密码界面
 */
public class AlertPwdActivity extends BasicActivity {
    private EditText pwd;
    private EditText newPwd;
    private EditText newPwd2;
    private TextView submit;
    /**
     * Loading dialog shown while the modifPwd request runs; both callbacks dismiss it before doing
     * anything else.
     */
    private Dialog pd;
    /**
     * Refilled from the fields on every submit click; doModifPwd sends currentPwd and newPwdStr,
     * and the success callback stores newPwdStr.
     */
    private String currentPwd;
    private String newPwdStr;
    private String newPwdStr2;
    private MyApplication app;
    private String account_id;
    private ActionbarView actionbarView;
    /**
     * Identifier sent to modifPwd. In the reset mode it is the country code directly followed by
     * the phone number with no separator, e.g. "86" and "12345" give "8612345".
     */
    private String userId;
    private String uid;
    private MyDialog md;
    private View alterpwd_line;
    /**
     * Replaced in initComp by the "from" extra, which may be null; the equals check there puts the
     * class name first, so a null value just selects the signed-in mode.
     */
    private String from = "";
    private String country,phone;
    private String resetPwd;
    /**
     * Loaded only in the signed-in mode and left null in the reset mode, so after a successful
     * change in that mode nothing is written to Preference.
     */
    private AccountMap accountMap;
    /**
     * Built in the reset mode; in the signed-in mode it stays null until the success callback
     * takes the normal account from accountMap.
     */
    private Account account;

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_alertpwd;
    }

    @Override
    public void initComp() {
        // 初始化dialog
        pd = Tools.createLoadingDialog(this, "请稍后...", true);
        pd.setCanceledOnTouchOutside(false);
        // 获取传入的值
        from = getIntent().getStringExtra("from");
        resetPwd = getIntent().getStringExtra("pwd");
        app = MyApplication.getInstance();
        pwd = (EditText) this.findViewById(R.id.alterpwd_pwd);
        newPwd = (EditText) this.findViewById(R.id.alterpwd_newpwd);
        newPwd2 = (EditText) this.findViewById(R.id.alterpwd_newpwd2);
        submit = (TextView) this.findViewById(R.id.alterpwd_submit);
        alterpwd_line = findViewById(R.id.alterpwd_line);
        if (ForgetActivity.class.getName().equals(from)) {
            alterpwd_line.setVisibility(View.GONE);
            // The old-password field is hidden but filled with the "pwd" extra, so the non-empty
            // check on submit passes and that value is sent as the current password.
            pwd.setVisibility(View.GONE);
            pwd.setText(resetPwd);
            phone = getIntent().getStringExtra("phoneNumber");
            country = getIntent().getStringExtra("city");
            userId = country + phone;
            account = new Account();
            account.setCountry(country);
            account.setAccountId(phone);
            account.setType("00");
        } else {
            LocalUser user = MyApplication.getInstance().getLocalUser();
            userId = user.getUserId();
            accountMap = Preference.readAccount();
        }
    }

    @Override
    public void initListener() {
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentPwd = pwd.getText().toString();
                newPwdStr = newPwd.getText().toString();
                newPwdStr2 = newPwd2.getText().toString();
                // Checks run in order and stop at the first failure, so one click shows at most
                // one toast: empty old, new or confirm field, then mismatch, then length.
                if (TextUtils.isEmpty(currentPwd)) {
                    ToastUtil.toastShow(context, "原密码不能为空!");
                } else if (TextUtils.isEmpty(newPwdStr)) {
                    ToastUtil.toastShow(context, "新密码不能为空!");
                } else if (TextUtils.isEmpty(newPwdStr2)) {
                    ToastUtil.toastShow(context, "确认密码不能为空!");
                } else if (!newPwdStr2.equals(newPwdStr)) {
                    ToastUtil.toastShow(context, "新密码不一致!");
                } else {
                    // Both values are already equal here, so this accepts any new password of six
                    // or more characters, e.g. "abcdef" proceeds and "abcde" shows the toast.
                    if (newPwd.length() >= 6 && newPwd2.length() >= 6) {
                        // 修改密码
                        if (TextUtils.isEmpty(userId)) {
                            if (app.getLocalUser() != null && !TextUtils.isEmpty(app.getLocalUser().getId()))
                                doModifPwd(app.getLocalUser().getId());
                        } else {
                            doModifPwd(userId);
                        }
                    } else {
                        ToastUtil.toastShow(context, "新密码必须大于6位!");
                    }

                }
            }
        });
        actionbarView = (ActionbarView) findViewById(R.id.actionbar);
        actionbarView.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void initData() {
    }

    /**
     * Sends currentPwd and newPwdStr as captured by the last submit click, under the given id.
     */
    private void doModifPwd(String uid) {
        pd.show();
        JRHTTPAPIService.modifPwd(uid, currentPwd, newPwdStr, new JrhttpRes() {
            @Override
            public void responseResult(boolean result, String url, BasicRes response) {
                pd.dismiss();
                if (result) {
                    // Only status 2000 counts as success; any other status shows the server's
                    // description, and a false result or a request failure shows the generic
                    // network error.
                    if (response.getStatusCode() == JRErrorCode.STATUS_2000.getValue()) {
                        // In the signed-in mode account is still null, so the normal account
                        // inside accountMap receives the new password; in the reset mode the
                        // Account built in initComp is used.
                        if (account == null) {
                            account = accountMap.getNormalAccount();
                        }
                        account.setAccountPwd(newPwdStr);
                        // Saving also sets the login type to "one", the value BindPhoneActivity2
                        // checks to pick the normal account over the third-party one.
                        if (accountMap != null) {
                            accountMap.setLoginType("one");
                            accountMap.setAutoLogin(true);
                            Preference.saveAccount(accountMap);
                        }
                        md = new MyDialog(AlertPwdActivity.this);
                        // Made non-cancelable so the confirm button, which closes the dialog and
                        // finishes the activity, is the way out.
                        md.setCancelable(false);
                        md.setLineVisibility(View.GONE);
                        md.setOnPositiveClick("确定", new MyDialog.DialogClick() {
                            @Override
                            public void onClick() {
                                try {
                                    md.dismiss();
                                    finish();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        md.setContent("修改成功");
                        md.show();
                    } else {
                        ToastUtil.toastShow(context, response.getDiscribe());
                    }
                } else {
                    ToastUtil.toastShow(context, getString(R.string.error_net));
                }
            }

            @Override
            public void onJRHttpRequestFailure(Throwable error, int errorNo, String strMsg, String path) {
                pd.dismiss();
                ToastUtil.toastShow(context, getString(R.string.error_net));

            }
        });
    }

}
