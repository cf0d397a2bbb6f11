/*
 * Static navigation and broadcast helpers: each method builds an explicit Intent for one screen,
 * attaches its arguments as string-keyed extras, and starts it from the caller's Context, or sends
 * a broadcast with a fixed action string. Several launches first check MyApplication's login state
 * and open the login screen instead when no user is signed in. Some arguments bypass the Intent
 * and go through process-wide holders (JRData, MyApplication, MultipleBimp), so they are written
 * before the activity starts. The two routers, go2ActionItem and actSupIntent, map a numeric jump
 * type from a server item to one of the go2 helpers; go2ActionItem first calls
 * JRHTTPAPIService.browseGoods, and most branches of actSupIntent call actBrowse before
 * navigating.
 */
package cn.sh.scustom.janren.tools;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import cn.mirilix.alisa.debug.ToastUtil;
import cn.mirilix.alisa.http.handler.JsonRes;
import cn.mirilix.alisa.http.handler.SimpleJsonHandler;
import cn.mirilix.alisa.http.jsonservice.JsonService;
import cn.mirilix.jr.model.ActBrowseReq;
import cn.mirilix.jr.model.ActBrowseRes;
import cn.mirilix.jr.model.ShowRes;
import cn.mirilix.jr.model.data.ActionItem;
import cn.mirilix.jr.model.data.AvaVo;
import cn.mirilix.jr.model.data.Group;
import cn.mirilix.jr.model.data.GroupDetail;
import cn.mirilix.jr.model.data.HotLine;
import cn.mirilix.jr.model.data.HotelOrderVo;
import cn.mirilix.jr.model.data.HousePriceInfoVo;
import cn.mirilix.jr.model.data.Img;
import cn.mirilix.jr.model.data.JRGroupData;
import cn.mirilix.jr.model.data.ListPost;
import cn.mirilix.jr.model.data.LocalsAuthInfo;
import cn.mirilix.jr.model.data.OrderDetail;
import cn.mirilix.jr.model.data.PayResult;
import cn.mirilix.jr.model.data.PersonalUser;
import cn.mirilix.jr.model.data.RecoGoods;
import cn.mirilix.jr.model.data.ServicesIntro;
import cn.mirilix.jr.model.data.postlistnew.ActSup;
import cn.mirilix.jr.url.BasicConfig;
import cn.mirilix.jr.url.BasicRes;
import cn.sh.scustom.janren.BasicActivity;
import cn.sh.scustom.janren.CacheFragment;
import cn.sh.scustom.janren.Constant;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.activity.ActionDetailActivity;
import cn.sh.scustom.janren.activity.AdvancedSearchActivity;
import cn.sh.scustom.janren.activity.AlertPwdActivity;
import cn.sh.scustom.janren.activity.ChatRoomBaseActivity;
import cn.sh.scustom.janren.activity.ChooseTagsActivity;
import cn.sh.scustom.janren.activity.ComplateActivity;
import cn.sh.scustom.janren.activity.DesitinationIndigeneActivity;
import cn.sh.scustom.janren.activity.DestinationActivity;
import cn.sh.scustom.janren.activity.DestinationFragActivity;
import cn.sh.scustom.janren.activity.DestinationPostListActivity;
import cn.sh.scustom.janren.activity.FriendsListActivity;
import cn.sh.scustom.janren.activity.GetuiCommentListActivity;
import cn.sh.scustom.janren.activity.GoodsComListActivity;
import cn.sh.scustom.janren.activity.GoodsOrderActivity;
import cn.sh.scustom.janren.activity.GroupDongTaiDetailActivity;
import cn.sh.scustom.janren.activity.GroupInfoActivity;
import cn.sh.scustom.janren.activity.GroupMemberActivity;
import cn.sh.scustom.janren.activity.GroupsActivity;
import cn.sh.scustom.janren.activity.HighPicActivity;
import cn.sh.scustom.janren.activity.HomePageActivity;
import cn.sh.scustom.janren.activity.HostelActivity;
import cn.sh.scustom.janren.activity.HostelComListActivity;
import cn.sh.scustom.janren.activity.HostelCommentActivity;
import cn.sh.scustom.janren.activity.HostelListActivity;
import cn.sh.scustom.janren.activity.HostelOrderActivity;
import cn.sh.scustom.janren.activity.HostelOrderStatusActivity;
import cn.sh.scustom.janren.activity.HostelPicsActivity;
import cn.sh.scustom.janren.activity.HostelPreOrderActivity;
import cn.sh.scustom.janren.activity.HostelRoomDetailActivity;
import cn.sh.scustom.janren.activity.HotGoodsActivity;
import cn.sh.scustom.janren.activity.HotLineActivity;
import cn.sh.scustom.janren.activity.HtmlActivity;
import cn.sh.scustom.janren.activity.InterestActivity;
import cn.sh.scustom.janren.activity.JianRenCalendarActivity;
import cn.sh.scustom.janren.activity.JoinGroupsActivity;
import cn.sh.scustom.janren.activity.LocalServiceEditVerifyActivity;
import cn.sh.scustom.janren.activity.LocalServiceIntroducePreviewActivity;
import cn.sh.scustom.janren.activity.LocalServiceTreatyActivity;
import cn.sh.scustom.janren.activity.LocalServiceVerifyActivity;
import cn.sh.scustom.janren.activity.LoginActivity;
import cn.sh.scustom.janren.activity.MainActivity;
import cn.sh.scustom.janren.activity.MapActivity;
import cn.sh.scustom.janren.activity.MemberRightActivity;
import cn.sh.scustom.janren.activity.MyOrderActivity;
import cn.sh.scustom.janren.activity.MyOrderDetailActivity;
import cn.sh.scustom.janren.activity.PaySuccessActivity;
import cn.sh.scustom.janren.activity.PersonListActivity;
import cn.sh.scustom.janren.activity.PicListActivity;
import cn.sh.scustom.janren.activity.PostAndCollectListActivity;
import cn.sh.scustom.janren.activity.PostDetailActivity;
import cn.sh.scustom.janren.activity.PostListActivity;
import cn.sh.scustom.janren.activity.PostSuccessActivity;
import cn.sh.scustom.janren.activity.QRCodeGenerateActivity;
import cn.sh.scustom.janren.activity.RegisterActivity1;
import cn.sh.scustom.janren.activity.RegisterActivity2;
import cn.sh.scustom.janren.activity.RegisterActivity3;
import cn.sh.scustom.janren.activity.RightPayActivity;
import cn.sh.scustom.janren.activity.SearchActivity;
import cn.sh.scustom.janren.activity.SearchAndUserPostResultActivity;
import cn.sh.scustom.janren.activity.SearchResultActivity;
import cn.sh.scustom.janren.activity.StoreActionListActivity;
import cn.sh.scustom.janren.activity.StoreActivity;
import cn.sh.scustom.janren.activity.StoreDetailActivity;
import cn.sh.scustom.janren.activity.StoreSearchActivity;
import cn.sh.scustom.janren.activity.StoreSearchResultActivity;
import cn.sh.scustom.janren.activity.StoreSortResultActivity;
import cn.sh.scustom.janren.activity.ThemeDetailActivity;
import cn.sh.scustom.janren.activity.ThemePostActivity2;
import cn.sh.scustom.janren.activity.UserGoodsActivity;
import cn.sh.scustom.janren.data.JRData;
import cn.sh.scustom.janren.data.MultipleBimp;
import cn.sh.scustom.janren.http.JRHTTPAPIService;
import cn.sh.scustom.janren.http.JrhttpRes;
import cn.sh.scustom.janren.photomultiple.AlbumActivity;
import cn.sh.scustom.janren.sqlite.ObjectConver;
import cn.sh.scustom.janren.sqlite.chat.ChatData;

