/*
 * Persists app data in several SharedPreferences files: the user and arbitrary string values in
 * "data", an ActSup object in "ADCache", an account in "account", coordinates in "location" and a
 * server address in "url". Objects are turned into JSON with Tools.obj2Json and Base64-encoded
 * before writing; reads reverse this with Base64.decode and Tools.json2Obj. Writes use commit,
 * which is synchronous. Methods that take no Context go through MyApplication.getInstance(), so
 * the application object must already exist.
 */
package cn.sh.scustom.janren.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.mirilix.alisa.debug.Testing;
import cn.mirilix.jr.model.data.AccountMap;
import cn.mirilix.jr.model.data.LocalUser;
import cn.mirilix.jr.model.data.postlistnew.ActSup;
import cn.mirilix.jr.url.BasicConfig;
import cn.sh.scustom.janren.MyApplication;

public class Preference {

    /**
     * User and Data serve as a key and a file name respectively, and ADData is the key inside the
     * ADCache file.
     */
    private static final String User = "User";
    private static final String Data = "data";
    private static final String ADData = "ADData";
    private static final String ADCache = "ADCache";

    public static void writeLoadingAD(Context context, ActSup user) {
        String uJson = Tools.obj2Json(user);
        SharedPreferences sp = context.getSharedPreferences(ADCache,
                Context.MODE_APPEND);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(ADData, Base64.encode(uJson));
        edit.commit();
    }

    public static ActSup readingLoadingAD(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                ADCache, Context.MODE_APPEND);
        String uJson = sharedPreferences.getString(ADData, "");
        uJson = Base64.decode(uJson);
        ActSup user = Tools.json2Obj(uJson, ActSup.class);
        return user;
    }

    public static void writeUser(Context context, LocalUser user) {
        SharedPreferences sp = context.getSharedPreferences(Data,
                Context.MODE_APPEND);
        SharedPreferences.Editor edit = sp.edit();
        // A null user is stored as an empty string, which is then what readUser decodes and
        // parses.
        if (user == null) {
            edit.putString(User, "").commit();
        } else {
            edit.putString(User, Base64.encode(Tools.obj2Json(user)));
            edit.commit();
        }

    }

    public static LocalUser readUser(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                Data, Context.MODE_APPEND);
        String uJson = sharedPreferences.getString(User, "");
        uJson = Base64.decode(uJson);
        LocalUser user = Tools.json2Obj(uJson, LocalUser.class);
        return user;
    }

    /**
     * read and write share the "data" file with the user entry and the FriendsService flag, so a
     * key here must not be "User" or "FriendsService".
     */
    public static String read(String key) {
        SharedPreferences sharedPreferences = MyApplication.getInstance()
                .getSharedPreferences(Data, Context.MODE_APPEND);
        String uJson = sharedPreferences.getString(key, "");
        return Base64.decode(uJson);
    }

    public static void write(String key, String value) {
        SharedPreferences sp = MyApplication.getInstance().getSharedPreferences(
                Data, Context.MODE_APPEND);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(key, Base64.encode(value));
        edit.commit();
    }

    /**
     * 读取 FriendsService 标记
     *
     * @return 标记值，默认 false
     */
    public static boolean readFriendsService() {
        SharedPreferences sharedPreferences = MyApplication.getInstance()
                .getSharedPreferences(Data, Context.MODE_APPEND);
        // The flag is stored as a plain boolean, not Base64 text, so it must not be read through
        // read(key).
        return sharedPreferences.getBoolean("FriendsService", false);
    }

    /**
     * 写入 FriendsService 标记
     */
    public static void writeFriendsService(boolean isDone) {
        MyApplication.getInstance()
                .getSharedPreferences(Data, Context.MODE_APPEND).edit()
                .putBoolean("FriendsService", isDone).commit();
    }


    /**
     * 地址信息
     */
    private static final String STR_SP_LOCATION = "location";

    public static void locationInfo() {
        String lon;//经度
        String lat;//纬度
        SharedPreferences sharedPreferences = MyApplication.getInstance().getSharedPreferences(STR_SP_LOCATION, Context.MODE_APPEND);
        // 加载配置
        lon = sharedPreferences.getString("lon", "");
        lat = sharedPreferences.getString("lat", "");
        // Each coordinate is applied only when stored; a missing one leaves the current location
        // value unchanged. A stored value that is not a number makes parseDouble throw.
        if (!TextUtils.isEmpty(lon)) {
            MyApplication.getInstance().getLocationData().setLon(Double.parseDouble(lon));
        }
        if (!TextUtils.isEmpty(lat)) {
            MyApplication.getInstance().getLocationData().setLat(Double.parseDouble(lat));
        }
    }

    /**
     * 测试环境下读取保存的服务地址，否则清除
     */
    public static void url(){
        SharedPreferences sh = MyApplication.getInstance().getSharedPreferences("url", Context.MODE_APPEND);
        // When Testing.isTest is set, a saved address replaces BasicConfig.appurl. Otherwise the
        // whole "url" file is cleared, so a leftover address is not applied later.
        if(Testing.isTest){
            String str = sh.getString("url","");
            if(!TextUtils.isEmpty(str)){
                BasicConfig.appurl = str;
            }
        }else {
            sh.edit().clear().commit();
        }
    }

    public static void saveAccount(AccountMap account) {
        SharedPreferences sp = MyApplication.getInstance().getSharedPreferences(
                "account", Context.MODE_APPEND);
        SharedPreferences.Editor edit = sp.edit();
        // A null account clears the entire "account" file instead of storing an empty string.
        if (account == null) {
            edit.clear().commit();
        } else {
            edit.putString("value", Base64.encode(Tools.obj2Json(account)))
                    .commit();
        }
    }

    public static AccountMap readAccount() {
        AccountMap result = null;
        try {
            String uJson = MyApplication.getInstance()
                    .getSharedPreferences("account", Context.MODE_APPEND)
                    .getString("value", "");
            uJson = Base64.decode(uJson);
            result = Tools.json2Obj(uJson, AccountMap.class);
            if (result != null)
                return result;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The return inside finally runs on every path, so the method never returns null and
            // never throws. A missing, undecodable or unparsable value yields a freshly
            // constructed AccountMap.
            if (result == null)
                result = new AccountMap();
            return result;
        }
    }
}
