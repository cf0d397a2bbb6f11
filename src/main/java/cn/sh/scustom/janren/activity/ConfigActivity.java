/*
 * Settings screen that shows the app version, switches for new-message sound and vibration, a
 * cache-size row that clears images, an update check, an about page, a password change entry and
 * logout. initComp binds the views and decides which rows are visible from the login state.
 * initData fills in labels and measures the cache, and initListener wires up the clicks. On
 * Android 6.0 and later, clearing the cache and checking for updates both go through a
 * storage-permission request, and permissionOperation remembers which of the two to run when the
 * result arrives. The activity also registers with Observer for two version-check actions and
 * answers them in notifyObservedAction.
 */
package cn.sh.scustom.janren.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.mirilix.alisa.debug.Testing;
import cn.mirilix.alisa.debug.ToastUtil;
import cn.mirilix.jr.model.CheckVersionRes;
import cn.mirilix.jr.model.data.Account;
import cn.mirilix.jr.model.data.AccountMap;
import cn.mirilix.jr.url.BasicConfig;
import cn.mirilix.jr.url.BasicReq;
import cn.mirilix.jr.url.BasicRes;
import cn.sh.scustom.janren.BasicActivity;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.chat.ChatUtil;
import cn.sh.scustom.janren.http.JRHTTPAPIService;
import cn.sh.scustom.janren.http.JrhttpRes;
import cn.sh.scustom.janren.observer.Observer;
import cn.sh.scustom.janren.observer.Observered;
import cn.sh.scustom.janren.popup.PopupUrl;
import cn.sh.scustom.janren.tools.AppConfig;
import cn.sh.scustom.janren.tools.FileUtils;
import cn.sh.scustom.janren.tools.IntentUtil;
import cn.sh.scustom.janren.tools.JRErrorCode;
import cn.sh.scustom.janren.tools.PermissionUtil;
import cn.sh.scustom.janren.tools.Preference;
import cn.sh.scustom.janren.tools.Tools;
import cn.sh.scustom.janren.tools.update.DownloadService;
import cn.sh.scustom.janren.view.ActionbarView;
import cn.sh.scustom.janren.widget.EditInfo;
import cn.sh.scustom.janren.widget.MyDialog;
import cn.sh.scustom.janren.widget.Switcher;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileFilter;

/**
 * ConfigActivity
 * <p/>
 * 设置更多页面Activity
 */
public class ConfigActivity extends BasicActivity implements Observered {

    private MyApplication app;

    private Switcher voice, shake;
    private TextView version, test;
    private EditInfo cache, update, about, alterPwd;
    private View exit;
    private View config_pwdlayout;

    private ActionbarView actionbarView;
    private Dialog pd;

    private MyDialog dialog;

    /**
     * Snapshot of the .png and .jpg files found in the root folder during initData; cache()
     * deletes exactly these, so files created after the screen opened are not removed.
     */
    private File[] listFiles;

    /**
     * Entries of the app's external cache folder, read once in initData and deleted by cache().
     */
    private File[] cacheFiles;

    /**
     * Values for permissionOperation, telling onRequestPermissionsResult whether a granted storage
     * permission should clear the cache or check for updates.
     */
    private static final int operation_cache = 1;
    private static final int operation_update = 2;