import com.baidu.mapapi.search.core.PoiInfo;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static methods and no state; the extra keys written here are what each receiving
 * activity reads by name, so a key renamed here must also be renamed where it is read.
 */
public class IntentUtil {

    /**
     * Sends the action "order_fresh" to any receiver registered for that exact string, with no
     * extras and no target package.
     */
    public static void broadcastOrderFresh(Context context) {
        context.sendBroadcast(new Intent("order_fresh"));
    }

    /**
     * Same pattern as broadcastOrderFresh, with the action "action_hostel_order_close".
     */
    public static void broadcastHostelOrderClose(Context context) {
        context.sendBroadcast(new Intent("action_hostel_order_close"));
    }

    /**
     * 推荐圈广告跳转
     */
    public static void go2ActionItem(Context context, ActionItem data) {
        // This call runs for every item before the switch, including jump types that match no case
        // and items whose goods id is empty.
        JRHTTPAPIService.browseGoods(data.getGoodsId());
        switch (data.getJumpType()) {
            // Jump type 2 opens goods detail only when a goods id is present, and actBrowse here
            // receives the goods id, whereas actSupIntent passes the activity id.
            case 2:
                if (!TextUtils.isEmpty(data.getGoodsId())) {
                    actBrowse(data.getGoodsId());
                    go2StoreDetailOri(context, data.getGoodsId());
                }
                break;
            // Types 13 and 14 navigate without calling actBrowse; any other value leaves the user
            // where they are.
            case 13:
                go2Store(context);
                break;
            case 14:
                go2ActionDetail(context, data.getGoodsId());
                break;
            default:
        }
    }

    public static void go2ActionDetail(Context context, String goodsId) {
        // The id goes under "value" and is passed along without any empty or null check.
        context.startActivity(new Intent(context, ActionDetailActivity.class)
                .putExtra("value", goodsId));
    }

    public static void go2GetuiComment(Context context) {
        context.startActivity(new Intent(context, GetuiCommentListActivity.class));
    }

    public static void go2AdvancedSearch(Context context) {
        context.startActivity(new Intent(context, AdvancedSearchActivity.class));
    }

    public static void go2AdvancedSearchResult(Context context, String from,
                                               String keyWords, String sDate, String eDate, String sex,
                                               String days, String userId, String nickName,
                                               List<ListPost> listPost) {
        // Every string argument is put even when null; only listPost is skipped when null, so in
        // that case the receiver sees no "postList" extra at all.
        Intent i = new Intent(context, SearchAndUserPostResultActivity.class);
        i.putExtra("from", from);
        i.putExtra("keyWords", keyWords);
        i.putExtra("sDate", sDate);
        i.putExtra("eDate", eDate);
        i.putExtra("sex", sex);
        i.putExtra("days", days);
        i.putExtra("userId", userId);
        // nickName is stored under the key "userName", not "nickName".
        i.putExtra("userName", nickName);
        if (listPost != null) {
            // The cast requires the list object itself to be Serializable, as an ArrayList is, so
            // that putExtra's Serializable overload can take it.
            i.putExtra("postList", (Serializable) listPost);
        }
        context.startActivity(i);
    }

    /**
     * Destination variant of the search-result launch: the place id goes under "destinationId",
     * and the date, sex, days and user extras are left unset.
     */
    public static void go2AdvancedSearchResult(Context context, String from,
                                               String keyWords, String placeId, List<ListPost> listPost) {
        Intent i = new Intent(context, SearchAndUserPostResultActivity.class);
        i.putExtra("from", from);
        i.putExtra("keyWords", keyWords);
        i.putExtra("destinationId", placeId);
        if (listPost != null) {
            i.putExtra("postList", (Serializable) listPost);
        }
        context.startActivity(i);
    }

