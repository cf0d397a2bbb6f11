/*
 * Collects a new user's nickname, sex, birthday and avatar, saves them on the server, then logs in
 * again to decide where to go next. The avatar goes through several steps: the header image opens
 * the photo picker (after a runtime permission request on API 23 and up), the picked file is
 * cropped, then compressed, then uploaded to storage with an upload token, and its key is posted
 * to the avatar endpoint. The next button checks the fields and calls updateUserInfo; on success
 * Login.loginAccount runs and its result comes back through the LoginBroadcastReceiver built in
 * getActivityLayoutId. The picImg and uptoken fields carry state between these asynchronous steps.
 */
package cn.sh.scustom.janren.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mirilix.alisa.debug.ToastUtil;
import cn.mirilix.alisa.http.handler.JsonRes;
import cn.mirilix.alisa.http.handler.SimpleJsonHandler;
import cn.mirilix.alisa.http.jsonservice.JsonService;
import cn.mirilix.jr.model.GetQiNiuUpTokenRes;
import cn.mirilix.jr.model.UploadAvatarReq;
import cn.mirilix.jr.model.UploadAvatarRes;
import cn.mirilix.jr.model.data.LocalUser;
import cn.mirilix.jr.url.BasicConfig;
import cn.mirilix.jr.url.BasicRes;
import cn.sh.scustom.janren.BasicActivity;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.broadcast.LoginBroadcastReceiver;
import cn.sh.scustom.janren.chat.ChatUtil;
import cn.sh.scustom.janren.data.MultipleBimp;
import cn.sh.scustom.janren.data.PicImg;
import cn.sh.scustom.janren.http.JRHTTPAPIService;
import cn.sh.scustom.janren.http.JrhttpRes;
import cn.sh.scustom.janren.http.Login;
import cn.sh.scustom.janren.image.CropImage;
import cn.sh.scustom.janren.image.HeadLoadingListener;
import cn.sh.scustom.janren.image.ImageOption;
import cn.sh.scustom.janren.tools.BitmapTools;
import cn.sh.scustom.janren.tools.IntentUtil;
import cn.sh.scustom.janren.tools.JRErrorCode;
import cn.sh.scustom.janren.tools.PermissionUtil;
import cn.sh.scustom.janren.tools.Tools;
import cn.sh.scustom.janren.uploadimg.ImageUtil;
import cn.sh.scustom.janren.widget.MyDialog;
import cn.sh.scustom.janren.widget.OnDateTimeSetListener;
import cn.sh.scustom.janren.widget.wheelview.MyDateTimePickerDialog;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

