/*
 * Checks and requests Android runtime permissions for an activity, in fixed groups such as storage
 * plus camera, fine location alone, audio alone, or a seven-permission set. Each request method
 * builds a fresh list of the permissions in its group that are not yet granted. If that list is
 * empty, it calls the activity's onRequestPermissionsResult directly with a single
 * PERMISSION_GRANTED result; otherwise it asks the system through
 * ActivityCompat.requestPermissions. Either way the activity's result handler receives the same
 * request code. The has... methods are plain checks against PERMISSION_GRANTED, and
 * getPermissionTip builds a comma-separated list of Chinese labels for denied permissions. All
 * state lives in one lazily created instance whose only field is the scratch list.
 */
package cn.sh.scustom.janren.tools;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import cn.sh.scustom.janren.BasicActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限检查和权限申请
 */

public class PermissionUtil {

    /**
     * Process-wide instance; null until getInstance first runs.
     */
    private static PermissionUtil instance;

    /**
     * Private so that getInstance is the only way to obtain the object.
     */
    private PermissionUtil() {
    }

    /**
     * Returns the shared instance, creating it on the first call; later calls return the same
     * object.
     */
    public static PermissionUtil getInstance() {
        if (instance == null) {
            instance = new PermissionUtil();
        }
        return instance;
    }

    /**
     * Scratch list of permissions not yet granted. Every request method replaces it with a new
     * list before filling it, so nothing carries over between calls.
     */
    private List<String> mPermissionList;

    /**
     * 是否有位置定位权限
     */
    public boolean hasPermissionLocation(Context context) {
        // True only when fine location is granted; coarse location alone does not count.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 是否有拨打电话权限
     */
    public boolean hasPermissionCall(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Requests storage, camera, fine location and audio, in that order, under request code 12.
     * Example: if only camera and audio are missing, the system is asked for [CAMERA,
     * RECORD_AUDIO] only.
     */
    public void postPermission(BasicActivity activity) {
        // 文件存储、相机、定位和录音权限
        mPermissionList = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            mPermissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            mPermissionList.add(Manifest.permission.CAMERA);
        }

        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            mPermissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            mPermissionList.add(Manifest.permission.RECORD_AUDIO);
        }


        // When nothing is missing, no dialog is shown. The activity's handler is called
        // synchronously with a null permissions array and one GRANTED entry, so a handler for this
        // code must look at grantResults rather than permissions.
        if (mPermissionList.isEmpty()) {//未授予的权限为空，表示都授予了
            activity.onRequestPermissionsResult(12, null, new int[]{PackageManager.PERMISSION_GRANTED});
        } else {//请求权限方法
            // Only the missing permissions are sent, in the order the checks above ran, so the
            // grantResults the system returns later can be shorter than the full group.
            String[] permissions = mPermissionList.toArray(new String[mPermissionList.size()]);//将List转为数组
            ActivityCompat.requestPermissions(activity, permissions, 12);
        }
    }

    /**
     * Same flow for storage and camera only, also under request code 12, so the activity cannot
     * tell this request from postPermission by code alone.
     */
    public void commentPermission(BasicActivity activity) {
        // 文件存储、相机权限
        mPermissionList = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            mPermissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            mPermissionList.add(Manifest.permission.CAMERA);
        }