    public static void go2CalendarChooser(Context c, String tagId) {
        // A null or empty tag id makes this a silent no-op, since TextUtils.isEmpty treats both
        // the same.
        if (!TextUtils.isEmpty(tagId)) {
            c.startActivity(new Intent(c, JianRenCalendarActivity.class)
                    .putExtra("tag_id", tagId));
        }
    }

    public static void go2ChatGroup(Context c, JRGroupData groupData) {
        // Unpacks the group data into id and name and defers to the string overload, so the login
        // check happens there.
        go2ChatGroup(c, groupData.getGroupId(), groupData.getGroupName());
    }

    public static void go2ChatGroup(Context c, String groupId, String groupName) {
        // Without a signed-in user the chat screen is never opened; the login screen opens instead
        // and the group id is not carried along to it.
        if (MyApplication.getInstance().isLogin()) {
            c.startActivity(new Intent(c, ChatRoomBaseActivity.class)
                    .putExtra("GROUP_ID", groupId).putExtra("name", groupName)
                    .putExtra("CHAT_STATE", ChatData.GROUP));
        } else {
            go2Login(c);
        }
    }

    public static void go2ChatGroup(Context c, String groupId) {
        // Supplies an empty name, so the chat screen receives "" under "name" rather than no
        // extra.
        go2ChatGroup(c, groupId, "");
    }

    public static void go2ChatPerson(Context c, PersonalUser personalUser) {
        // Sends the whole user object under "value", with CHAT_STATE set to the person mode.
        if (MyApplication.getInstance().isLogin()) {
            c.startActivity(new Intent(c, ChatRoomBaseActivity.class)
                    .putExtra("CHAT_STATE", ChatData.PERSON)
                    .putExtra("value", personalUser));
        } else {
            go2Login(c);
        }
    }

    public static void go2ChatPerson(Context c, String frId) {
        // Same screen and keys as the object overload, but "value" carries only the friend id
        // string, so the chat screen receives a different type under the same key.
        if (MyApplication.getInstance().isLogin()) {
            c.startActivity(new Intent(c, ChatRoomBaseActivity.class)
                    .putExtra("CHAT_STATE", ChatData.PERSON)
                    .putExtra("value", frId));
        } else {
            go2Login(c);
        }
    }

    /**
     * 进入聊天主题聊天
     */
    public static void go2ChatTopic(Context c, JRGroupData topicData,
                                    String tagId, String fromActivity) {
        // Unlike the group and person chat launches, the topic chat launch has no login check.
        c.startActivity(new Intent(c, ChatRoomBaseActivity.class)
                .putExtra("tag_id", tagId)
                .putExtra("CHAT_STATE", ChatData.TOPIC)
                .putExtra("value", topicData)
                .putExtra("from", fromActivity));
    }

    public static void go2ChooseTags(Context c, String fromActivity) {
        c.startActivity(new Intent(c, ChooseTagsActivity.class)
                .putExtra("from", fromActivity));
    }

    public static void go2Complate(Context c) {
        c.startActivity(new Intent(c, ComplateActivity.class));
    }

    public static void go2Destination(Context c, String desId) {
        // The key here is the all-lower-case "destinationid", unlike "destinationId" used by the
        // destination search-result overload.
        c.startActivity(new Intent(c, DestinationActivity.class).putExtra(
                "destinationid", desId));
    }

    public static void go2DestinationIndigene(Context c, String title,
                                              String desId) {
        c.startActivity(new Intent(c, DesitinationIndigeneActivity.class)
                .putExtra("title", title).putExtra(
                        "destinationid", desId));
    }

    public static void go2DestinationList(Context c, String destinationId,
                                          String title) {
        c.startActivity(new Intent(c, DestinationPostListActivity.class)
                .putExtra("destinationid", destinationId).putExtra(
                        "title", title));
    }

    public static void go2FriendList(Context c) {
        c.startActivity(new Intent(c, FriendsListActivity.class));
    }

    public static void go2GoodsComList(Context c, String goodsId) {
        // The goods id travels under "actid", the same key go2StoreDetailOri uses for
        // StoreDetailActivity.
        c.startActivity(new Intent(c, GoodsComListActivity.class)
                .putExtra("actid", goodsId));
    }

    public static void go2GoodsOrder(Context c, String merchanId,
                                     String goodsId, String title, String subTitle, String goodsImgUrl, int isShowTickets, boolean isSafe,
                                     int goodsType, String notBuyDateStr) {
        // Login gate: all the order arguments are forwarded only when signed in; otherwise the
        // order screen is skipped and the login screen opens.
        if (MyApplication.getInstance().isLogin()) {
            c.startActivity(new Intent(c, GoodsOrderActivity.class)
                    .putExtra("id", merchanId).putExtra("actid", goodsId)
                    .putExtra("title", title).putExtra("subtitle", subTitle)
                    .putExtra("imgurl", goodsImgUrl)
                    .putExtra(Constant.STR_IS_SHOWTICKETS, isShowTickets)
                    .putExtra("issafe", isSafe).putExtra("type", goodsType)
                    .putExtra("time", notBuyDateStr));
        } else {
            go2Login(c);
        }
    }

    public static void go2GroupDTDetail(Context c, String dyId) {
        c.startActivity(new Intent(c, GroupDongTaiDetailActivity.class)
                .putExtra("dyid", dyId));
    }

