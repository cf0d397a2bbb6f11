/*
 * Exposes methods that page JavaScript in a WebView can call to reach the app: toasts, login
 * state, navigation, sharing, opening URLs and purchases. It also returns the current user, app
 * version and location as JSON strings. Calls that act on the hosting screen do something only
 * when the context is an HtmlActivity. toChat sends a person chat through a local friend lookup
 * and, if needed, a profile request, and a group chat through a membership check. Both of these
 * show a loading dialog until the network reply arrives. The static mainVpIndex records which main
 * tab to show after go2Here or go2NearJian closes the page.
 */
package cn.sh.scustom.janren.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import cn.mirilix.alisa.debug.ToastUtil;
import cn.mirilix.alisa.http.handler.JsonRes;
import cn.mirilix.alisa.http.handler.SimpleJsonHandler;
import cn.mirilix.alisa.http.jsonservice.JsonService;
import cn.mirilix.jr.model.IsGroupMemberRes;
import cn.mirilix.jr.model.ShowReq;
import cn.mirilix.jr.model.ShowRes;
import cn.mirilix.jr.model.data.LocalUser;
import cn.mirilix.jr.url.BasicConfig;
import cn.mirilix.jr.url.BasicRes;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.dao.DBHelper;
import cn.sh.scustom.janren.dao.Frinds;
import cn.sh.scustom.janren.data.LocationData;
import cn.sh.scustom.janren.http.JRHTTPAPIService;
import cn.sh.scustom.janren.http.JrhttpRes;
import cn.sh.scustom.janren.sqlite.ObjectConver;
import cn.sh.scustom.janren.sqlite.chat.ChatData;
import cn.sh.scustom.janren.tools.IntentUtil;
import cn.sh.scustom.janren.tools.JRErrorCode;
import cn.sh.scustom.janren.tools.Tools;

import org.json.JSONException;
import org.json.JSONObject;

public class JrBridge {
    /**
     * Tab indices are NEAR 0, RECOMMEND 1 and HERE 2; NONE means no tab was requested.
     */
    public static final int NEAR = 0;// 当前页:附近监
    public static final int HERE = 2;// 当前页：当前
    public static final int RECOMMEND = 1;// 当前页：推荐（当前）
    public static final int NONE = -1;// 未知
    /**
     * Static and shared by all instances, so the value outlives the finished HtmlActivity and
     * other screens can read it; it starts at NONE.
     */
    public static int mainVpIndex = NONE;// 代表当前viewpager中的那个页面

    private Context context;
    private WebView webview;
    /**
     * Used only by onBackPressed, which sends it message 2; the handler's owner decides what that
     * message does.
     */
    private Handler handler;

    public JrBridge(Context context, WebView webview, Handler handler) {
        this.context = context;
        this.webview = webview;
        this.handler = handler;
    }