        if (mPermissionList.isEmpty()) {//未授予的权限为空，表示都授予了
            activity.onRequestPermissionsResult(12, null, new int[]{PackageManager.PERMISSION_GRANTED});
        } else {//请求权限方法
            String[] permissions = mPermissionList.toArray(new String[mPermissionList.size()]);//将List转为数组
            ActivityCompat.requestPermissions(activity, permissions, 12);
        }
    }

    /**
     * 是否有摄像头|存储权限
     */
    public boolean hasCommentPermission(BasicActivity activity) {
        // Both storage and camera must be granted; if either one is missing the result is false.
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Fine location only, under request code 16; the list holds either zero entries or one.
     */
    public void permissionLocation(BasicActivity activity) {
        // 地理权限
        mPermissionList = new ArrayList<>();

        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            mPermissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        if (mPermissionList.isEmpty()) {//未授予的权限为空，表示都授予了
            activity.onRequestPermissionsResult(16, null, new int[]{PackageManager.PERMISSION_GRANTED});
        } else {//请求权限方法
            String[] permissions = mPermissionList.toArray(new String[mPermissionList.size()]);//将List转为数组
            ActivityCompat.requestPermissions(activity, permissions, 16);
        }
    }

    /**
     * Storage, camera and audio under request code 13.
     */
    public void permissionVideo(BasicActivity activity) {
        // 文件存储、相机权限和录音权限
        mPermissionList = new ArrayList<>();

        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            mPermissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            mPermissionList.add(Manifest.permission.CAMERA);
        }

        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            mPermissionList.add(Manifest.permission.RECORD_AUDIO);
        }

        if (mPermissionList.isEmpty()) {//未授予的权限为空，表示都授予了
            activity.onRequestPermissionsResult(13, null, new int[]{PackageManager.PERMISSION_GRANTED});
        } else {//请求权限方法
            String[] permissions = mPermissionList.toArray(new String[mPermissionList.size()]);//将List转为数组
            ActivityCompat.requestPermissions(activity, permissions, 13);
        }
    }

    /**
     * 录音权限
     */
    public void permissionAudio(BasicActivity activity) {
        mPermissionList = new ArrayList<>();

        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            mPermissionList.add(Manifest.permission.RECORD_AUDIO);
        }

        // Code 20 identifies this audio-only request in the activity's handler, on both the direct
        // path and the system path.
        if (mPermissionList.isEmpty()) {//未授予的权限为空，表示都授予了
            activity.onRequestPermissionsResult(20, null, new int[]{PackageManager.PERMISSION_GRANTED});
        } else {//请求权限方法
            String[] permissions = mPermissionList.toArray(new String[mPermissionList.size()]);//将List转为数组
            ActivityCompat.requestPermissions(activity, permissions, 20);
        }
    }

    public boolean hasPermissionAudio(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean hasPermissionCamera(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Checks write storage only, so it gives the same result as hasPermissionStorage.
     */
    public boolean hasPermissionPhoto(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Storage and camera under request code 19. permissionCamera and commentPermission ask for the
     * same pair under codes 15 and 12, so the code is what lets the activity route results per
     * caller.
     */
    public void permissionPhotoCamera(BasicActivity activity) {
        // 文件存储、相机权限
        mPermissionList = new ArrayList<>();

        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            mPermissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            mPermissionList.add(Manifest.permission.CAMERA);
        }

        if (mPermissionList.isEmpty()) {//未授予的权限为空，表示都授予了
            activity.onRequestPermissionsResult(19, null, new int[]{PackageManager.PERMISSION_GRANTED});
        } else {//请求权限方法
            String[] permissions = mPermissionList.toArray(new String[mPermissionList.size()]);//将List转为数组
            ActivityCompat.requestPermissions(activity, permissions, 19);
        }
    }

    /**
     * Storage only, under request code 14; permissStorage asks for the same permission under code
     * 17.
     */
    public void permissionPhoto(BasicActivity activity) {
        // 文件存储权限
        mPermissionList = new ArrayList<>();

        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            mPermissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (mPermissionList.isEmpty()) {//未授予的权限为空，表示都授予了
            activity.onRequestPermissionsResult(14, null, new int[]{PackageManager.PERMISSION_GRANTED});
        } else {//请求权限方法
            String[] permissions = mPermissionList.toArray(new String[mPermissionList.size()]);//将List转为数组
            ActivityCompat.requestPermissions(activity, permissions, 14);
        }
    }

    /**
     * Storage and camera under request code 15.
     */
    public void permissionCamera(BasicActivity activity) {
        // 文件存储、相机权限
        mPermissionList = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            mPermissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            mPermissionList.add(Manifest.permission.CAMERA);
        }


        if (mPermissionList.isEmpty()) {//未授予的权限为空，表示都授予了
            activity.onRequestPermissionsResult(15, null, new int[]{PackageManager.PERMISSION_GRANTED});
        } else {//请求权限方法
            String[] permissions = mPermissionList.toArray(new String[mPermissionList.size()]);//将List转为数组
            ActivityCompat.requestPermissions(activity, permissions, 15);
        }
    }

    /**
     * Requests the widest set, seven permissions, under request code 11: storage, camera, fine
     * location, contacts, audio, phone state and call phone. If, say, location and contacts are
     * already granted, the dialog asks for the other five.
     */
    public void permission(BasicActivity activity) {
        // 文件存储、相机、定位、通讯录、录音、手机状态和拨打电话权限
        mPermissionList = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            mPermissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            mPermissionList.add(Manifest.permission.CAMERA);
        }


        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            mPermissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            mPermissionList.add(Manifest.permission.READ_CONTACTS);
        }

        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            mPermissionList.add(Manifest.permission.RECORD_AUDIO);
        }

        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            mPermissionList.add(Manifest.permission.READ_PHONE_STATE);
        }

        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            mPermissionList.add(Manifest.permission.CALL_PHONE);
        }

        // On the direct path for code 11, grantResults has one entry even though seven permissions
        // were checked, so a handler that loops over the results sees a single grant.
        if (mPermissionList.isEmpty()) {//未授予的权限为空，表示都授予了
            activity.onRequestPermissionsResult(11, null, new int[]{PackageManager.PERMISSION_GRANTED});
        } else {//请求权限方法
            String[] permissions = mPermissionList.toArray(new String[mPermissionList.size()]);//将List转为数组
            ActivityCompat.requestPermissions(activity, permissions, 11);
        }
    }

    public boolean hasPermissionReadPhoneState(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Phone state only, under request code 21.
     */
    public void permissionReadPhoneState(BasicActivity activity) {
        // 读取手机状态权限
        mPermissionList = new ArrayList<>();

        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            mPermissionList.add(Manifest.permission.READ_PHONE_STATE);
        }

        if (mPermissionList.isEmpty()) {//未授予的权限为空，表示都授予了
            activity.onRequestPermissionsResult(21, null, new int[]{PackageManager.PERMISSION_GRANTED});
        } else {//请求权限方法
            String[] permissions = mPermissionList.toArray(new String[mPermissionList.size()]);//将List转为数组
            ActivityCompat.requestPermissions(activity, permissions, 21);
        }
    }

    /**
     * Contacts only, under request code 18.
     */
    public void permissContacts(BasicActivity activity) {
        // 读取通讯录权限
        mPermissionList = new ArrayList<>();

        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            mPermissionList.add(Manifest.permission.READ_CONTACTS);
        }

        if (mPermissionList.isEmpty()) {//未授予的权限为空，表示都授予了
            activity.onRequestPermissionsResult(18, null, new int[]{PackageManager.PERMISSION_GRANTED});
        } else {//请求权限方法
            String[] permissions = mPermissionList.toArray(new String[mPermissionList.size()]);//将List转为数组
            ActivityCompat.requestPermissions(activity, permissions, 18);
        }
    }


    /**
     * Storage only, under request code 17.
     */
    public void permissStorage(BasicActivity activity) {
        // 文件存储
        mPermissionList = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            mPermissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (mPermissionList.isEmpty()) {//未授予的权限为空，表示都授予了
            activity.onRequestPermissionsResult(17, null, new int[]{PackageManager.PERMISSION_GRANTED});
        } else {//请求权限方法
            String[] permissions = mPermissionList.toArray(new String[mPermissionList.size()]);//将List转为数组
            ActivityCompat.requestPermissions(activity, permissions, 17);
        }
    }

    public boolean hasPermissionStorage(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 获取权限拒绝的提示
     */
    public String getPermissionTip(BasicActivity activity) {
        // Labels are appended in a fixed order, each with a leading comma except storage, and any
        // leading comma is removed at the end. Example: storage granted, camera and audio denied
        // gives ",相机,录音", which becomes "相机,录音"; nothing denied gives an empty string. Phone state
        // is not checked, so a denial of only that permission also yields an empty tip.
        StringBuffer des = new StringBuffer();
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            des.append("文件存储");
        }
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            des.append(",相机");
        }
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            des.append(",定位");
        }
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            des.append(",读取通讯录");
        }
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            des.append(",拨打电话");
        }
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            des.append(",录音");
        }
        String tip = des.toString();
        // At most one leading comma can occur. Storage, the only label without a comma, is
        // appended first when present; when it is absent, the first label added starts with a
        // comma.
        if (!TextUtils.isEmpty(tip) && tip.startsWith(",")) {
            tip = tip.substring(1);
        }
        return tip;
    }
}