public class ComplateActivity extends BasicActivity implements ImageUtil.ImageUploadCallBack {
    private TextView next;
    private TextView woman;
    private TextView male;
    private TextView age;
    private ImageView head;
    private EditText nick;
    /**
     * Starts as "f" to match the woman button, which initData marks as selected; only the two sex
     * buttons change it.
     */
    private String sex = "f";
    /**
     * Set only by the date picker callback, as zero-padded year-month-day, so an empty value means
     * no date has been picked yet.
     */
    private String birthday;
    private String nickName;
    private MyDateTimePickerDialog dialog;
    private MyDialog dialog2;
    private LoginBroadcastReceiver br;
    private ImageLoader loader;
    private Dialog loadingDialog;
    /**
     * Set by getQiNiuUpToken and kept between attempts, so upload can reuse a token from an
     * earlier request when a new fetch fails.
     */
    private String uptoken;
    /**
     * Created by photo() with request code 1 and reused through picking, cropping, compressing and
     * the final avatar display, where its cut path is decoded.
     */
    private PicImg picImg;
    private static final int[] dayArr = new int[]{20,19,21,20,21,22,23,23,23,24,23,22};// 两头顾头不顾尾  比如摩羯座[);[包含1222-1231和0101-0119
    private static final String[] constellationArr = new String[]{"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
    @Override
    protected int getActivityLayoutId() {
        // loginSuccess dismisses loadingDialog, which initComp creates, so this receiver relies on
        // initComp having run before any login broadcast arrives.
        br = new LoginBroadcastReceiver(new LoginBroadcastReceiver.ImpLoginBR() {
            @Override
            public void loginSuccess() {
                loadingDialog.dismiss();
                // After the new login, a missing local user sends the app to main with the 4302
                // status value; otherwise it goes on to tag selection in "register" mode.
                if(MyApplication.getInstance().getLocalUser() == null){
                    IntentUtil.go2Main(context, JRErrorCode.STATUS_4302.getValue(), true);
                }else {
                    IntentUtil.go2ChooseTags(context,"register");
                }
                finish();
            }

            @Override
            public void loginFaild(String errorInfo) {

            }

            @Override
            public void toRegister() {
            }

            @Override
            public void receiveAction(Intent intent) {

            }
        });
        // Paired with unRegisterReceiver in onDestroy; the receiver stays live for the whole
        // lifetime of the activity.
        br.register(context);
        return R.layout.activity_complate2;
    }

    @Override
    public void initComp() {
        next = (TextView) findViewById(R.id.complate_next);
        loader = ImageLoader.getInstance();
        loadingDialog = Tools.createLoadingDialog(this, "正在提交...", true);
        woman = (TextView) findViewById(R.id.complate_woman);
        male = (TextView) findViewById(R.id.complate_male);
        head = (ImageView) findViewById(R.id.complate_head);
        nick = (EditText) findViewById(R.id.complate_nickname);
        age = (TextView) findViewById(R.id.complate_age);
    }
    
    @Override
    public void onBackPressed() {
        // Back never simply closes the screen: a new confirm dialog is built on each press, and
        // only the positive choice ends the session.
        dialog2 = new MyDialog(ComplateActivity.this);
        dialog2.setTitleVisibility(View.VISIBLE);
        dialog2.setContentTitle("提示");
        dialog2.setLine1Visibility(View.VISIBLE);
        dialog2.setContent("不完成资料填写将退出当前账号,是否继续?");
        dialog2.setLineVisibility(View.GONE);
        dialog2.setOnPositiveClick("继续", new MyDialog.DialogClick() {
            @Override
            public void onClick() {
                // Logs out of chat, clears the login flag and the stored user, and broadcasts
                // "logout" before finishing, so leaving the form half done signs the account out.
                ChatUtil.getInstance().logout();
                MyApplication.getInstance().setLogin(false);
                MyApplication.getInstance().setUser(null);
                IntentUtil.sendAction(context, "logout");
                finish();
            }
        });
        dialog2.setLineVisibility(View.VISIBLE);
        dialog2.setOnNegativeClick("取消", new MyDialog.DialogClick() {
            @Override
            public void onClick() {
                
            }
        });
        dialog2.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                
            }
        });
        dialog2.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent in) {
        super.onActivityResult(requestCode, resultCode, in);
        try {
            // Code 3 is the crop result set at the picker step below; code 1 comes from photo(),
            // where PicImg(1) supplies the request code.
            if (requestCode == 3) { // 图片裁剪标记
                if (resultCode == RESULT_OK) {
                    File cutFile = new File(picImg.getCutPath());
                    if (cutFile != null && cutFile.exists()) {
                        // The compressed file's path replaces the crop path, so the next-button
                        // avatar check and the decode in uploadAvatar both read the compressed
                        // file.
                        File file = CropImage.compressFile(cutFile);
                        picImg.setCutPath(file.getPath());
                        getQiNiuUpToken(file);
                    }
                }
            } else if (requestCode == 1) {// 图片选择标记
                // MultipleBimp.drr is the shared list the picker fills; only its first entry is
                // used, because photo() asks for a single image.
                if (resultCode == RESULT_OK && MultipleBimp.drr.size() > 0) {
                    String oriPath = MultipleBimp.drr.get(0);
                    // The chosen path and request code 3 are stored on picImg, so the crop result
                    // returns to the branch above.
                    if (picImg != null) {
                        picImg.setOriegnPath(oriPath);
                        picImg.setRequestCode(3);
                        CropImage.cropImageUri(this, picImg);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            br.unRegisterReceiver(context);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Fetches a fresh upload token before each upload. On a transport failure it still calls
     * upload, which falls back to any token kept from earlier. A non-2000 status goes to the
     * two-argument upload, which shows the server's message if there is one. When isSuccess is
     * false, nothing happens.
     */
    private void getQiNiuUpToken(final File file) {
        if (file != null && file.exists()) {
            JRHTTPAPIService.getQiNiuUpToken(new JrhttpRes() {

                @Override
                public void onJRHttpRequestFailure(Throwable t, int errorNo, String strMsg,
                        String className) {
                    upload(file);
                }

                @Override
                public void responseResult(boolean isSuccess, String reqUrl, BasicRes ress) {
                    if (isSuccess) {
                        if (ress.getStatusCode() == JRErrorCode.STATUS_2000.getValue()) {
                            GetQiNiuUpTokenRes res = (GetQiNiuUpTokenRes) ress;
                            uptoken = res.getUptoken();
                            upload(file);
                        } else {
                            upload(file, ress.getDiscribe());
                        }
                    }
                }
            });
        } else {
            ToastUtil.toastShow(context, "请选择头像!");
        }
    }

    /**
     * An empty error text is treated as no error, so the upload is tried with whatever token is
     * stored.
     */
    private void upload(File file, String error) {
        if (TextUtils.isEmpty(error)) {
            upload(file);
        } else {
            ToastUtil.toastShow(context, error);
        }
    }

    /**
     * Uploads one file under the "posts/" prefix; ImageUtil reports back through uploadSuccess or
     * uploadFaild on this activity. Without a token it only shows the network error.
     */
    private void upload(File file) {
        if (!TextUtils.isEmpty(uptoken)) {
            String[] postImg = new String[1];
            ImageUtil iu = new ImageUtil(uptoken, "posts/", this);
            iu.doUpload(new File[] {file}, postImg);
        } else {
            ToastUtil.toastShow(context, getResources().getString(R.string.error_net));
        }
    }

    @Override
    protected void initListener() {
        woman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each sex button sets the code and swaps both backgrounds, so exactly one button
                // looks selected after any click.
                sex = "f";
                setMaleUI(false);
                setWomanUI(true);
            }
        });
        male.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sex = "m";
                setMaleUI(true);
                setWomanUI(false);
            }
        });
        head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From API 23 the permission helper asks first, and onRequestPermissionsResult
                // opens the picker once access is granted; older versions open it directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    PermissionUtil.getInstance().permissionPhoto(activity);
                } else {
                    photo();
                }
            }
        });
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nickName = nick.getText().toString().trim();
                // The nickname is trimmed, so input made only of spaces counts as empty.
                if (TextUtils.isEmpty(nickName) || TextUtils.isEmpty(sex) || TextUtils.isEmpty(birthday)) {
                    ToastUtil.toastShow(context, "各项不能为空,请认真填写!");
                } else if((MyApplication.getInstance().getLocalUser() == null || TextUtils.isEmpty(MyApplication.getInstance().getLocalUser().getAvatarLarge())) && (picImg == null || TextUtils.isEmpty(picImg.getCutPath()) || !new File(picImg.getCutPath()).exists())){
                    ToastUtil.toastShow(context, "请上传头像!");
                }else {  
                    closeInput();
                    // Only nickname, sex and birthday are sent here; the avatar is saved
                    // separately by uploadAvatar after its upload.
                    updateUserInfo();
                }
            }
        });
        age.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeInput();
                final int currentYear = Calendar.getInstance().get(Calendar.YEAR);
                // The age field stays disabled while the picker is open, which stops a second
                // dialog opening; both the date-set and dismiss callbacks turn it back on.
                age.setEnabled(false);
                // Selectable birth years run from 55 years ago up to 18 years ago, counted from
                // the current calendar year.
                dialog = new MyDateTimePickerDialog(ComplateActivity.this, "", currentYear - 55,
                        currentYear - 18, new OnDateTimeSetListener() {
                            @Override
                            public void onDateTimeSet(int year, int monthOfYear, int dayOfMonth, int hour, int minute) {
                                String MonthStr;
                                String dayStr;
                                // Months and days are zero-padded, so year Y, month 3, day 7 gives
                                // the birthday "Y-03-07".
                                if(monthOfYear < 10){
                                    MonthStr = "0"+monthOfYear;
                                }else {
                                    MonthStr = ""+monthOfYear;
                                }
                                if(dayOfMonth < 10){
                                    dayStr = "0"+dayOfMonth;
                                }else {
                                    dayStr = ""+dayOfMonth;
                                }
                                age.setEnabled(true);
                                birthday = year+"-"+MonthStr+"-"+dayStr;
                                // The age shown is only the difference in years, without checking
                                // month or day. The code treats monthOfYear as 1-based, both here
                                // and in getConstellation.
                                age.setText((currentYear - year) + "岁 "+getConstellation(monthOfYear, dayOfMonth));
                            }
                            @Override
                            public void dismiss() {
                                age.setEnabled(true);
                            }
                        }, true);
                dialog.show(v);
                dialog.setCurrentItem(0, 0);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked; photo() runs when that one permission is
        // granted.
        if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            photo();
        } else {
            ToastUtil.toastShow(context, "操作尚未通过授权!");
        }
    }
    private void photo() {
        // A new PicImg is made each time, so paths from an earlier pick or crop are dropped.
        picImg = new PicImg(1);
        IntentUtil.go2PhotoSelect(activity, new ArrayList<String>(), 1, picImg.getRequestCode());
    }

    @Override
    public void initData() {
        MyApplication.getInstance().setFresh(true);
        woman.setSelected(true);
        // TYPE_NULL stops the soft keyboard opening for the age field, which is filled only from
        // the date picker.
        age.setInputType(InputType.TYPE_NULL);
        LocalUser user = MyApplication.getInstance().getLocalUser();
        if (user != null && !TextUtils.isEmpty(user.getNickName())) {
            nick.setText(user.getNickName());
        }
        // A user who already has an HD avatar sees it straight away; together with the avatar-URL
        // check on next, this lets them skip choosing a new photo.
        if(user != null && !TextUtils.isEmpty(user.getAvatarHd())){
            loader.displayImage(user.getAvatarHd(), head, ImageOption.getInstance()
                    .getOptions_head(), new HeadLoadingListener());
        }
    }
    /**
     * For day below the cutoff it returns the sign at index month-1, otherwise the one at index
     * month. Example: month 1, day 10 gives index 0 (10<20), and day 25 gives index 1. Month 12,
     * day 25 reaches 25>=22 and uses index 12, the repeated first sign at the end of the array. A
     * month outside 1 to 12 throws, the exception is swallowed, and the empty string is returned.
     */
    private String getConstellation(int month, int day) {
        // 返回星座
        String s = "";
        try {
            s = day < dayArr[month - 1] ? constellationArr[month - 1]
                    : constellationArr[month];
        } catch (Exception e) {
        }
        return s;
    }

    private void setMaleUI(boolean check){
        if(check){
            male.setBackgroundResource(R.drawable.sex_male_white);
        }else {
            male.setBackgroundResource(R.drawable.sex_male_blue);
        }
    }
    private void setWomanUI(boolean check){
        if(check){
            woman.setBackgroundResource(R.drawable.sex_woman_white);
        }else {
            woman.setBackgroundResource(R.drawable.sex_woman_red);
        }
    }

    @Override
    public void uploadSuccess(String[] imgs) {
        // 上传成功 调起更新头像接口
        uploadAvatar(imgs[0]);
    }

    @Override
    public void uploadFaild(String name) {
        
    }
    private void updateUserInfo (){
        loadingDialog.show();
        // The null arguments stand for profile fields this screen does not edit.
        JRHTTPAPIService.updateUserInfo(nickName, null, sex, birthday, null, null, null, null, null, null, null, new JrhttpRes() {
            
            @Override
            public void responseResult(boolean isSuccess, String reqUrl, BasicRes ress) {
                try {
                    // Dismissal failures are caught and printed, so the result handling below
                    // still runs.
                    loadingDialog.dismiss();
                }catch (Exception e){
                    e.printStackTrace();
                }
                if(isSuccess){
                    if(ress.getStatusCode() == JRErrorCode.STATUS_2000.getValue()){
                        // Logging in again refreshes the local user; the result arrives in
                        // br.loginSuccess, which moves on and finishes this activity.
                        Login.getInstance().loginAccount(context, ComplateActivity.class.getName(), null);
                    }else {
                        ToastUtil.toastShow(context, ress.getDiscribe());
                    }
                }else {
                    ToastUtil.toastShow(context, getString(R.string.error_net));
                }
            }
            
            @Override
            public void onJRHttpRequestFailure(Throwable t, int errorNo, String strMsg,
                    String className) {
                ToastUtil.toastShow(context, getString(R.string.error_net));
                try {
                    loadingDialog.dismiss();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }
    private void uploadAvatar(String pic) {
        // Requires getLocalUser() to be non-null, because its id is read directly.
        UploadAvatarReq req = new UploadAvatarReq(MyApplication.getInstance(), pic);
        req.setId(MyApplication.getInstance().getLocalUser().getId());
        // The server response is parsed from raw JSON in onSuccess. resHandler is left empty, so
        // all result handling happens in onSuccess and onFailure.
        JsonService.getInstance().post(BasicConfig.uploadAvatar, req, new SimpleJsonHandler() {

            @Override
            public void resHandler(JsonRes jsonRes) {
            }

            @Override
            public void onSuccess(String t) {
                final UploadAvatarRes res = Tools.json2Obj(t, UploadAvatarRes.class);
                // A null parse result means the body could not be mapped to UploadAvatarRes, and
                // it is reported as a connection failure.
                if (res == null) {
                    ToastUtil.toastShow(context, "连接失败");
                } else {
                    if (res.getStatusCode() == JRErrorCode.STATUS_2000.getValue()) {
                        // On status 2000 the local cropped file, not the uploaded copy, is decoded
                        // and shown as a round bitmap in the header image.
                        Bitmap decodeUriAsBitmap = CropImage.decodeFileAsBitmap(ComplateActivity.this,
                                picImg.getCutPath());
                        if (decodeUriAsBitmap != null) {
                            head.setImageBitmap(BitmapTools.toRoundBitmap(decodeUriAsBitmap));
                        }
                    } else {
                        ToastUtil.toastShow(context, "头像提交失败!" + res.getStatusCode());
                    }
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                ToastUtil.toastShow(context, "连接服务器超时");
                // The superclass failure handling runs after the timeout toast is shown.
                super.onFailure(t, errorNo, strMsg);
            }
        });
    }
}