    public static void go2GroupForKeyword(Context c, String keyword) {
        c.startActivity(new Intent(c, GroupsActivity.class).putExtra(
                "keyWords", keyword));
    }

    public static void go2Group(Context c, Group g) {
        if (g.getIsGroupMember() == 0) {
            // The two-argument overload opens the info screen without QR info.
            go2GroupInfo(c, g.getGroupId());
        } else if (g.getIsGroupMember() == 1) {
            // The member path reuses the login-checked group chat launch with the group's own
            // name.
            go2ChatGroup(c, g.getGroupId(), g.getGroupName());
        }
    }

    public static void go2GroupMember(Context c, String groupId) {
        // Uses the same "GROUP_ID" key as the group chat and group info launches.
        c.startActivity(new Intent(c, GroupMemberActivity.class).putExtra(
                "GROUP_ID", groupId));
    }

    public static void go2GroupInfo(Context c, String groupId) {
        // Chains to the three-argument form with an empty QR string, which the four-argument form
        // then omits.
        go2GroupInfo(c, groupId, "");
    }

    public static void go2GroupInfo(Context c, String groupId, String qrInfo) {
        // A null detail here means no "value" extra is written.
        go2GroupInfo(c, groupId, qrInfo, null);
    }

    public static void go2GroupInfo(Context c, String groupId, GroupDetail groupDetail) {
        go2GroupInfo(c, groupId, "", groupDetail);
    }