    /**
     * 请求接口形式：showMessage('text');
     * 功能说明：toast显示一个消息；
     *
     * @param message
     */
    @JavascriptInterface
    public void showMessage(String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /**
     * 请求接口形式：isCheckLogin()
     * 功能说明：检测是否登录用户
     *
     * @return
     */
    @JavascriptInterface
    public boolean isCheckLogin() {
        return MyApplication.getInstance().isLogin();
    }

    /**
     * 请求接口形式：toLogin()
     * 功能说明：跳转至登录页面
     */
    @JavascriptInterface
    public void toLogin() {
        IntentUtil.go2Login(context);
    }


    /**
     * 请求接口形式：getUserInfo()
     * 功能说明：获取当前用户的基本信息；
     * 返回的json格式的数据中以下字段：
     * userid:id;
     * userName:昵称；
     * sex:性别；
     * age:年龄；
     * jrNum:建人号；
     * imgUrl:头像
     *
     * @return
     */
    @JavascriptInterface
    public String getUserInfo() {
        LocalUser user = MyApplication.getInstance().getLocalUser();
        if (user == null) {
            // With no stored user this returns an empty string rather than JSON, so the page can
            // test for "".
            return "";
        }
        // Builds a flat JSON object; on a JSONException the partly built object is dropped and ""
        // is returned.
        JSONObject jo = new JSONObject();
        String s = "";
        try {
            jo.put("userid", user.getId());
            jo.put("userName", user.getNickName());
            jo.put("sex", user.getSex());
            jo.put("age", user.getAge());
            jo.put("jrNum", user.getUserNo());
            jo.put("imgUrl", user.getAvatarLarge());
            s = jo.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * 请求接口形式：getVersion
     * 功能说明：获取版本信息；
     * 共有两条数据，versionCode：版本号 versionName：版本名字；JSON格式
     */
    @JavascriptInterface
    public String getVersion() {
        String s = "";
        try {
            // 获取packagemanager的实例
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            // versionCode is put as a string, so 12 becomes "12"; versionName is put as it is.
            int versionCode = packInfo.versionCode;
            String versionName = packInfo.versionName;
            JSONObject js = new JSONObject();
            js.put("versionCode", versionCode + "");
            js.put("versionName", versionName);
            s = js.toString();
        } catch (Exception dd) {
        }
        return s;

    }

    /**
     * 请求接口形式：toChat(userId,chatType)
     * 功能说明：跳转到个人聊天或者群聊，未登录时跳转登录
     */
    @JavascriptInterface
    public void toChat(String id, String type) {
        // Login is checked first; a logged-out caller gets a toast and the login screen, and the
        // id and type go unused.
        if (MyApplication.getInstance().isLogin()) {
            // 跳转到聊天界面
            int i = Integer.parseInt(type);
            if (i == ChatData.PERSON) {
                show(id);
            } else if (i == ChatData.GROUP) {
                isGroupMember(id);
            }
        } else {
            Toast.makeText(context, "请先登录账号!", Toast.LENGTH_LONG).show();
            IntentUtil.go2Login(context);
        }
    }

    /**
     * 请求接口形式：toPostDetail(postId)
     * 功能说明：跳转到jian详情
     * 参数说明：jian的postId
     *
     * @param postId
     */
    @JavascriptInterface
    public void toPostDetail(String postId) {
        IntentUtil.go2PostDetail(context, postId);
    }

    /**
     * 请求接口形式：showRightButton(true)或者showRightButton(false)
     * 功能说明：显示不同的右边按钮
     * 参数说明：true或者false
     *
     * @param status
     */
    @JavascriptInterface
    public void showRightButton(boolean status) {
        // Forwarded only when an HtmlActivity hosts the page; from any other context the call has
        // no effect.
        if (context instanceof HtmlActivity) {
            HtmlActivity activity = (HtmlActivity) context;
            activity.showRightButton(status);
        }
    }

    @JavascriptInterface
    public void go2Here() {
        if (context instanceof HtmlActivity) {
            HtmlActivity activity = (HtmlActivity) context;
            // The tab index is set before finishing, so the screen that resumes can pick the
            // "here" tab.
            mainVpIndex = HERE;
            activity.finish();
        }
    }

    /**
     * 切换Tab0：附近键
     */
    @JavascriptInterface
    public void go2NearJian() {
        if (context instanceof HtmlActivity) {
            HtmlActivity activity = (HtmlActivity) context;
            mainVpIndex = NEAR;
            activity.finish();
        }
    }

    /**
     * 跳转到兴趣组页面
     */
    @JavascriptInterface
    public void go2InterestGroups() {
        IntentUtil.go2InterestGroup(context);
    }

    /**
     * 跳转到主题键
     */
    @JavascriptInterface
    public void go2ThemeJian(String themeId) {
        IntentUtil.go2ThemePost(context, themeId);
    }

    /**
     * 跳转到目的地发键
     */
    @JavascriptInterface
    public void go2Destination(String destinationName) {
        // The host's class name is passed along as the origin of the search.
        IntentUtil.go2SearchResult(context, destinationName, context.getClass()
                .getName());
    }

    /**
     * 分享
     */
    @JavascriptInterface
    public void actionShare(String title, String imageURL, String content,
                            String shareLink) {
        if (context instanceof HtmlActivity) {
            HtmlActivity activity = (HtmlActivity) context;
            activity.actionShare(title, imageURL, content, shareLink);
        }
    }

    /**
     * 跳转到个人主页
     */
    @JavascriptInterface
    public void go2HomePageActivity(String userId) {
        IntentUtil.go2HomePage(context, userId);
    }

    /**
     * 获取用户的定位信息
     *
     * @return
     */
    @JavascriptInterface
    public String getUserLocation() {
        // Reads the application's location afresh on every call.
        LocationData data = MyApplication.getInstance().getLocationData();
        JSONObject js = new JSONObject();
        String s = "";
        try {
            js.put("lat", data.getLat());
            js.put("lng", data.getLon());
            js.put("province", data.getProvince());
            // An unknown city is put as null, and JSONObject.put with a null value leaves the
            // "city" key out.
            js.put("city", data.getCity() != null ? data.getCity().getCityName() : null);
            js.put("locationInfo", data.getAddress());
            s = js.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return s;

    }

    /**
     * 打开一个URL的网页
     */
    @JavascriptInterface
    public void openUrl(String url, boolean isNewWindow, boolean isNav,
                        boolean isLoaded) {
        if (context instanceof HtmlActivity) {
            HtmlActivity activity = (HtmlActivity) context;
            activity.openUrl(url, isNewWindow, isNav, isLoaded);
        }
    }

    /**
     * 购买全权
     */
    @JavascriptInterface
    public void preOrder(String goodsId, String goodsName, int goodsType,
                         String title) {
        IntentUtil.go2RightPay(context, goodsId, goodsName, title);
    }

    /**
     * 购买全权
     */
    @JavascriptInterface
    public void preOrder(String goodsId, String goodsName, int goodsType) {
        // Delegates with an empty title; goodsType is not passed to the payment screen by either
        // overload.
        preOrder(goodsId, goodsName, goodsType, "");
    }

    /**
     * 组织详情
     *
     * @param activityId
     */
    @JavascriptInterface
    public void toActivityDetail(String activityId) {
        IntentUtil.go2ActionDetail(context, activityId);
    }

    @JavascriptInterface
    public void onBackPressed() {
        // Only posts message 2 to the handler given at construction; the bridge itself closes
        // nothing.
        handler.sendEmptyMessage(2);
    }

    /**
     * 跳转至商品详情
     *
     * @param goodsId
     * @param preview
     */
    @JavascriptInterface
    public void go2GoodsDetail(String goodsId, String preview) {
        IntentUtil.go2StoreDetailOri(context, goodsId, preview);
    }

    private void show(final String userId) {

        // A cached friend opens the chat at once, with no network call or dialog.
        Frinds f = DBHelper.getInstance(context).getFriendByUid(userId);
        if (f != null) {
            IntentUtil.go2ChatPerson(context,
                    ObjectConver.friend2PersonalUser(f));
            return;
        }

        // The dialog stays up until the request finishes; both the success and failure callbacks
        // dismiss it.
        final Dialog dialog = Tools.createLoadingDialog(context, "", false);
        dialog.show();
        ShowReq req = new ShowReq(MyApplication.getInstance());
        req.setId(userId);
        JsonService.getInstance().post(BasicConfig.show, req,
                new SimpleJsonHandler() {

                    @Override
                    public void onSuccess(String t) {
                        super.onSuccess(t);
                        dialog.dismiss();
                        // A reply that does not parse gives null and a query-error toast. Status
                        // 2000 opens the chat with the returned user, 4301 shows that code's name,
                        // and any other code is shown as a number.
                        ShowRes showRes = Tools.json2Obj(t,
                                ShowRes.class);
                        if (showRes == null) {
                            Toast.makeText(context, "查询错误", Toast.LENGTH_LONG)
                                    .show();
                        } else {
                            if (showRes.getStatusCode() == JRErrorCode.STATUS_2000
                                    .getValue()) {
                                IntentUtil.go2ChatPerson(context, ObjectConver
                                        .localUser2PersonUser(showRes.getUser()));
                            } else if (showRes.getStatusCode() == JRErrorCode.STATUS_4301
                                    .getValue()) {
                                Toast.makeText(context,
                                        JRErrorCode.STATUS_4301.getName(),
                                        Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(context,
                                        "错误码:" + showRes.getStatusCode(),
                                        Toast.LENGTH_LONG).show();
                            }
                        }

                    }

                    @Override
                    public void resHandler(JsonRes jsonRes) {

                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo,
                                          String strMsg) {
                        dialog.dismiss();
                        super.onFailure(t, errorNo, strMsg);
                        Toast.makeText(context, "网络连接失败", Toast.LENGTH_LONG)
                                .show();
                    }
                });
    }

    private void isGroupMember(final String item) {
        // The same dialog handling as in show: it stays up until either callback dismisses it.
        final Dialog dialog = Tools.createLoadingDialog(context, "", false);
        dialog.show();
        JRHTTPAPIService.isGroupMember(item, new JrhttpRes() {
            @Override
            public void onJRHttpRequestFailure(Throwable t, int errorNo,
                                               String strMsg, String className) {
                dialog.dismiss();
                ToastUtil.toastShow(context, context.getString(R.string.error_net));
            }

            @Override
            public void responseResult(boolean isSuccess, String reqUrl,
                                       BasicRes ress) {
                dialog.dismiss();
                // A false isSuccess is treated as a network error. On status 2000 the reply is
                // cast to IsGroupMemberRes: 1 opens the group chat, 0 opens the group info page,
                // and any other value does nothing. Any other status shows the server's
                // description.
                if (isSuccess) {
                    if (ress.getStatusCode() == JRErrorCode.STATUS_2000
                            .getValue()) {
                        IsGroupMemberRes res = (IsGroupMemberRes) ress;
                        if (res.getIsGroupMember() == 1) {
                            // 跳转到聊天界面
                            IntentUtil.go2ChatGroup(context, item);
                        } else if (res.getIsGroupMember() == 0) {
                            IntentUtil.go2GroupInfo(context, item);
                        }
                    } else {
                        ToastUtil.toastShow(context, ress.getDiscribe());
                    }
                } else {
                    ToastUtil.toastShow(context, context.getString(R.string.error_net));
                }
            }
        });
    }
}