    private int permissionOperation;

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_config;
    }

    @Override
    protected void initComp() {
        test = (TextView) findViewById(R.id.test);
        // The URL popup entry is shown only when Testing.isTest is true.
        test.setVisibility(Testing.isTest ? View.VISIBLE : View.GONE);
        app = (MyApplication)getApplication();
        pd = Tools.createLoadingDialog(this,"请稍等...",true);
        version = (TextView) findViewById(R.id.config_version);
        voice = (Switcher) findViewById(R.id.config_voice);
        shake = (Switcher) findViewById(R.id.config_shack);
        cache = (EditInfo) findViewById(R.id.config_cache);
        update = (EditInfo) findViewById(R.id.config_update);
        exit = findViewById(R.id.config_exit);
        about = (EditInfo) findViewById(R.id.config_about);
        alterPwd = (EditInfo) findViewById(R.id.config_alterpwd);
        config_pwdlayout = findViewById(R.id.config_pwdlayout);
        // Registers for both version-check actions so that notifyObservedAction is called for them
        // while this screen is subscribed.
        Observer.getInstance().addObservered(this, "checkversion_null");
        Observer.getInstance().addObservered(this, "checkversion_new");

        // Password change is offered only to a logged-in user whose saved account has login type
        // one; a logged-out user sees neither the password row nor the exit button.
        if (app.isLogin()) {
            AccountMap account = Preference.readAccount();
            if(account != null&&"one".equals(account.getLoginType())) {
                alterPwd.setVisibility(View.VISIBLE);
                config_pwdlayout.setVisibility(View.VISIBLE);
            }else{
                alterPwd.setVisibility(View.GONE);
                config_pwdlayout.setVisibility(View.GONE);
            }
            exit.setVisibility(View.VISIBLE);
        } else {
            exit.setVisibility(View.GONE);
            alterPwd.setVisibility(View.GONE);
            config_pwdlayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        version.setText("捡人 " + BasicConfig.version + "V");
        voice.setTipText("新消息提示音");
        shake.setTipText("新消息震动");
        about.setTipText("关于我们");
        update.setTipText("版本更新");
        alterPwd.setTipText("修改密码");

        // Both switches default to on when nothing has been stored under these keys.
        boolean notifiMsg = AppConfig.getInstance(getApplicationContext()).getBoolean("newmsg_voice", true);
        voice.setCheckBoxChecked(notifiMsg);

        boolean shake_b = AppConfig.getInstance(getApplicationContext()).getBoolean("newmsg_shake", true);
        shake.setCheckBoxChecked(shake_b);

        // Any exception while measuring leaves the label at 0B, for example when a folder does not
        // exist, listFiles returns null and the loop over it throws.
        try{
            File root = FileUtils.getRootFile();
            // Only files directly inside the root folder are listed, not files in subfolders, and
            // a path matches when it ends in .png or .jpg in any letter case.
            listFiles = root.listFiles(new FileFilter() {
                @Override
                public boolean accept(File file) {
                    if(file.getPath().toLowerCase().endsWith(".png") || file.getPath().toLowerCase().endsWith(".jpg")){
                        return true;
                    }
                    return false;
                }
            });
            File file = new File(Environment.getExternalStorageDirectory()+"/Android/data/cn.sh.scustom.janren/cache");
            cacheFiles = file.listFiles();
            long size = 0;
            for(File f : listFiles){
                size += f.length();
            }
            for(File f : cacheFiles){
                size += f.length();
            }
            // Each step divides by 1024 using integer division, so the figure shown is truncated:
            // 3,500,000 bytes becomes 3417 KB and then 3 MB.
            String sizeStr = size +"B";
            if(size > 1024){
                size = size/1024;
                sizeStr = size+"KB";
                if(size > 1024){
                    size = size/1024;
                    sizeStr = size+"MB";
                    if(size > 1024){
                        size = size/1024;
                        sizeStr = size+"GB";
                    }
                }
            }
            cache.setTipText("清除缓存 "+sizeStr);
        }catch(Exception e){
            cache.setTipText("清除缓存 0B");
            e.printStackTrace();
        }


    }

    @Override
    protected void initListener() {
        // Opens the URL popup at the top-left of the window.
        test.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                PopupUrl p = new PopupUrl(context);
                p.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
            }
        });
        about.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                IntentUtil.go2Web(context, BasicConfig.appurl+"/html/about.html");
            }
        });
        actionbarView = (ActionbarView) this.findViewById(R.id.actionbar);
        actionbarView.setLeftOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                onBackPressed();
            }
        });
        // Switch changes are passed straight to ChatUtil; the starting state shown by initData
        // comes from the newmsg_voice and newmsg_shake settings.
        voice.setOnChangeListener(new Switcher.ICheckedChanged() {

            @Override
            public void onCheckChanged(boolean isChecked) {
                ChatUtil.getInstance().setNoticeBySound(context, isChecked);
            }
        });
        shake.setOnChangeListener(new Switcher.ICheckedChanged() {

            @Override
            public void onCheckChanged(boolean isChecked) {
                ChatUtil.getInstance().setNoticedByVibrate(context, isChecked);
            }
        });

        cache.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The operation is recorded before the request, because the permission result
                // arrives later in onRequestPermissionsResult; below Android 6.0 no runtime
                // request is made and the cache is cleared at once.
                permissionOperation = operation_cache;
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                    PermissionUtil.getInstance().permissStorage(activity);
                }else{
                    cache();
                }
            }
        });
        update.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Follows the same permission path as cache clearing, but marks the update check
                // as the pending operation.
                permissionOperation = operation_update;
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                    PermissionUtil.getInstance().permissStorage(activity);
                }else{
                    doUpdate();
                }
            }
        });
        exit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Logout ends the chat session and clears the login state and user held by the
                // application. It keeps the saved account but turns off its auto-login flag.
                ChatUtil.getInstance().logout();
                app.setLogin(false);
                app.setUser(null);
                AccountMap account  = Preference.readAccount();
                if(account!=null){
                    account.setAutoLogin(false);
                    Preference.saveAccount(account);
                }
                MobclickAgent.onProfileSignOff();
                // Sends the logout action through IntentUtil before closing this screen.
                IntentUtil.sendAction(context, "logout");
                finish();
            }
        });
        alterPwd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Passes the saved normal account's password, country and id to the password
                // change screen, with this class name as the caller.
                Account account = Preference.readAccount().getNormalAccount();
                IntentUtil.go2AlterPwd(context, ConfigActivity.class.getName(), account.getAccountPwd(), account.getCountry(), account.getAccountId());
            }
        });
    }

    /**
     * The request code is not checked. Only the first grant result decides, and
     * permissionOperation picks which action to run; if the permission is denied, nothing happens.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
            if(permissionOperation == operation_cache){
                cache();
            }else if(permissionOperation == operation_update){
                doUpdate();
            }
        }
    }

    /**
     * Clears the image loader's disk and memory caches and deletes the files listed in initData.
     * Deletion is not recursive, errors are ignored, and the label is reset to 0B afterwards
     * whatever was actually deleted.
     */
    private void cache() {
        pd.show();
        try{
            ImageLoader.getInstance().clearDiskCache();
            ImageLoader.getInstance().clearMemoryCache();
            if(listFiles != null){
                for(File f : listFiles){
                    if(f.exists()){
                        f.delete();
                    }
                }
            }
            if(cacheFiles != null && cacheFiles.length > 0){
                for(File f : cacheFiles){
                    if(f.exists()){
                        f.delete();
                    }
                }
            }
        }catch (Exception e){

        }
        pd.dismiss();
        cache.setTipText("清除缓存 0B");
    }

    /**
     * 检测新版本
     */
    private void doUpdate() {
        // The loading dialog stays up until the asynchronous check reports either a failure or a
        // result; both callbacks dismiss it.
        pd.show();
        JRHTTPAPIService.checkVersion(new JrhttpRes() {
            @Override
            public void onJRHttpRequestFailure(Throwable error, int statusCode,
                                               String strMsg, String path) {//请求错误
                ToastUtil.toastShow(context,"网络连接错误!");
                pd.dismiss();
            }

            @Override
            public void responseResult(boolean isSuccess, String servIP,
                                       BasicRes ress) {
                if(isSuccess){
                    // Only status 2000 counts as a valid answer; any other status shows the
                    // server's description text.
                    if(ress.getStatusCode() == JRErrorCode.STATUS_2000.getValue()){
                        CheckVersionRes res = (CheckVersionRes) ress;
                        if (res.getVersionInfo() != null ) {
                            final String updateUrl = res.getVersionInfo().getUpdateUrl();
                            boolean isNeed = res.getVersionInfo().isNeed();
                            // Line breaks in the update notes arrive as HTML line-break tags and
                            // are turned into newlines for the dialog.
                            String updateContent = res.getVersionInfo()
                                    .getUpdateInfo().replace("<br/>", "\n");
                            String apkCode = res.getVersionInfo().getVersionCode();
                            String versionCode = new BasicReq().getVersion();

                            // Version strings are compared as integers once their dots are
                            // removed. For example, local 2.1.0 becomes 210 and server 2.2.0
                            // becomes 220, so an update is offered because 210 is less than 220.
                            apkCode = apkCode.replace(".", "");
                            versionCode = versionCode.replace(".", "");
                            int code1 = Integer.parseInt(versionCode);
                            int code2 = Integer.parseInt(apkCode);
                            if (code1 < code2) {// 判断是否真的需要更新
                                dialog = new MyDialog(ConfigActivity.this);
                                dialog.setTitleVisibility(View.VISIBLE);
                                dialog.setContentTitle("发现新版本");
                                dialog.setLine1Visibility(View.VISIBLE);
                                dialog.setTitleVisibility(View.VISIBLE);
                                dialog.setContent(updateContent);
                                // A required update cannot be dismissed: the dialog is not
                                // cancelable and has no negative button, which leaves only the
                                // download action.
                                if (isNeed) {
                                    dialog.setLineVisibility(View.GONE);
                                    dialog.setCancelable(false);
                                    dialog.setOnPositiveClick("立即升级",
                                            new MyDialog.DialogClick() {

                                                @Override
                                                public void onClick() {
                                                    Intent intent = new Intent(
                                                            ConfigActivity.this,
                                                            DownloadService.class);
                                                    // The download service receives the address under
                                                    // the updateUrl extra; updateUrl is final so the
                                                    // click callback can capture it.
                                                    intent.putExtra("updateUrl",
                                                            updateUrl);
                                                    startService(intent);
                                                }
                                            });
                                    dialog.show();
                                }else {
                                    // An optional update also gets a 暂不升级 button, registered with
                                    // a null callback.
                                    dialog.setLineVisibility(View.VISIBLE);
                                    dialog.setOnPositiveClick("立即升级",
                                            new MyDialog.DialogClick() {

                                                @Override
                                                public void onClick() {
                                                    Intent intent = new Intent(ConfigActivity.this, DownloadService.class);
                                                    intent.putExtra("updateUrl", updateUrl);
                                                    startService(intent);
                                                }
                                            });
                                    dialog.setOnNegativeClick("暂不升级", null);
                                    dialog.show();
                                }
                            } else {
                                ToastUtil.toastShow(context,"当前已为最新版本！");
                            }
                        } else {
                            ToastUtil.toastShow(context,"当前已为最新版本！");
                        }
                    } else {
                        ToastUtil.toastShow(context,ress.getDiscribe());
                    }
                } else {
                    ToastUtil.toastShow(context,"网络连接错误!");
                }
                pd.dismiss();
            }
        });
    }

    /**
     * Answers the two actions registered in initComp: checkversion_null shows an up-to-date toast,
     * and checkversion_new shows an update dialog that can be declined.
     */
    @Override
    public void notifyObservedAction(String actionType) {
        if (actionType.equals("checkversion_null")) {
            Toast.makeText(this, "当前已为最新版本！", Toast.LENGTH_LONG).show();
        }
        if (actionType.equals("checkversion_new")) {
            try{
                dialog = new MyDialog(ConfigActivity.this);
                dialog.setTitleVisibility(View.VISIBLE);
                dialog.setContentTitle("发现新版本");
                dialog.setLineVisibility(View.GONE);
                dialog.setOnPositiveClick("立即升级",
                        new MyDialog.DialogClick() {

                            @Override
                            public void onClick() {
                                Intent intent = new Intent(ConfigActivity.this,
                                        DownloadService.class);
                                // Unlike doUpdate, this reads the download address from the
                                // application's stored version info when the button is pressed,
                                // not when the dialog is built.
                                intent.putExtra("updateUrl",
                                        MyApplication.getInstance()
                                                .getVersionInfo().getUpdateUrl());
                                startService(intent);
                            }
                        });
                dialog.setOnNegativeClick("暂不升级", null);
                dialog.show();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }


}