    public static void go2GroupInfo(Context c, String groupId, String qrInfo, GroupDetail groupDetail) {
        // Any exception while building or starting the Intent, such as an
        // ActivityNotFoundException from startActivity, is caught and printed, so callers never
        // see a failure.
        try {
            Intent in = new Intent(c, GroupInfoActivity.class);
            in.putExtra("GROUP_ID", groupId);
            in.putExtra("CHAT_STATE", ChatData.GROUP);
            // An empty or null QR string writes no "qrInfo" extra, so go2GroupInfo(c, id) and
            // go2GroupInfo(c, id, "") produce the same Intent.
            if (!TextUtils.isEmpty(qrInfo)) {
                in.putExtra("qrInfo", qrInfo);
            }
            if (groupDetail != null) {
                in.putExtra("value", groupDetail);
            }
            // From an Activity the screen is started for a result with request code 24, so that
            // activity's onActivityResult receives code 24 when it closes; any other Context
            // starts it plainly and no result comes back.
            if (c instanceof Activity) {
                Activity act = (Activity) c;
                act.startActivityForResult(in, 24);
            } else {
                c.startActivity(in);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void go2HighPic(Context c, int type, int position, ArrayList<?> postImgs) {
        // When called from a BasicActivity, its black view is made visible before the image viewer
        // opens; a null view or any other kind of Context skips this step.
        if (c instanceof BasicActivity) {
            BasicActivity m = (BasicActivity) c;
            if (m.black != null)
                m.black.setVisibility(View.VISIBLE);
        }
        // The list goes through the Serializable overload of putExtra, so its elements must also
        // be serializable for the Intent to be delivered.
        c.startActivity(new Intent(c, HighPicActivity.class).putExtra(
                "type", type).putExtra("position",
                position).putExtra("pics", postImgs));
    }

    public static void go2HomePage(Context c, String userId) {
        // A null or empty user id silently opens nothing.
        if (!TextUtils.isEmpty(userId)) {
            c.startActivity(new Intent(c, HomePageActivity.class).putExtra(
                    "id", userId));
        }
    }

    public static void go2HotGoodsList(Context c, List<RecoGoods> hotgoodsList,
                                       String recoName) {
        // The list goes into the JRData singleton rather than the Intent and is stored before
        // startActivity, so it is in place when the screen starts; a later call replaces it.
        JRData.getInstance().setHotgoodsList(hotgoodsList);
        c.startActivity(new Intent(c, HotGoodsActivity.class).putExtra(
                "title", recoName));
    }

    public static void go2HotLineList(Context c, List<HotLine> hotLines) {
        // Same hand-off through JRData as go2HotGoodsList; the Intent itself carries no extras.
        JRData.getInstance().setHotLines(hotLines);
        c.startActivity(new Intent(c, HotLineActivity.class));
    }

    public static void go2InterestGroup(Context c) {
        c.startActivity(new Intent(c, InterestActivity.class));
    }

    public static void go2Verify(Context c) {
        // Only this no-argument overload checks login; the overload taking LocalsAuthInfo and
        // go2VerifyModify launch directly.
        if (MyApplication.getInstance().isLogin()) {
            c.startActivity(new Intent(c, LocalServiceVerifyActivity.class));
        } else {
            go2Login(c);
        }
    }

    public static void go2Verify(Context c, LocalsAuthInfo value) {
        c.startActivity(new Intent(c, LocalServiceVerifyActivity.class)
                .putExtra("value", value));
    }

    public static void go2VerifyModify(Context c, LocalsAuthInfo value) {
        // The edit screen gets the current auth info under "value", the same key the verify
        // overload above uses.
        c.startActivity(new Intent(c, LocalServiceEditVerifyActivity.class)
                .putExtra("value", value));
    }

    public static void go2VerifyTreaty(Context c) {
        c.startActivity(new Intent(c, LocalServiceTreatyActivity.class));
    }

    public static void go2JoinGroups(Context c, String userId) {
        c.startActivity(new Intent(c, JoinGroupsActivity.class).putExtra(
                "userId", userId));
    }

    public static void go2LocalPre(Context c, ArrayList<ServicesIntro> datas,
                                   String from) {
        // The list is an ArrayList, so it is written through the Serializable overload under
        // "value" together with the origin string.
        c.startActivity(new Intent(c, LocalServiceIntroducePreviewActivity.class)
                .putExtra("value", datas).putExtra(
                        "from", from));
    }

    public static void go2Login(Context c) {
        // Every login-gated launch in this class ends here; the fixed "from" value "LOGIN" is the
        // only context the login screen receives.
        c.startActivity(new Intent(c, LoginActivity.class).putExtra(
                "from", "LOGIN"));
    }

    public static void go2Main(Context c, int code, boolean from) {
        // code goes under "status_code" and the boolean under "mainactivity_comefrom_rightway".
        c.startActivity(new Intent(c, MainActivity.class).putExtra(
                "status_code", code).putExtra("mainactivity_comefrom_rightway",
                from));
    }

    public static void go2Map(Context c, PoiInfo poiInfo) {
        c.startActivity(new Intent(c, MapActivity.class).putExtra("value", poiInfo));
    }

    public static void go2MemberRight(Context context) {
        context.startActivity(new Intent(context, MemberRightActivity.class));
    }

    public static void go2MyOrderDetail(Context c, String out_trade_no) {
        // Two overloads reach the same screen: this one sends only the trade number under
        // "trade_no", the other the full OrderDetail under "data".
        c.startActivity(new Intent(c, MyOrderDetailActivity.class).putExtra(
                "trade_no", out_trade_no));
    }

    public static void go2MyOrderDetail(Context c, OrderDetail detail) {
        c.startActivity(new Intent(c, MyOrderDetailActivity.class).putExtra(
                "data", detail));
    }

    public static void go2MyOrderList(Context c, int index) {
        c.startActivity(new Intent(c, MyOrderActivity.class).putExtra(
                "position", index));
    }

    public static void go2OriStoreSearch(Context context) {
        context.startActivity(new Intent(context, StoreSearchActivity.class));
    }

    public static void go2PayAction(Activity activity, String packageName,
                                    String charge) {
        // The target is an explicit ComponentName built by appending ".wxapi.WXPayEntryActivity"
        // to packageName, so for package "a.b" the class is "a.b.wxapi.WXPayEntryActivity"; that
        // class must exist in that package for the launch to resolve.
        Intent intent = new Intent();
        ComponentName componentName = new ComponentName(packageName,
                packageName + ".wxapi.WXPayEntryActivity");
        intent.setComponent(componentName);
        // The charge string is passed unchanged under a fully qualified extra key, and the result
        // comes back to the caller's onActivityResult with request code 5.
        intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE",
                charge);
        activity.startActivityForResult(intent, 5);
    }

    public static void go2PayAction(CacheFragment activity, String packageName,
                                    String charge) {
        // Same component, extras and request code 5 as the Activity overload, but
        // startActivityForResult is called on the CacheFragment instead of an Activity.
        Intent intent = new Intent();
        ComponentName componentName = new ComponentName(packageName,
                packageName + ".wxapi.WXPayEntryActivity");
        intent.setComponent(componentName);
        intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE",
                charge);
        activity.startActivityForResult(intent, 5);
    }

    public static void go2PaySuccess(Context c, PayResult payResult,
                                     int size, String payWay) {
        // The pay result goes through JRData while size and payWay travel as extras; the result is
        // stored first so it is in place when the screen starts.
        JRData.getInstance().setPayResult(payResult);
        c.startActivity(
                new Intent(c, PaySuccessActivity.class)
                        .putExtra("pay_way", payWay)
                        .putExtra("value", size));
    }

    public static void go2PerfectDes(Context c, String title) {
        c.startActivity(new Intent(c, DestinationFragActivity.class).putExtra(
                "title", title));
    }

    public static void go2PersonList(Context c, String title,
                                     ArrayList<AvaVo> list) {
        // The list is written through the Serializable overload under "value", with the title
        // under "title".
        c.startActivity(new Intent(c, PersonListActivity.class).putExtra(
                "value", list).putExtra("title",
                title));
    }

    public static void go2PicList(Context c, String userId, int type,
                                  ArrayList<Img> postImgs) {
        // type is an int and the images an ArrayList, each written through its own putExtra
        // overload.
        c.startActivity(new Intent(c, PicListActivity.class).putExtra(
                "userId", userId)
                .putExtra("value", postImgs)
                .putExtra("type", type));
    }

    public static void go2PhotoSelect(Activity act, ArrayList<String> pics,
                                      int uploadsize, int req) {
        // The shared static selection list MultipleBimp.drr is cleared before the album opens, so
        // any earlier picks held there are dropped; the pics list passed in goes separately under
        // "dataList".
        MultipleBimp.drr.clear();
        Intent in = new Intent(act, AlbumActivity.class);
        in.putExtra("dataList", pics);
        in.putExtra("upload_size", uploadsize);
        // The caller chooses the request code, and uploadsize goes under "upload_size".
        act.startActivityForResult(in, req);
    }

    public static void go2PhotoSelect(Fragment act, ArrayList<String> pics,
                                      int uploadsize, int req) {
        // Same clearing of MultipleBimp.drr as the Activity overload.
        MultipleBimp.drr.clear();
        // The Intent is built from the fragment's context, and startActivityForResult is called on
        // the Fragment so the result goes to that fragment's onActivityResult.
        Intent in = new Intent(act.getContext(), AlbumActivity.class);
        in.putExtra("dataList", pics);
        in.putExtra("upload_size", uploadsize);
        act.startActivityForResult(in, req);
    }

    public static void go2HostelList(Context context, String city,
                                     String keywords, long inTime, long outTime) {
        // inTime and outTime are written as long extras, so they must be read back as longs; the
        // same "intime" and "outtime" keys recur in every hostel launch below.
        context.startActivity(new Intent(context, HostelListActivity.class)
                .putExtra("city", city)
                .putExtra("keyWords", keywords)
                .putExtra("intime", inTime)
                .putExtra("outtime", outTime));
    }

    /**
     * The order object goes under "value".
     */
    public static void go2HostelCom(Context context, HotelOrderVo object) {
        context.startActivity(new Intent(context, HostelCommentActivity.class)
                .putExtra("value", object));
    }

    public static void go2HostelOrderStatus(Context context, String hoId) {
        // Both overloads write "value" to the same status screen, one with the order id string and
        // one with the HotelOrderVo, so the receiver gets a different type depending on the
        // caller.
        context.startActivity(new Intent(context, HostelOrderStatusActivity.class)
                .putExtra("value", hoId));
    }
    public static void go2HostelOrderStatus(Context context, HotelOrderVo item) {
        context.startActivity(new Intent(context, HostelOrderStatusActivity.class)
                .putExtra("value", item));
    }
    public static void go2HostelComList(Context context, String hId) {
        // The hostel id goes under "value".
        context.startActivity(new Intent(context, HostelComListActivity.class)
                .putExtra("value", hId));
    }

    public static void go2PostAndCollectList(Context c, int type) {
        c.startActivity(new Intent(c, PostAndCollectListActivity.class)
                .putExtra("type", type));
    }

    /**
     * 进入帖子详情
     */
    public static void go2PostDetail(Context c, String postId) {
        // This overload passes only the id, under "postId".
        c.startActivity(new Intent(c, PostDetailActivity.class).putExtra(
                "postId", postId));
    }

    public static void go2PostDetail(Context c, ListPost listPost) {
        // The ListPost is stored on MyApplication instead of in the Intent, so this Intent carries
        // no "postId" extra.
        MyApplication.getInstance().setListpost(listPost);
        c.startActivity(new Intent(c, PostDetailActivity.class));
    }

    public static void go2PostList(Context c, String postId, int postType,
                                   String tag) {
        // The tag text goes under "value" beside the int post type and the post id.
        c.startActivity(new Intent(c, PostListActivity.class).putExtra(
                "postType", postType).putExtra("value", tag)
                .putExtra("postId", postId));
    }

    public static void go2PostSuccess(Context c, String postId, String content,
                                      File file, int jifen) {
        // The File is written through the Serializable overload under "value", and jifen is an int
        // extra.
        c.startActivity(new Intent(c, PostSuccessActivity.class).putExtra(
                "value", file).putExtra("content", content).putExtra(
                "jifen", jifen).putExtra("postId", postId));
    }

    public static void go2QRGenerate(Context c, int type) {
        c.startActivity(new Intent(c, QRCodeGenerateActivity.class).putExtra(
                "type", type));
    }

    public static void go2RegisterActivity(Context context) {
        context.startActivity(new Intent(context, RegisterActivity1.class));
    }

    public static void go2RegisterActivity2(Context context, String country,
                                            String phone) {
        // The country argument is stored under the key "city", as in go2RegisterActivity3 and
        // go2AlterPwd.
        context.startActivity(new Intent(context, RegisterActivity2.class)
                .putExtra("city", country)
                .putExtra("phoneNumber", phone));
    }

    public static void go2RegisterActivity3(Context context, String country,
                                            String phone) {
        context.startActivity(new Intent(context, RegisterActivity3.class)
                .putExtra("city", country)
                .putExtra("phoneNumber", phone));
    }

    public static void go2RightPay(Context context, String goodsId,
                                   String goodsName, String title) {
        context.startActivity(new Intent(context, RightPayActivity.class).
                putExtra("id", goodsId).
                putExtra("name", goodsName).
                putExtra("title", title));
    }

    public static void go2SearchFromMain(Context context) {
        context.startActivity(new Intent(context, SearchActivity.class));
    }

    public static void go2SearchResult(Context context, String smartKey,
                                       String from) {
        // smartKey is stored under "keyWords" together with the origin string.
        context.startActivity(new Intent(context, SearchResultActivity.class)
                .putExtra("keyWords", smartKey)
                .putExtra("from", from));
    }

    public static void go2AlterPwd(Context context, String from, String pwd, String country, String phone) {
        // pwd and from are forwarded as given; country goes under "city" and phone under
        // "phoneNumber", the same keys the register screens use.
        context.startActivity(new Intent(context, AlertPwdActivity.class)
                .putExtra("from", from)
                .putExtra("pwd", pwd)
                .putExtra("city", country)
                .putExtra("phoneNumber", phone));
    }


    public static void go2Store(Context c) {
        c.startActivity(new Intent(c, StoreActivity.class));
    }

    public static void go2StoreDetailOri(Context c, String goodsId) {
        // The goods id goes under "actid"; the overload below adds a "preview" string for the same
        // screen.
        c.startActivity(new Intent(c, StoreDetailActivity.class).putExtra(
                "actid", goodsId));
    }

    public static void go2StoreDetailOri(Context c, String goodsId, String preview) {
        c.startActivity(new Intent(c, StoreDetailActivity.class).putExtra(
                "actid", goodsId).putExtra("preview", preview));
    }

    public static void go2StoreGoodsList(Context c, int goodsType,
                                         String title, String themeId) {
        // The theme id goes under "str_theme_id" next to the int goods type and the title.
        c.startActivity(new Intent(c, StoreActionListActivity.class).putExtra(
                "type", goodsType).putExtra("title", title).putExtra(
                "str_theme_id", themeId));
    }

    public static void go2StoreSearchResult(Context context, String keywords) {
        context.startActivity(new Intent(context, StoreSearchResultActivity.class)
                .putExtra("keyWords", keywords));
    }

    public static void go2StoreSortResult(Context c, String typeId,
                                          String typeName) {
        c.startActivity(new Intent(c, StoreSortResultActivity.class).putExtra(
                "typeId", typeId).putExtra("typeName", typeName));
    }

    public static void go2ThemeDetail(Context c, JRGroupData topicData,
                                      String tagId, String fromActivity) {
        // Same extras as go2ChatTopic (tag id, topic data, topic chat state and origin), aimed at
        // the theme detail screen instead of the chat room.
        c.startActivity(new Intent(c, ThemeDetailActivity.class).putExtra(
                "tag_id", tagId).putExtra("value", topicData)
                .putExtra("CHAT_STATE", ChatData.TOPIC).putExtra(
                        "from", fromActivity));
    }

    /**
     * 主题广场详情
     */
    public static void go2ThemePost(Context c, String tagId) {
        // A null or empty tag id opens nothing; note that this screen's key is "tagid" without the
        // underscore used by "tag_id" elsewhere.
        if (!TextUtils.isEmpty(tagId)) {
            c.startActivity(new Intent(c, ThemePostActivity2.class).putExtra(
                    "tagid", tagId));
        }
    }

    /**
     * web页面
     */
    public static void go2Web(Context c, String webUrl) {
        // The url is passed as given, with no check for null or empty.
        c.startActivity(new Intent(c, HtmlActivity.class).putExtra("url",
                webUrl));
    }

    /**
     * 支付会员
     */
    public static void go2PayMember(Context c) {
        // The page address is BasicConfig.appurl with a fixed path appended, so the base held in
        // appurl decides which server the page loads from.
        go2Web(c, BasicConfig.appurl + "/jrwpay/shop/huiyuan/buyVip.html");
    }

    /**
     * 个人商铺
     */
    public static void go2UserGoods(Context context, String id, String name) {
        // The name parameter is written under the key "uid".
        context.startActivity(new Intent(context, UserGoodsActivity.class).putExtra(
                "id", id).putExtra("uid", name));
    }

    public static void sendAction(Context context, String action) {
        // Generic broadcast for any action string the caller supplies, with no extras.
        context.sendBroadcast(new Intent(action));
    }
    public static void sendLoginSuccess(Context context) {
        // Login results are signalled by broadcast: success with "login_succeed", failure through
        // sendLoginFaild with "login_faild" and an "errorInfo" text.
        context.sendBroadcast(new Intent("login_succeed"));
    }

    public static void go2Hostel(Context context, String hId, long intime, long outTime) {
        // hId goes under "value", with the two stay times in the same long keys as the hostel
        // list.
        context.startActivity(new Intent(context, HostelActivity.class)
                .putExtra("value", hId)
                .putExtra("intime", intime)
                .putExtra("outtime", outTime));
    }

    public static void go2HostelRoomDetail(Context context, String hId,
                                           String hpTitle, String htId, long intime, long outTime) {
        // The room screen and the pre-order screen below use identical keys, so the same five
        // values can be forwarded from one to the other.
        context.startActivity(new Intent(context, HostelRoomDetailActivity.class)
                .putExtra("hId", hId)
                .putExtra("hpTitle", hpTitle)
                .putExtra("htId", htId)
                .putExtra("intime", intime)
                .putExtra("outtime", outTime));
    }

    public static void go2HostelPreOrder(Context context, String hId,
                                         String hpTitle, String htId, long intime, long outTime) {
        context.startActivity(new Intent(context, HostelPreOrderActivity.class)
                .putExtra("hId", hId)
                .putExtra("hpTitle", hpTitle)
                .putExtra("htId", htId)
                .putExtra("intime", intime)
                .putExtra("outtime", outTime));
    }

    public static void go2HostelPreOrder(Context context,
                                         HousePriceInfoVo object, long intime, long outTime) {
        // This overload sends the whole price object under "value" in place of the separate hId,
        // hpTitle and htId extras.
        context.startActivity(new Intent(context, HostelPreOrderActivity.class)
                .putExtra("value", object)
                .putExtra("intime", intime)
                .putExtra("outtime", outTime));
    }

    public static void go2HostelPics(Context context, String hId) {
        context.startActivity(new Intent(context, HostelPicsActivity.class)
                .putExtra("value", hId));
    }

    public static void go2HostelOrder(Context context, Intent in,
                                      String linkMan, String linkTel, int num) {
        // The caller's Intent is reused and retargeted by setClass, so every extra it already
        // carries is sent along with the three added here, and the caller's object is changed in
        // place.
        in.setClass(context, HostelOrderActivity.class);
        in.putExtra("name", linkMan);
        in.putExtra("linkman_tel", linkTel);
        in.putExtra("num", num);
        context.startActivity(in);
    }

    public static void sendLoginFaild(Context context, String errorInfo) {
        // The error text goes under "errorInfo"; a null errorInfo still sends the broadcast.
        context.sendBroadcast(new Intent("login_faild").putExtra(
                "errorInfo", errorInfo));
    }

    public static void send2Register(Context context) {
        // Sends the action "register" with no extras.
        context.sendBroadcast(new Intent("register"));
    }

    /**
     * 运营位路由规则分发
     */
    public static void actSupIntent(Context context, ActSup data, String from) {
        actSupIntent(context, data);
    }
    /**
     * 运营位路由规则分发
     */
    public static void actSupIntent(Context context, ActSup data) {
        // Routes on the item's jump type; most cases first check that the id they need is present
        // and skip both actBrowse and the navigation when it is empty, and every actBrowse call
        // here passes the activity id rather than the target id.
        switch (data.getJumpType()) {
            case 1:
                // 跳转到url
                if (!TextUtils.isEmpty(data.getActURL())) {
                    actBrowse(data.getActId());
                    go2Web(context, data.getActURL());
                }
                break;
            case 2:// 跳转商铺详情
                if (!TextUtils.isEmpty(data.getGoodsId())) {
                    actBrowse(data.getActId());
                    go2StoreDetailOri(context, data.getGoodsId());
                }
                break;
            case 4:// 跳转发帖详情
                if (!TextUtils.isEmpty(data.getPostId())) {
                    actBrowse(data.getActId());
                    go2PostDetail(context, data.getPostId());
                }
                break;
            case 5:// 跳转到目的地
                if (!TextUtils.isEmpty(data.getDestinationId())) {
                    actBrowse(data.getActId());
                    go2Destination(context, data.getDestinationId());
                }
                break;
            case 6:// 跳转到主题的发帖列表
                if (!TextUtils.isEmpty(data.getTagId())) {
                    actBrowse(data.getActId());
                    go2ThemePost(context, data.getTagId());
                }
                break;
            case 7:// 跳转用户聊天
                if (!TextUtils.isEmpty(data.getChatUserId())) {
                    // Case 7 makes no actBrowse call; it looks the user up by id and opens a
                    // person chat only when the lookup returns a user.
                    show(context, data.getChatUserId());
                }
                break;
            case 8:// 跳转聊天群
                if (!TextUtils.isEmpty(data.getGroupId())) {
                    actBrowse(data.getActId());
                    // Uses the two-argument group info overload, so no QR info or group detail is
                    // passed.
                    go2GroupInfo(context, data.getGroupId());
                }
                break;
            case 9:// 跳转主页
                if (!TextUtils.isEmpty(data.getUserId())) {
                    actBrowse(data.getActId());
                    go2HomePage(context, data.getUserId());
                }
                break;
            case 10:// 跳转完善目的地
                // Cases 10 and 12 have no id check; case 10 forwards the destination name even
                // when it is null or empty.
                actBrowse(data.getActId());
                go2PerfectDes(context, data.getDestinationName());
                break;
            case 11:// 跳转目的地帖子列表
                if (!TextUtils.isEmpty(data.getDestinationId())) {
                    actBrowse(data.getActId());
                    go2DestinationList(context, data.getDestinationId(), data.getDestinationName());
                }
                break;
            case 12:// 跳转兴趣选择
                actBrowse(data.getActId());
                go2InterestGroup(context);
                break;
            case 13:// 跳转商铺主页
                // Cases 13, 14 and 15 navigate without calling actBrowse.
                go2Store(context);
                break;
            case 14:
                go2ActionDetail(context, data.getGoodsId());
                break;
            case 15:
                // The stay runs from now to exactly one day later: 24 * 60 * 60 * 1000 =
                // 86,400,000 ms added to the current epoch milliseconds, and the int product fits
                // without overflow before widening to long. The hotel id is not checked.
                go2Hostel(context, data.getHotelId(), System.currentTimeMillis(), System.currentTimeMillis() + 24 * 60 * 60 * 1000);
                break;
            default:
        }
    }

    /**
     * 根据ID获取用户信息并进入聊天
     */
    private static void show(final Context context, final String id) {
        // The lookup runs asynchronously, and the callback uses the captured context. Both an
        // unsuccessful result and a successful result with no user show the same toast. A
        // transport failure goes to onJRHttpRequestFailure, which shows its own toast.
        JRHTTPAPIService.show(id, new JrhttpRes() {

            @Override
            public void responseResult(boolean isSuccess, String reqUrl,
                                       BasicRes res) {
                if (isSuccess) {
                    ShowRes ress = (ShowRes) res;
                    if (ress.getUser() == null) {
                        ToastUtil.toastShow(context, "该用户尚未注册!");
                    } else {
                        // The returned user record is converted to a PersonalUser so the object
                        // overload of go2ChatPerson can be used, and that overload still applies
                        // the login check.
                        PersonalUser personalUser = ObjectConver
                                .localUser2PersonUser(ress.getUser());
                        IntentUtil.go2ChatPerson(context, personalUser);
                    }
                } else {
                    ToastUtil.toastShow(context, "该用户尚未注册!");
                }
            }

            @Override
            public void onJRHttpRequestFailure(Throwable t, int errorNo,
                                               String strMsg, String requrl) {
                ToastUtil.toastShow(context, "获取数据失败了!");
            }
        });
    }

    /**
     * Returns at once after queueing the post, and navigation never waits for or depends on its
     * outcome; a null or empty id sends nothing.
     */
    private static void actBrowse(String actId) {
        if (!TextUtils.isEmpty(actId)) {

            // The request is built from the application instance rather than from the caller's
            // Context.
            ActBrowseReq req = new ActBrowseReq(MyApplication.getInstance(), actId);
            JsonService.getInstance().post(BasicConfig.actBrowse, req, new SimpleJsonHandler() {
                @Override
                public void resHandler(JsonRes jsonRes) {
                }

                @Override
                public void onSuccess(String t) {
                    // The raw success body is parsed with the shared Gson instance, and a null
                    // parse result is skipped.
                    ActBrowseRes res = Tools.getGsonInstance().fromJson(t, ActBrowseRes.class);
                    if (res != null) {
                        if (res.getStatusCode() != JRErrorCode.STATUS_2000.getValue()) {
                        }
                    }
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    // A failed post is left to the base handler's onFailure with no handling added
                    // here, and nothing reaches the user.
                    super.onFailure(t, errorNo, strMsg);
                }
            });
        }
    }

}
