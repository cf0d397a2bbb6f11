/*
 * Wraps server endpoints of the app in static methods. Each method builds a request model from its
 * arguments, from a caller-built request, or from the MyApplication singleton. It posts that model
 * through the shared JsonService to a path from BasicConfig, and an anonymous SimpleJsonHandler
 * parses the reply string with Tools.json2Obj, sometimes through a Gson adapter. Results come back
 * in one of two callback shapes: JRHTTPResponse gets the object plus its class name, and JrhttpRes
 * gets a success flag, the endpoint path and the object, with onJRHttpRequestFailure for transport
 * errors. Whether a non-2000 status counts as failure differs per method. Some calls also write
 * local state: stored error info, the merged channel layout, and cached chat names and avatars,
 * while groupDetail alone posts form fields through its own AsyncHttpClient.
 */
package cn.sh.scustom.janren.http;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import cn.mirilix.alisa.http.handler.JsonRes;
import cn.mirilix.alisa.http.handler.SimpleJsonHandler;
import cn.mirilix.alisa.http.jsonservice.JsonService;
import cn.mirilix.jr.gsonadapter.CreateBuyVipOrderAdapter;
import cn.mirilix.jr.gsonadapter.CreatePayOrderAdapter;
import cn.mirilix.jr.gsonadapter.GetHouseListGsonAdapter;
import cn.mirilix.jr.gsonadapter.GetMyOrderListGsonAdapter;
import cn.mirilix.jr.gsonadapter.GetOrderDetailGsonAdapter;
import cn.mirilix.jr.gsonadapter.MyOrderGsonAdapter;
import cn.mirilix.jr.gsonadapter.OrderDetailGsonAdapter;
import cn.mirilix.jr.gsonadapter.PostDestinationAdapter;
import cn.mirilix.jr.gsonadapter.PostListNewAdapter;
import cn.mirilix.jr.model.ActApplyCalReq;
import cn.mirilix.jr.model.ActApplyCalRes;
import cn.mirilix.jr.model.ActCommentListReq;
import cn.mirilix.jr.model.ActCommentListRes;
import cn.mirilix.jr.model.ActDetailReq;
import cn.mirilix.jr.model.ActDetailRes;
import cn.mirilix.jr.model.AddActivityCommentReq;
import cn.mirilix.jr.model.AddActivityCommentRes;
import cn.mirilix.jr.model.AddDyReq;
import cn.mirilix.jr.model.AddDyRes;
import cn.mirilix.jr.model.AddFrReq;
import cn.mirilix.jr.model.AddFrRes;
import cn.mirilix.jr.model.AddPostReq;
import cn.mirilix.jr.model.AddPostRes;
import cn.mirilix.jr.model.AdvancedSearchReq;
import cn.mirilix.jr.model.AdvancedSearchRes;
import cn.mirilix.jr.model.AgreeFrReq;
import cn.mirilix.jr.model.AgreeFrRes;
import cn.mirilix.jr.model.AliPayOrderAsyStatusReq;
import cn.mirilix.jr.model.AliPayOrderAsyStatusRes;
import cn.mirilix.jr.model.AliPayOrderSynStatusReq;
import cn.mirilix.jr.model.AliPayOrderSynStatusRes;
import cn.mirilix.jr.model.AllTagsReq;
import cn.mirilix.jr.model.AllTagsRes;
import cn.mirilix.jr.model.AppRecommendReq;
import cn.mirilix.jr.model.AppRecommendRes;
import cn.mirilix.jr.model.ApplyActReq;
import cn.mirilix.jr.model.ApplyActRes;
import cn.mirilix.jr.model.BindGTReq;
import cn.mirilix.jr.model.BindPhoneReq;
import cn.mirilix.jr.model.BindPhoneRes;
import cn.mirilix.jr.model.BrowseGoodsReq;
import cn.mirilix.jr.model.CancelBanReq;
import cn.mirilix.jr.model.CancelBanRes;
import cn.mirilix.jr.model.CancelOrderReq;
import cn.mirilix.jr.model.CancelOrderRes;
import cn.mirilix.jr.model.CheckHouseStatusReq;
import cn.mirilix.jr.model.CheckHouseStatusRes;
import cn.mirilix.jr.model.CheckOrderReq;
import cn.mirilix.jr.model.CheckOrderRes;
import cn.mirilix.jr.model.CheckPayOrderReq;
import cn.mirilix.jr.model.CheckPayOrderRes;
import cn.mirilix.jr.model.CheckVersionReq;
import cn.mirilix.jr.model.CheckVersionRes;
import cn.mirilix.jr.model.CityListReq;
import cn.mirilix.jr.model.CityListRes;
import cn.mirilix.jr.model.ClassifyGoodsReq;
import cn.mirilix.jr.model.ClassifyGoodsRes;
import cn.mirilix.jr.model.ClickFondReq;
import cn.mirilix.jr.model.ClickFondRes;
import cn.mirilix.jr.model.ClosePostReq;
import cn.mirilix.jr.model.ClosePostRes;
import cn.mirilix.jr.model.CollectErrorInfoReq;
import cn.mirilix.jr.model.CollectShareInfoReq;
import cn.mirilix.jr.model.CommentActReq;
import cn.mirilix.jr.model.CommentActRes;
import cn.mirilix.jr.model.CommentDyReq;
import cn.mirilix.jr.model.CommentDyRes;
import cn.mirilix.jr.model.ConfBanReq;
import cn.mirilix.jr.model.ConfBanRes;
import cn.mirilix.jr.model.ContainConsumeReq;
import cn.mirilix.jr.model.ContainConsumeRes;
import cn.mirilix.jr.model.CreateAliPayOrderReq;
import cn.mirilix.jr.model.CreateAliPayOrderRes;
import cn.mirilix.jr.model.CreateBuyVipOrderReq;
import cn.mirilix.jr.model.CreateBuyVipOrderRes;
import cn.mirilix.jr.model.CreateHostelPayOrderReq;
import cn.mirilix.jr.model.CreatePayOrderReq;
import cn.mirilix.jr.model.CreatePayOrderRes;
import cn.mirilix.jr.model.DelFrReq;
import cn.mirilix.jr.model.DelFrRes;
import cn.mirilix.jr.model.DelPhotoReq;
import cn.mirilix.jr.model.DelPhotoRes;
import cn.mirilix.jr.model.DyBrowseReq;
import cn.mirilix.jr.model.DyCommentListReq;
import cn.mirilix.jr.model.DyCommentListRes;
import cn.mirilix.jr.model.DyInfoReq;
import cn.mirilix.jr.model.DyInfoRes;
import cn.mirilix.jr.model.DyListReq;
import cn.mirilix.jr.model.DyListRes;
import cn.mirilix.jr.model.EvaluateHotelReq;
import cn.mirilix.jr.model.EvaluateHotelRes;
import cn.mirilix.jr.model.FavoriteListReq;
import cn.mirilix.jr.model.FavoriteListRes;
import cn.mirilix.jr.model.FavoritePostReq;
import cn.mirilix.jr.model.FavoritePostRes;
import cn.mirilix.jr.model.ForgetPwdReq;
import cn.mirilix.jr.model.ForgetPwdRes;
import cn.mirilix.jr.model.FrListReq;
import cn.mirilix.jr.model.FrListRes;
import cn.mirilix.jr.model.GetActivityCommentReq;
import cn.mirilix.jr.model.GetActivityCommentRes;
import cn.mirilix.jr.model.GetBanGroupsReq;
import cn.mirilix.jr.model.GetBanGroupsRes;
import cn.mirilix.jr.model.GetChannelListReq;
import cn.mirilix.jr.model.GetChannelListRes;
import cn.mirilix.jr.model.GetChannelPostListReq;
import cn.mirilix.jr.model.GetGoodsContentReq;
import cn.mirilix.jr.model.GetGoodsContentRes;
import cn.mirilix.jr.model.GetGoodsDetailReq;
import cn.mirilix.jr.model.GetGoodsDetailRes;
import cn.mirilix.jr.model.GetHotelEvaluateReq;
import cn.mirilix.jr.model.GetHotelEvaluateRes;
import cn.mirilix.jr.model.GetHotelImgListReq;
import cn.mirilix.jr.model.GetHotelImgListRes;
import cn.mirilix.jr.model.GetHotelInfoReq;
import cn.mirilix.jr.model.GetHotelInfoRes;
import cn.mirilix.jr.model.GetHotelListReq;
import cn.mirilix.jr.model.GetHotelListRes;
import cn.mirilix.jr.model.GetHouseListReq;
import cn.mirilix.jr.model.GetHouseListRes;
import cn.mirilix.jr.model.GetHousePriceInfoReq;
import cn.mirilix.jr.model.GetHousePriceInfoRes;
import cn.mirilix.jr.model.GetLatelyHouseStatusReq;
import cn.mirilix.jr.model.GetLatelyHouseStatusRes;
import cn.mirilix.jr.model.GetLikePostReq;
import cn.mirilix.jr.model.GetLikePostRes;
import cn.mirilix.jr.model.GetLocalSauthReq;
import cn.mirilix.jr.model.GetLocalSauthRes;
import cn.mirilix.jr.model.GetMyOrderListReq;
import cn.mirilix.jr.model.GetMyOrderListRes;
import cn.mirilix.jr.model.GetNearFirstGroupReq;
import cn.mirilix.jr.model.GetNearFirstGroupRes;
import cn.mirilix.jr.model.GetOrderDetailReq;
import cn.mirilix.jr.model.GetOrderDetailRes;
import cn.mirilix.jr.model.GetPingPlusPayStatusReq;
import cn.mirilix.jr.model.GetPingPlusPayStatusRes;
import cn.mirilix.jr.model.GetPostByCustomReq;
import cn.mirilix.jr.model.GetPostByCustomRes;
import cn.mirilix.jr.model.GetPostListReq;
import cn.mirilix.jr.model.GetPostListRes;
import cn.mirilix.jr.model.GetQiNiuUpTokenReq;
import cn.mirilix.jr.model.GetQiNiuUpTokenRes;
import cn.mirilix.jr.model.GetSchoolListReq;
import cn.mirilix.jr.model.GetSchoolListRes;
import cn.mirilix.jr.model.GetStartActReq;
import cn.mirilix.jr.model.GetStartActRes;
import cn.mirilix.jr.model.GetTagListReq;
import cn.mirilix.jr.model.GetTagListRes;
import cn.mirilix.jr.model.GetUserFollowListReq;
import cn.mirilix.jr.model.GetUserFollowListRes;
import cn.mirilix.jr.model.GetUserIsFollowReq;
import cn.mirilix.jr.model.GetUserIsFollowRes;
import cn.mirilix.jr.model.GetUserPhotoNumberReq;
import cn.mirilix.jr.model.GetUserPhotoNumberRes;
import cn.mirilix.jr.model.GetVipInfoReq;
import cn.mirilix.jr.model.GetVipInfoRes;
import cn.mirilix.jr.model.GlobalSearchForPostReq;
import cn.mirilix.jr.model.GlobalSearchForPostRes;
import cn.mirilix.jr.model.GlobalSearchReq;
import cn.mirilix.jr.model.GlobalSearchRes;
import cn.mirilix.jr.model.GoodCommentReq;
import cn.mirilix.jr.model.GoodCommentRes;
import cn.mirilix.jr.model.GoodsBookInfoReq;
import cn.mirilix.jr.model.GoodsBookInfoRes;
import cn.mirilix.jr.model.GoodsCollectionReq;
import cn.mirilix.jr.model.GoodsCollectionRes;
import cn.mirilix.jr.model.GoodsComboReq;
import cn.mirilix.jr.model.GoodsComboRes;
import cn.mirilix.jr.model.GoodsCommentsReq;
import cn.mirilix.jr.model.GoodsCommentsRes;
import cn.mirilix.jr.model.GoodsDetailReq;
import cn.mirilix.jr.model.GoodsDetailRes;
import cn.mirilix.jr.model.GoodsIntroReq;
import cn.mirilix.jr.model.GoodsIntroRes;
import cn.mirilix.jr.model.GoodsSearchReq;
import cn.mirilix.jr.model.GoodsSearchRes;
import cn.mirilix.jr.model.GroupDetailReq;
import cn.mirilix.jr.model.GroupDetailRes;
import cn.mirilix.jr.model.GroupJoinReq;
import cn.mirilix.jr.model.GroupJoinRes;
import cn.mirilix.jr.model.GroupMemberReq;
import cn.mirilix.jr.model.GroupMemberRes;
import cn.mirilix.jr.model.GroupSearchReq;
import cn.mirilix.jr.model.GroupSearchRes;
import cn.mirilix.jr.model.HomePageReq;
import cn.mirilix.jr.model.HomePageRes;
import cn.mirilix.jr.model.InsuranceInfoReq;
import cn.mirilix.jr.model.IsGroupMemberReq;
import cn.mirilix.jr.model.IsGroupMemberRes;
import cn.mirilix.jr.model.JRHomePageReq;
import cn.mirilix.jr.model.JRHomePageRes;
import cn.mirilix.jr.model.JoinedGroupsReq;
import cn.mirilix.jr.model.JoinedGroupsRes;
import cn.mirilix.jr.model.LocalVerifyReq;
import cn.mirilix.jr.model.LocalVerifyRes;
import cn.mirilix.jr.model.MainInfoReq;
import cn.mirilix.jr.model.MainInfoRes;
import cn.mirilix.jr.model.ModifPwdReq;
import cn.mirilix.jr.model.ModifPwdRes;
import cn.mirilix.jr.model.MyOrderReq;
import cn.mirilix.jr.model.MyOrderRes;
import cn.mirilix.jr.model.NearPostListReq;
import cn.mirilix.jr.model.OrderDetailReq;
import cn.mirilix.jr.model.OrderDetailRes;
import cn.mirilix.jr.model.OrderHostelSynStatusReq;
import cn.mirilix.jr.model.OrderHostelSynStatusRes;
import cn.mirilix.jr.model.PersonPostListReq;
import cn.mirilix.jr.model.PersonPostListRes;
import cn.mirilix.jr.model.PersonRePostListReq;
import cn.mirilix.jr.model.PersonRePostListRes;
import cn.mirilix.jr.model.PostCommentListReq;
import cn.mirilix.jr.model.PostCommentListRes;
import cn.mirilix.jr.model.PostDestinationReq;
import cn.mirilix.jr.model.PostDestinationRes;
import cn.mirilix.jr.model.PostInfoReq;
import cn.mirilix.jr.model.PostInfoRes;
import cn.mirilix.jr.model.PostListNewReq;
import cn.mirilix.jr.model.PostListNewRes;
import cn.mirilix.jr.model.PostListReq;
import cn.mirilix.jr.model.PostWantReq;
import cn.mirilix.jr.model.PostWantRes;
import cn.mirilix.jr.model.PriceCalReq;
import cn.mirilix.jr.model.PriceCalRes;
import cn.mirilix.jr.model.PublishStraReq;
import cn.mirilix.jr.model.PublishStraRes;
import cn.mirilix.jr.model.RecoGoodsReq;
import cn.mirilix.jr.model.RecoGoodsRes;
import cn.mirilix.jr.model.RecoSearchReq;
import cn.mirilix.jr.model.RecoSearchRes;
import cn.mirilix.jr.model.RefundReq;
import cn.mirilix.jr.model.RefundRes;
import cn.mirilix.jr.model.RegistReq;
import cn.mirilix.jr.model.RegistRes;
import cn.mirilix.jr.model.SearchFrReq;
import cn.mirilix.jr.model.SearchFrRes;
import cn.mirilix.jr.model.SelectGoodsReq;
import cn.mirilix.jr.model.SelectGoodsRes;
import cn.mirilix.jr.model.SellTicketReq;
import cn.mirilix.jr.model.SellTicketRes;
import cn.mirilix.jr.model.SendValMsgForRegReq;
import cn.mirilix.jr.model.SendValMsgForRegRes;
import cn.mirilix.jr.model.ShowReq;
import cn.mirilix.jr.model.ShowRes;
import cn.mirilix.jr.model.StraBrowseReq;
import cn.mirilix.jr.model.StraListReq;
import cn.mirilix.jr.model.StraListRes;
import cn.mirilix.jr.model.ThemeBrowseReq;
import cn.mirilix.jr.model.ThemeDataReq;
import cn.mirilix.jr.model.ThemeDataRes;
import cn.mirilix.jr.model.ThemeDetailReq;
import cn.mirilix.jr.model.ThemeDetailRes;
import cn.mirilix.jr.model.ThemeListReq;
import cn.mirilix.jr.model.ThemeListRes;
import cn.mirilix.jr.model.TopicHTMLCodeReq;
import cn.mirilix.jr.model.TopicHTMLCodeRes;
import cn.mirilix.jr.model.UpdateCommentReq;
import cn.mirilix.jr.model.UpdateCommentRes;
import cn.mirilix.jr.model.UpdatePostReq;
import cn.mirilix.jr.model.UpdatePostRes;
import cn.mirilix.jr.model.UpdateUserInfoReq;
import cn.mirilix.jr.model.UpdateUserInfoRes;
import cn.mirilix.jr.model.UploadMainReq;
import cn.mirilix.jr.model.UploadMainRes;
import cn.mirilix.jr.model.UploadPhotoReq;
import cn.mirilix.jr.model.UploadPhotoRes;
import cn.mirilix.jr.model.UserActsReq;
import cn.mirilix.jr.model.UserActsRes;
import cn.mirilix.jr.model.UserBanListReq;
import cn.mirilix.jr.model.UserBanListRes;
import cn.mirilix.jr.model.UserFollowReq;
import cn.mirilix.jr.model.UserFollowRes;
import cn.mirilix.jr.model.UserGoodsReq;
import cn.mirilix.jr.model.UserGoodsRes;
import cn.mirilix.jr.model.UserInfoReq;
import cn.mirilix.jr.model.UserInfoRes;
import cn.mirilix.jr.model.ValForgetPwdReq;
import cn.mirilix.jr.model.ValForgetPwdRes;
import cn.mirilix.jr.model.VipPrivilegeReq;
import cn.mirilix.jr.model.VipPrivilegeRes;
import cn.mirilix.jr.model.data.GroupMember;
import cn.mirilix.jr.url.BasicConfig;
import cn.mirilix.jr.url.BasicRes;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.model.ChannelType;
import cn.sh.scustom.janren.sqlite.channel.ChannelSharedPreferences;
import cn.sh.scustom.janren.sqlite.channel.bean.Channel;
import cn.sh.scustom.janren.sqlite.channel.bean.ChannelItem;
import cn.sh.scustom.janren.sqlite.channel.bean.LastChannel;
import cn.sh.scustom.janren.sqlite.chat.ChatData;
import cn.sh.scustom.janren.sqlite.chat.ChatDataUtil;
import cn.sh.scustom.janren.tools.JRErrorCode;
import cn.sh.scustom.janren.tools.LogUtil;
import cn.sh.scustom.janren.tools.TimeUtil;
import cn.sh.scustom.janren.tools.Tools;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import cz.msebera.android.httpclient.Header;
import java.util.List;

// Static methods that send requests through the JSON service and hand parsed results or
// failures to a response callback.
/*
 * Static helper methods that send HTTP requests for the app's activity, user,
 * goods and order features, and pass the parsed responses or failures to a callback.
 */
/**
 * 捡人网相关的接口请求
 */
public class JRHTTPAPIService{
    /**
     * 商家列表
     *
     * @param response
     * @param req
     */
    public static void userGoods(final JRHTTPResponse response, UserGoodsReq req) {
        // The caller builds the whole UserGoodsReq, so any paging or filter fields must already be
        // set on req; this method only picks the endpoint and the reply type.
        JsonService.getInstance().post(BasicConfig.userGoods, req, new SimpleJsonHandler() {
            // resHandler must be overridden for SimpleJsonHandler but stays empty here; the reply
            // is read as a raw string in onSuccess instead.
            @Override
            public void resHandler(JsonRes jsonRes) {
            }

            @Override
            public void onSuccess(String stringRes) {
                // No null or status check follows. When json2Obj yields null, the listener still
                // gets onJRHttpRequestSuccess with a null object, so callers must test both the
                // object and its status code.
                UserGoodsRes userGoodsRes = Tools.json2Obj(stringRes, UserGoodsRes.class);
                // The fully qualified class name is the tag a shared JRHTTPResponse listener uses
                // to tell which request answered, so it has to name the same type parsed on the
                // line above.
                response.onJRHttpRequestSuccess(userGoodsRes, UserGoodsRes.class.getName());
            }

            @Override
            public void onFailure(Throwable error, int statusCode, String content) {
                // Transport failures carry the same tag as the success path, which lets one
                // listener route both outcomes of this call by class name.
                response.onJRHttpRequestFailure(error, statusCode, content, UserGoodsRes.class.getName());
            }
        });
    }


    /**
     * 取消订单
     *
     * @param response
     * @param req
     */
    public static void cancelOrder(final JRHTTPResponse response, CancelOrderReq req) {
        // Same shape as userGoods: the caller-built CancelOrderReq is posted as is, and both
        // outcomes are tagged with CancelOrderRes's class name.
        JsonService.getInstance().post(BasicConfig.cancelOrder, req, new SimpleJsonHandler() {
            @Override
            public void resHandler(JsonRes jsonRes) {
            }

            @Override
            public void onSuccess(String stringRes) {
                // A reply whose status code is not 2000 still arrives through
                // onJRHttpRequestSuccess; only a transport failure reaches onFailure below.
                CancelOrderRes cancelOrderRes = Tools.json2Obj(stringRes, CancelOrderRes.class);
                response.onJRHttpRequestSuccess(cancelOrderRes, CancelOrderRes.class.getName());
            }

            @Override
            public void onFailure(Throwable error, int statusCode, String content) {
                response.onJRHttpRequestFailure(error, statusCode, content, CancelOrderRes.class.getName());
            }
        });
    }

    /**
     * 检查是否含有消费项目
     *
     * @param response
     * @param req
     */
    public static void containConsume(final JRHTTPResponse response, ContainConsumeReq req) {
        // Posts the caller's ContainConsumeReq and hands back the parsed reply untouched; the
        // answer to the question lives inside ContainConsumeRes for the caller to read.
        JsonService.getInstance().post(BasicConfig.containConsume, req, new SimpleJsonHandler() {
            @Override
            public void resHandler(JsonRes jsonRes) {
            }

            @Override
            public void onSuccess(String stringRes) {
                // Parsed with the two-argument json2Obj, so no type adapter takes part here,
                // unlike myOrder further down.
                ContainConsumeRes containConsumeRes = Tools.json2Obj(stringRes, ContainConsumeRes.class);
                response.onJRHttpRequestSuccess(containConsumeRes, ContainConsumeRes.class.getName());
            }

            @Override
            public void onFailure(Throwable error, int statusCode, String content) {
                response.onJRHttpRequestFailure(error, statusCode, content, ContainConsumeRes.class.getName());
            }
        });
    }


    /**
     * 退款订单
     *
     * @param response
     * @param req
     */
    public static void refund(final JRHTTPResponse response, RefundReq req) {
        // Posts the caller's RefundReq once. Nothing here resends after onFailure, so a retry has
        // to be started by the caller.
        JsonService.getInstance().post(BasicConfig.refund, req, new SimpleJsonHandler() {
            @Override
            public void resHandler(JsonRes jsonRes) {
            }

            @Override
            public void onSuccess(String stringRes) {
                // The parsed object, null or not, goes to the listener; the refund outcome must be
                // read from the status inside RefundRes.
                RefundRes refundRes = Tools.json2Obj(stringRes, RefundRes.class);
                response.onJRHttpRequestSuccess(refundRes, RefundRes.class.getName());
            }

            @Override
            public void onFailure(Throwable error, int statusCode, String content) {
                response.onJRHttpRequestFailure(error, statusCode, content, RefundRes.class.getName());
            }
        });
    }



    /**
     * 获取 3.9.20 我的订单列表
     *
     * @param pageIndex
     * @param status
     */
    public static void myOrder(int pageIndex, int status, final JrhttpRes response) {
        // Unlike the methods above, this one builds its own request from the page index and status
        // filter and reports through JrhttpRes, keyed by the BasicConfig.myOrder path instead of a
        // class name.
        MyOrderReq req = new MyOrderReq(pageIndex, status);
        JsonService.getInstance().post(BasicConfig.myOrder, req,
                new SimpleJsonHandler() {
                    @Override
                    public void resHandler(JsonRes jsonRes) {
                    }

                    @Override
                    public void onSuccess(String stringRes) {
                        // The raw reply is logged before parsing, so an unparseable body can still
                        // be seen in the log.
                        LogUtil.printLogE("3.9.20 我的订单", stringRes);
                        // MyOrderGsonAdapter is passed to json2Obj, so the order data is read
                        // through that adapter rather than by plain field mapping.
                        MyOrderRes res = Tools.json2Obj(stringRes, MyOrderRes.class, new MyOrderGsonAdapter());
                        // Only a null parse counts as failure here; a parsed reply with any status
                        // code is passed on as true.
                        if (res == null)
                            response.responseResult(false, BasicConfig.myOrder, null);
                        else
                            response.responseResult(true, BasicConfig.myOrder, res);
                    }

                    @Override
                    public void onFailure(Throwable error, int statusCode, String content) {
                        // Transport failures are folded into responseResult(false, ...) rather
                        // than onJRHttpRequestFailure, so a caller of myOrder sees the same signal
                        // for a network error and a null parse, with no error object or status
                        // code.
                        response.responseResult(false, BasicConfig.myOrder, null);
                    }

                });
    }

    /**
     * 获取商家分类列表
     *
     * @param response
     * @param req
     */
    public static void classifyGoods(final JRHTTPResponse response, ClassifyGoodsReq req) {
        // Fetches the category list for the criteria in req and forwards the parsed
        // ClassifyGoodsRes without checking its status.
        JsonService.getInstance().post(BasicConfig.classifyGoods, req, new SimpleJsonHandler() {
            @Override
            public void resHandler(JsonRes jsonRes) {
            }

            @Override
            public void onSuccess(String stringRes) {
                ClassifyGoodsRes classifyGoodsRes = Tools.json2Obj(stringRes, ClassifyGoodsRes.class);
                response.onJRHttpRequestSuccess(classifyGoodsRes, ClassifyGoodsRes.class.getName());
            }

            @Override
            public void onFailure(Throwable error, int statusCode, String content) {
                response.onJRHttpRequestFailure(error, statusCode, content, ClassifyGoodsRes.class.getName());
            }
        });
    }

    /**
     * 商家搜索
     *
     * @param response
     * @param req
     */
    public static void goodsSearch(final JRHTTPResponse response, GoodsSearchReq req) {
        // Search terms and paging live in the caller's GoodsSearchReq; every page is a separate
        // call with its own callback.
        JsonService.getInstance().post(BasicConfig.goodsSearch, req, new SimpleJsonHandler() {
            @Override
            public void resHandler(JsonRes jsonRes) {
            }

            @Override
            public void onSuccess(String stringRes) {
                // A null parse reaches the listener as success with a null object, as in the
                // methods above.
                GoodsSearchRes goodsSearchRes = Tools.json2Obj(stringRes, GoodsSearchRes.class);
                response.onJRHttpRequestSuccess(goodsSearchRes, GoodsSearchRes.class.getName());
            }

            @Override
            public void onFailure(Throwable error, int statusCode, String content) {
                response.onJRHttpRequestFailure(error, statusCode, content, GoodsSearchRes.class.getName());
            }
        });
    }

    /**
     * 获取推荐搜索
     *
     * @param response
     */
    public static void recoSearch(MyApplication application, final JRHTTPResponse response) {
        // The request is built from the application instance passed in, so this method takes a
        // MyApplication instead of a ready request object.
        RecoSearchReq req = new RecoSearchReq(application);
        JsonService.getInstance().post(BasicConfig.recoSearch, req, new SimpleJsonHandler() {
            @Override
            public void resHandler(JsonRes jsonRes) {
            }

            @Override
            public void onSuccess(String stringRes) {
                // Forwarded without a null check; the tag RecoSearchRes identifies this call to
                // the listener.
                RecoSearchRes recoSearchRes = Tools.json2Obj(stringRes, RecoSearchRes.class);
                response.onJRHttpRequestSuccess(recoSearchRes, RecoSearchRes.class.getName());
            }

            @Override
            public void onFailure(Throwable error, int statusCode, String content) {
                response.onJRHttpRequestFailure(error, statusCode, content, RecoSearchRes.class.getName());
            }
        });
    }

    /**
     * 获取专题HTML代码
     *
     * @param response
     */
    public static void topicHTMLCode(final JRHTTPResponse response, TopicHTMLCodeReq req) {
        // The caller's TopicHTMLCodeReq is posted unchanged and the parsed model is forwarded
        // untouched; using its content is left to the caller.
        JsonService.getInstance().post(BasicConfig.topicHTMLCode, req, new SimpleJsonHandler() {
            @Override
            public void resHandler(JsonRes jsonRes) {
            }

            @Override
            public void onSuccess(String stringRes) {
                // No adapter and no status check; the listener receives whatever json2Obj yields.
                TopicHTMLCodeRes topicHTMLCodeRes = Tools.json2Obj(stringRes, TopicHTMLCodeRes.class);
                response.onJRHttpRequestSuccess(topicHTMLCodeRes, TopicHTMLCodeRes.class.getName());
            }

            @Override
            public void onFailure(Throwable error, int statusCode, String content) {
                response.onJRHttpRequestFailure(error, statusCode, content, TopicHTMLCodeRes.class.getName());
            }
        });
    }

    /**
     * 获取活动详情
     *
     * @param response
     */
    public static void actDetail(final JRHTTPResponse response, ActDetailReq req) {
        // The activity to look up is named inside the caller's ActDetailReq; the reply is
        // forwarded without a status check.
        JsonService.getInstance().post(BasicConfig.actDetail, req, new SimpleJsonHandler() {
            @Override
            public void resHandler(JsonRes jsonRes) {
            }

            @Override
            public void onSuccess(String stringRes) {
                // A null parse still reaches onJRHttpRequestSuccess, so the listener must test for
                // null before reading fields.
                ActDetailRes actDetailRes = Tools.json2Obj(stringRes, ActDetailRes.class);
                response.onJRHttpRequestSuccess(actDetailRes, ActDetailRes.class.getName());
            }

            @Override
            public void onFailure(Throwable error, int statusCode, String content) {
                response.onJRHttpRequestFailure(error, statusCode, content, ActDetailRes.class.getName());
            }
        });
    }

    /**
     * 收集分享信息
     */
    public static void collectShareInfo(int shareType, int shareResult, String shareURL, String shareTitle, String shareDesc) {
        // Report-only call: share type, result, URL, title and description go to the server, and
        // no caller is told how the upload went.
        CollectShareInfoReq req = new CollectShareInfoReq(shareType, shareResult, shareURL, shareTitle, shareDesc);
        JsonService.getInstance().post(BasicConfig.collectShareInfo, req, new SimpleJsonHandler() {
            @Override
            public void resHandler(JsonRes jsonRes) {
            }

            // Both outcome handlers are empty, so a lost report is dropped without a trace and is
            // not retried.
            @Override
            public void onSuccess(String stringRes) {

            }

            @Override
            public void onFailure(Throwable error, int statusCode, String content) {
            }
        });
    }

    /**
     * 发布攻略
     *
     * @param response
     */
    public static void publishStra(final JRHTTPResponse response, PublishStraReq req) {
        // Publishes the content in the caller's PublishStraReq; success here means only that a
        // reply arrived, so the caller must read the status in PublishStraRes.
        JsonService.getInstance().post(BasicConfig.publishStra, req, new SimpleJsonHandler() {
            @Override
            public void resHandler(JsonRes jsonRes) {
            }

            @Override
            public void onSuccess(String stringRes) {
                // Parsed without an adapter and forwarded as is, null included.
                PublishStraRes publishStraRes = Tools.json2Obj(stringRes, PublishStraRes.class);
                response.onJRHttpRequestSuccess(publishStraRes, PublishStraRes.class.getName());
            }

            @Override
            public void onFailure(Throwable error, int statusCode, String content) {
                response.onJRHttpRequestFailure(error, statusCode, content, PublishStraRes.class.getName());
            }
        });
    }

    /**
     * 获取已加入群列表
     *
     * @param response
     */
    public static void joinedGroups(final JRHTTPResponse response, JoinedGroupsReq req) {
        // Lists the groups described by req; the parsed JoinedGroupsRes goes to the listener
        // unchecked.
        JsonService.getInstance().post(BasicConfig.joinedGroups, req, new SimpleJsonHandler() {
            @Override
            public void resHandler(JsonRes jsonRes) {
            }

            @Override
            public void onSuccess(String stringRes) {
                JoinedGroupsRes joinedGroupsRes = Tools.json2Obj(stringRes, JoinedGroupsRes.class);
                response.onJRHttpRequestSuccess(joinedGroupsRes, JoinedGroupsRes.class.getName());
            }

            @Override
            public void onFailure(Throwable error, int statusCode, String content) {
                response.onJRHttpRequestFailure(error, statusCode, content, JoinedGroupsRes.class.getName());
            }
        });
    }

    /**
     * 达人点击量
     */
    public static void dyBrowse(String dyId) {
        // Counts one view of dyId; the application instance supplies the other request fields, and
        // nothing reports back to any caller.
        DyBrowseReq req = new DyBrowseReq(MyApplication.getInstance(), dyId);
        JsonService.getInstance().post(BasicConfig.dyBrowse, req, new SimpleJsonHandler() {
            @Override
            public void resHandler(JsonRes jsonRes) {
            }

            // The reply body is ignored; only the base class sees the outcome, through its own
            // handling of the call.
            @Override
            public void onSuccess(String stringRes) {

            }

            @Override
            public void onFailure(Throwable error, int statusCode, String content) {
            }
        });
    }

    /**
     * 收集错误信息，上传成功后清空本地保存的错误信息
     */
    public static void collectErrorInfo(MyApplication application, final Context c, String errorInfo) {
        // Uploads errorInfo together with fields taken from application; the Context is needed
        // only to clear the stored copy after the upload succeeds.
        CollectErrorInfoReq req = new CollectErrorInfoReq(application, errorInfo);
        JsonService.getInstance().post(BasicConfig.collectErrorInfo, req, new SimpleJsonHandler() {
            @Override
            public void resHandler(JsonRes jsonRes) {

            }

            @Override
            public void onSuccess(String stringRes) {
                LogUtil.printLogE("=====errorInfo","=====errorInfo sssss");
                // Success overwrites the errorInfo entry of the private appErrorInfo preferences
                // with an empty string instead of removing the key, so the report just uploaded is
                // not kept.
                SharedPreferences preferences = c.getSharedPreferences("appErrorInfo",Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("errorInfo","");
                // apply() returns at once and writes to disk in the background; the in-memory
                // preferences already hold the new value when it returns.
                editor.apply();
            }

            // On failure the stored error info stays as it was.
            @Override
            public void onFailure(Throwable error, int statusCode, String content) {

            }
        });

    }

    /**
     * 绑定个推ID（仅在已登录且用户ID不为空时）
     *
     * @param CID
     */
    public static void bindGetuiCID(String CID) {
        // Binds only when a user is logged in and has a non-empty id; otherwise no request is
        // sent, so a call made before login has no effect and must be repeated later by the
        // caller.
        if (MyApplication.getInstance().isLogin() && !TextUtils.isEmpty(MyApplication.getInstance().getLocalUser().getId())) {
            // The user id is read again from the application after the check and paired with CID
            // in the request.
            BindGTReq req = new BindGTReq(CID, MyApplication.getInstance().getLocalUser().getId());
            JsonService.getInstance().post(BasicConfig.gtBind, req, new SimpleJsonHandler() {
                @Override
                public void resHandler(JsonRes jsonRes) {
                }

                // Results are ignored on both paths; the caller cannot learn whether the binding
                // took.
                @Override
                public void onSuccess(String stringRes) {

                }

                @Override
                public void onFailure(Throwable error, int statusCode, String content) {
                }
            });
        }
    }

    /**
     * 3.7.13 获取目的地攻略列表
     *
     * @param req
     * @param response
     */
    public static void getStraList(StraListReq req, final JrhttpRes response) {
        // The path is held in a final local so the anonymous handler can report it in
        // responseResult.
        final String url = BasicConfig.straList;
        JsonService.getInstance().post(url, req, new SimpleJsonHandler() {
            @Override
            public void resHandler(JsonRes jsonRes) {
            }

            @Override
            public void onSuccess(String stringRes) {
                // The raw reply is logged before parsing.
                LogUtil.printLogE(" 3.7.13 获取目的地攻略列表", stringRes);
                StraListRes res = Tools.json2Obj(stringRes, StraListRes.class);
                // Success needs both a parsed reply and status 2000. Any other status is reported
                // as false with null, so the server's message is not passed on in that case.
                if (res != null && res.getStatusCode() == JRErrorCode.STATUS_2000.getValue())
                    response.responseResult(true, url, res);
                else
                    response.responseResult(false, url, null);
                // The base handler's onSuccess runs after the callback here, whereas handlers such
                // as isGroupMember call it first.
                super.onSuccess(stringRes);
            }

            @Override
            public void onFailure(Throwable e, int statusCode, String content) {
                // A transport failure goes through onJRHttpRequestFailure tagged with StraListRes,
                // not through responseResult.
                response.onJRHttpRequestFailure(e, statusCode, content, StraListRes.class.getName());
                super.onFailure(e, statusCode, content);
            }
        });
    }

    /**
     * 获取3.7.21 主题详情
     *
     * @param response
     */
    public static void themeDetail(String themeId, final JrhttpRes response) {
        // Builds the request from themeId plus fields from the application instance.
        final String url = BasicConfig.themeDetail;
        ThemeDetailReq req = new ThemeDetailReq(MyApplication.getInstance(), themeId);
        JsonService.getInstance().post(url, req, new SimpleJsonHandler() {
            @Override
            public void resHandler(JsonRes jsonRes) {
            }

            @Override
            public void onSuccess(String stringRes) {
                LogUtil.printLogE("3.7.21获取主题详情 (新增)", stringRes);
                ThemeDetailRes themeDetailRes = Tools
                        .json2Obj(stringRes, ThemeDetailRes.class);
                // A parsed reply with a status other than 2000 is still handed over, together with
                // false, so its status and contents stay readable; only a null parse gives null.
                if (themeDetailRes != null
                        && themeDetailRes.getStatusCode() == JRErrorCode.STATUS_2000
                        .getValue())
                    response.responseResult(true, url, themeDetailRes);
                else
                    response.responseResult(false, url, themeDetailRes);
                super.onSuccess(stringRes);
            }

            @Override
            public void onFailure(Throwable e, int statusCode, String content) {
                // The failure tag names ThemeDetailRes, matching the type parsed on success.
                response.onJRHttpRequestFailure(e, statusCode, content,
                        ThemeDetailRes.class.getName());
                super.onFailure(e, statusCode, content);
            }
        });
    }

    /**
     * 攻略点击
     *
     * @param straId
     */
    public static void straBrowse(String straId) {
        // Reports a view of straId; only the log records the outcome, and no callback exists.
        final String url = BasicConfig.straBrowse;
        StraBrowseReq req = new StraBrowseReq(MyApplication.getInstance(), straId);
        JsonService.getInstance().post(url, req, new SimpleJsonHandler() {
            @Override
            public void resHandler(JsonRes jsonRes) {
            }

            @Override
            public void onSuccess(String stringRes) {
                // Logs the reply before passing it to the base class.
                LogUtil.printLogE(" 3.7.20 攻略点击(新增)", stringRes);
                super.onSuccess(stringRes);
            }

            @Override
            public void onFailure(Throwable e, int statusCode, String content) {
                // Only the HTTP status code is logged on failure, not the error or the body.
                LogUtil.printLogE(" 3.7.20 攻略点击(新增)", statusCode + "");
                super.onFailure(e, statusCode, content);
            }
        });
    }

    /**
     * 3.7.12 获取目的地主题列表
     *
     * @param pageIndex
     * @param destinationId
     * @param response
     */
    public static void themeList(final int pageIndex, final String destinationId,
                                 final JrhttpRes response) {
        // pageIndex and destinationId are copied into ThemeListReq; the handler itself uses only
        // url and response.
        final String url = BasicConfig.themeList;
        ThemeListReq req = new ThemeListReq(pageIndex, destinationId);
        JsonService.getInstance().post(url, req, new SimpleJsonHandler() {
            @Override
            public void resHandler(JsonRes jsonRes) {
            }

            @Override
            public void onSuccess(String stringRes) {
                LogUtil.printLogE("3.7.12 获取目的地主题列表(新增)", stringRes);
                ThemeListRes res = Tools
                        .json2Obj(stringRes, ThemeListRes.class);
                // As in themeDetail, a parsed reply with a non-2000 status goes back with false
                // and the object itself, so the caller can still inspect it.
                if (res != null
                        && res.getStatusCode() == JRErrorCode.STATUS_2000
                        .getValue()) {
                    response.responseResult(true, url, res);
                } else
                    response.responseResult(false, url, res);
                super.onSuccess(stringRes);
            }

            @Override
            public void onFailure(Throwable e, int statusCode, String content) {
                // The status code is logged before the failure is passed to the callback.
                LogUtil.printLogE("3.7.12 获取目的地主题列表(新增)", statusCode + "");
                response.onJRHttpRequestFailure(e, statusCode, content,
                        ThemeListRes.class.getName());
                super.onFailure(e, statusCode, content);
            }
        });

    }

    /**
     * 主题点击
     *
     * @param themeId
     */
    public static void themeBrowse(String themeId) {
        // Reports a view of themeId with no callback; both outcome handlers just defer to the base
        // class.
        final String url = BasicConfig.themeBrowse;
        ThemeBrowseReq req = new ThemeBrowseReq(themeId);
        JsonService.getInstance().post(url, req, new SimpleJsonHandler() {
            @Override
            public void resHandler(JsonRes jsonRes) {
            }

            @Override
            public void onSuccess(String stringRes) {
                super.onSuccess(stringRes);
            }

            @Override
            public void onFailure(Throwable e, int statusCode, String content) {
                super.onFailure(e, statusCode, content);
            }
        });
    }

    /**
     * 判断用户是否已加入群
     *
     * @param group_chat
     * @param callBack
     */
    public static void isGroupMember(String group_chat, final JrhttpRes callBack) {
        // group_chat identifies the group; the other request fields come from the application
        // instance.
        final String url = BasicConfig.isGroupMember;
        IsGroupMemberReq req = new IsGroupMemberReq(MyApplication.getInstance(), group_chat);
        JsonService.getInstance().post(url, req, new SimpleJsonHandler() {
            @Override
            public void resHandler(JsonRes jsonRes) {
            }

            @Override
            public void onFailure(Throwable e, int statusCode, String content) {
                // callBack may be null: each use in this handler is guarded, so passing null sends
                // the request and discards the answer.
                if (callBack != null) {
                    callBack.onJRHttpRequestFailure(e, statusCode, content, IsGroupMemberRes.class.getName());
                }
                super.onFailure(e, statusCode, content);
            }

            @Override
            public void onSuccess(String stringRes) {
                // super.onSuccess runs before parsing in this handler and in several later ones.
                super.onSuccess(stringRes);
                LogUtil.printLogE("判断用户是否已加入群", stringRes);
                IsGroupMemberRes res = Tools.json2Obj(stringRes, IsGroupMemberRes.class);

                // A null parse is the only case reported as false; a parsed reply goes back as
                // true.
                if (res == null) {
                    if (callBack != null) {
                        callBack.responseResult(false, url, null);
                    }
                } else {
                    if (res.getStatusCode() == JRErrorCode.STATUS_2000.getValue()) {
                        if (callBack != null) {
                            callBack.responseResult(true, url, res);
                        }
                    } else {
                        if (callBack != null) {
                            callBack.responseResult(true, url, res);
                        }
                    }

                }
            }
        });
    }

    /**
     * 3.8.7 获取用户评价
     *
     * @param actId
     */
    public static void actCommentList(String actId, int pageNum, final JrhttpRes callBack) {
        // actId and pageNum select a page of the activity's comments; with a null callBack the
        // reply is parsed and then dropped.
        final String url = BasicConfig.actCommentList;
        ActCommentListReq req = new ActCommentListReq(actId, pageNum);
        JsonService.getInstance().post(url, req, new SimpleJsonHandler() {
            @Override
            public void resHandler(JsonRes jsonRes) {
            }

            @Override
            public void onFailure(Throwable e, int statusCode, String content) {
                if (callBack != null) {
                    callBack.onJRHttpRequestFailure(e, statusCode, content, ActCommentListRes.class.getName());
                }
                super.onFailure(e, statusCode, content);
            }

            @Override
            public void onSuccess(String stringRes) {
                super.onSuccess(stringRes);
                LogUtil.printLogE(" 3.8.7 获取用户评价", stringRes);
                ActCommentListRes res = Tools.json2Obj(stringRes, ActCommentListRes.class);
                // Three outcomes: a null parse gives false with null, status 2000 gives true with
                // the object, and any other status gives false with the object so the caller still
                // sees it.
                if (res == null) {
                    if (callBack != null) {
                        callBack.responseResult(false, url, null);
                    }
                } else {
                    if (res.getStatusCode() == JRErrorCode.STATUS_2000.getValue()) {
                        if (callBack != null) {
                            callBack.responseResult(true, url, res);
                        }
                    } else {
                        if (callBack != null) {
                            callBack.responseResult(false, url, res);
                        }
                    }
                }
            }

        });
    }

    /***
     * 3.8.9 预约报名
     *
     * @param actId     活动id
     * @param ymdTime   参加日期
     * @param numAdults 报名人数
     * @param callback
     */
    public static void applyAct(String actId, String ymdTime, int numAdults,
                                String username, String userphone, String email, final JrhttpRes callback) {
        // Signs up numAdults people for actId on ymdTime with the given name, phone and email; the
        // date string passes through unchanged, so its format must be what ApplyActReq expects.
        final String url = BasicConfig.applyAct;
        ApplyActReq req = new ApplyActReq(actId, ymdTime, numAdults, username, userphone, email);
        JsonService.getInstance().post(url, req, new SimpleJsonHandler() {
            @Override
            public void resHandler(JsonRes jsonRes) {

            }

            @Override
            public void onFailure(Throwable error, int statusCode, String content) {
                if (callback != null) {
                    callback.onJRHttpRequestFailure(error, statusCode, content, ApplyActRes.class.getName());
                }
                super.onFailure(error, statusCode, content);
            }

            @Override
            public void onSuccess(String stringRes) {
                super.onSuccess(stringRes);
                LogUtil.printLogE(" 3.8.9 预约报名", stringRes);
                ApplyActRes res = Tools.json2Obj(stringRes, ApplyActRes.class);
                // Any parsed reply counts as true, including one with a non-2000 status, so the
                // caller must read the status in ApplyActRes to know whether the sign-up went
                // through.
                if (res == null) {
                    if (callback != null) {
                        callback.responseResult(false, url, null);
                    }
                } else {
                    if (callback != null) {
                        callback.responseResult(true, url, res);
                    }
                }
            }
        });
    }

    /**
     * 3.8.10 发布评价
     * @param activity_id
     * @param starLevel
     * @param commentContent
     * @param imgs
     * @param callback
     */
    public static void commentAct(String activity_id, int starLevel, String commentContent, String imgs, final JrhttpRes callback) {
        // The star level, text and image string are copied into the request unchecked; a rating
        // outside the expected range is sent as given.
        final String url = BasicConfig.commentAct;
        CommentActReq req = new CommentActReq(activity_id, starLevel, commentContent, imgs);
        JsonService.getInstance().post(url, req, new SimpleJsonHandler() {
            @Override
            public void resHandler(JsonRes jsonRes) {

            }

            @Override
            public void onFailure(Throwable error, int statusCode, String content) {
                if (callback != null) {
                    callback.onJRHttpRequestFailure(error, statusCode, content, CommentActRes.class.getName());
                }
                super.onFailure(error, statusCode, content);
            }

            @Override
            public void onSuccess(String stringRes) {
                super.onSuccess(stringRes);
                LogUtil.printLogE(" 3.8.10 发布评价", stringRes);
                CommentActRes res = Tools.json2Obj(stringRes, CommentActRes.class);
                // Same rule as applyAct: only a null parse is reported as failure.
                if (res == null) {
                    if (callback != null) {
                        callback.responseResult(false, url, null);
                    }
                } else {
                    if (callback != null) {
                        callback.responseResult(true, url, res);
                    }
                }
            }
        });
    }


	///////////////////////////////3 活动接口///////////////////////////////

	public static void actApplyCal(String actId, JrhttpRes callBack) {
		// callBack is not declared final, yet the anonymous handler may capture it because it is
		// never reassigned, which Java 8 and later accept as effectively final.
		final String url = BasicConfig.actApplyCal;
		ActApplyCalReq req = new ActApplyCalReq(actId);
		JsonService.getInstance().post(url, req, new SimpleJsonHandler(){
			@Override
			public void onFailure(Throwable t,int errorNo, String strMsg) {
				if (callBack != null) {
					callBack.onJRHttpRequestFailure(t, errorNo, strMsg, ActApplyCalRes.class.getName());
				}
				super.onFailure(t, errorNo, strMsg);
			}
			@Override
			public void resHandler(JsonRes arg0) {
			}
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				LogUtil.printLogE("3.8.8 获取活动报名日历", t);
				ActApplyCalRes res = Tools.json2Obj(t, ActApplyCalRes.class);
				// The early return keeps the success call below from also running; without it a
				// null parse would be reported twice, first as false and then as true with null.
				if(res == null) {
					if (callBack != null) {
						callBack.responseResult(false, url, null);
					}
					return;
				}
				if (callBack != null) {
					callBack.responseResult(true, url, res);
				}
			}
		});	
	}
	
	///////////////////////////////3.3 用户接口///////////////////////////////
	
	/**
	 * 3.3.30 获取用户发布活动列表(新增)
	 * @param id 用户Id
	 * @param page 页码
	 * @param callBack
	 */
	public static void userActs(String id, int page, JrhttpRes callBack) {
		// Pages through activities published by user id; page goes into UserActsReq as given.
		UserActsReq req = new UserActsReq(id, page);
		final String url = BasicConfig.userActs;
		JsonService.getInstance().post(url, req, new SimpleJsonHandler(){
			@Override
			public void onFailure(Throwable t,int errorNo, String strMsg) {
				if (callBack != null) {
					callBack.onJRHttpRequestFailure(t, errorNo, strMsg, UserActsRes.class.getName());
				}
				super.onFailure(t, errorNo, strMsg);
			}
			@Override
			public void resHandler(JsonRes arg0) {}
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				LogUtil.printLogE(" 3.3.30获取用户发布活动列表(新增)", t);
				UserActsRes res = Tools.json2Obj(t, UserActsRes.class);
				// Same early-return shape as actApplyCal: false with null on a null parse,
				// otherwise true whatever the status.
				if(res == null) {
					if (callBack != null) {
						callBack.responseResult(false, url, null);
					}
					return;
				}
				if (callBack != null) {
					callBack.responseResult(true, url, res);
				}
			}
		});	
	}
	
	///////////////////////////////3.8 首页接口///////////////////////////////

	/**
	 * 3.8.11 获取首页推荐数据
	 * @param callBack
	 */
	public static void appRecommend(JrhttpRes callBack) {
		// The request is built with no arguments, so the same request goes out on every call.
		AppRecommendReq req = new AppRecommendReq();
		final String url = BasicConfig.appRecommend;
		JsonService.getInstance().post(url, req, new SimpleJsonHandler(){
			@Override
			public void onFailure(Throwable t,int errorNo, String strMsg) {
				if (callBack != null) {
					callBack.onJRHttpRequestFailure(t, errorNo, strMsg, AppRecommendRes.class.getName());
				}
				super.onFailure(t, errorNo, strMsg);
			}
			@Override
			public void resHandler(JsonRes arg0) {}
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				LogUtil.printLogE("3.8.11 获取APP首页推荐数据", t);
				AppRecommendRes res = Tools.json2Obj(t, AppRecommendRes.class);
				// The return after the failure report prevents a second, contradictory callback.
				if(res == null) {
					if (callBack != null) {
						callBack.responseResult(false, url, null);
					}
					return;
				}
				if (callBack != null) {
					callBack.responseResult(true, url, res);
				}
			}
		});	
	}

	
	///////////////////////////////3.1 用户接口///////////////////////////////
	/** 
	 * 获取用户信息
	 * @param id 用户ID
	 * @param callBack
	 */
	public static void userInfo(String id, JrhttpRes callBack) {
		// id selects the user to look up; the rest of the request is filled from the application
		// instance.
		UserInfoReq req = new UserInfoReq(MyApplication.getInstance(), id);
		final String url = BasicConfig.userInfo;
		JsonService.getInstance().post(url, req, new SimpleJsonHandler(){
			@Override
			public void onFailure(Throwable t,int errorNo, String strMsg) {
				if (callBack != null) {
					callBack.onJRHttpRequestFailure(t, errorNo, strMsg, UserInfoRes.class.getName());
				}
				super.onFailure(t, errorNo, strMsg);
			}
			@Override
			public void resHandler(JsonRes arg0) {
			}
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				// Unlike show further down, this method leaves the cached chat name and avatar of
				// the user unchanged.
				UserInfoRes res = Tools.json2Obj(t, UserInfoRes.class);
				if(res == null) {
					if (callBack != null) {
						callBack.responseResult(false, url, null);
					}
					return;
				} 
				if (callBack != null) {
					callBack.responseResult(true, url, res);
				}
			}
		});	
	}
	/** 
	 * 3.1.18 获取捡人首页左侧菜单所有标签
	 * @param callBack
	 */
	public static void allTags(JrhttpRes callBack) {
		// No arguments: the complete tag list is requested on every call and nothing is cached
		// here.
		AllTagsReq req = new AllTagsReq();
		final String url = BasicConfig.allTags;
		JsonService.getInstance().post(url, req, new SimpleJsonHandler(){
			@Override
			public void onFailure(Throwable t,int errorNo, String strMsg) {
				if (callBack != null) {
					callBack.onJRHttpRequestFailure(t, errorNo, strMsg, AllTagsRes.class.getName());
				}
				super.onFailure(t, errorNo, strMsg);
			}
			@Override
			public void resHandler(JsonRes arg0) {
			}
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				// The reply is parsed before it is logged, the reverse of many other methods; the
				// log still shows the body when parsing yields null.
				AllTagsRes res = Tools.json2Obj(t, AllTagsRes.class);
				LogUtil.printLogE("3.1.18 获取捡人首页左侧菜单所有标签", t);
				if(res == null) {
					if (callBack != null) {
						callBack.responseResult(false, url, null);
					}
					return;
				} 
				if (callBack != null) {
					callBack.responseResult(true, url, res);
				}
			}
		});	
	}
	
	///////////////////////////////3.9 商城接口///////////////////////////////
	/** 
	 * 3.9.1商城首页
	 * @param cityName 城市名
	 * @param callBack
	 */
	public static void homePage(String cityName, JrhttpRes callBack) {
		// cityName is passed straight into HomePageReq with no null or empty check.
		HomePageReq req = new HomePageReq(cityName);
		final String url = BasicConfig.homePage;
		JsonService.getInstance().post(url, req, new SimpleJsonHandler(){
			@Override
			public void onFailure(Throwable t,int errorNo, String strMsg) {
				if (callBack != null) {
					callBack.onJRHttpRequestFailure(t, errorNo, strMsg, HomePageRes.class.getName());
				}
				super.onFailure(t, errorNo, strMsg);
			}
			@Override
			public void resHandler(JsonRes arg0) {
			}
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				HomePageRes res = Tools.json2Obj(t, HomePageRes.class);
				LogUtil.printLogE("3.9.1 商城首页", t);
				// Any parsed reply is true; the status code stays inside HomePageRes.
				if(res == null) {
					if (callBack != null) {
						callBack.responseResult(false, url, null);
					}
					return;
				} 
				if (callBack != null) {
					callBack.responseResult(true, url, res);
				}
			}
		});
	}
	
	/** 
	 * 3.9.2 城市列表
	 * @param callBack
	 */
	public static void cityList(JrhttpRes callBack) {
		// No arguments: the full city list is fetched on every call and nothing here keeps a copy.
		CityListReq req = new CityListReq();
		final String url = BasicConfig.cityList;
		JsonService.getInstance().post(url, req, new SimpleJsonHandler(){
			@Override
			public void onFailure(Throwable t,int errorNo, String strMsg) {
				if (callBack != null) {
					callBack.onJRHttpRequestFailure(t, errorNo, strMsg, CityListRes.class.getName());
				}
				super.onFailure(t, errorNo, strMsg);
			}
			@Override
			public void resHandler(JsonRes arg0) {}
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				// A null parse gives false with null; otherwise the object goes back as true.
				CityListRes res = Tools.json2Obj(t, CityListRes.class);
				LogUtil.printLogE("3.9.2 城市选择", t);
				if(res == null) {
					if (callBack != null) {
						callBack.responseResult(false, url, null);
					}
					return;
				} 
				if (callBack != null) {
					callBack.responseResult(true, url, res);
				}
			}
		});	
	}
	
	/** 
	 * 3.9.3 推荐商品
	 * @param pageIndex 页码
	 * @param callBack
	 */
	public static void recoGoods(int pageIndex, JrhttpRes callBack) {
		// Fetches one page of recommended goods per call; earlier pages are not kept here.
		RecoGoodsReq req = new RecoGoodsReq(pageIndex);
		final String url = BasicConfig.recoGoods;
		JsonService.getInstance().post(url, req, new SimpleJsonHandler(){
			@Override
			public void onFailure(Throwable t,int errorNo, String strMsg) {
				if (callBack != null) {
					callBack.onJRHttpRequestFailure(t, errorNo, strMsg, RecoGoodsRes.class.getName());
				}
				super.onFailure(t, errorNo, strMsg);
			}
			@Override
			public void resHandler(JsonRes arg0) {}
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				// Parsed and forwarded as true whenever json2Obj yields an object.
				RecoGoodsRes res = Tools.json2Obj(t, RecoGoodsRes.class);
				LogUtil.printLogE("3.9.3 推荐商品", t);
				if(res == null) {
					if (callBack != null) {
						callBack.responseResult(false, url, null);
					}
					return;
				} 
				if (callBack != null) {
					callBack.responseResult(true, url, res);
				}
			}
		});	
	}
	

	/** 
	 * 3.9.9 商品预订-可选月份
	 * @param goodsId 商品Id
	 * @param callBack
	 */
	public static void goodsBookInfo(String goodsId, JrhttpRes callBack) {
		// Fetches the bookable months for goodsId.
		GoodsBookInfoReq req = new GoodsBookInfoReq(goodsId);
		final String url = BasicConfig.goodsBookInfo;
		JsonService.getInstance().post(url, req, new SimpleJsonHandler(){
			@Override
			public void onFailure(Throwable t,int errorNo, String strMsg) {
				if (callBack != null) {
					callBack.onJRHttpRequestFailure(t, errorNo, strMsg, GoodsBookInfoRes.class.getName());
				}
				super.onFailure(t, errorNo, strMsg);
			}
			@Override
			public void resHandler(JsonRes arg0) {}
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				GoodsBookInfoRes res = Tools.json2Obj(t, GoodsBookInfoRes.class);
				LogUtil.printLogE("3.9.9 商品预订-可选月份", t);
				// From here several methods treat a non-2000 status as failure and report false
				// with null, so the caller receives no object to read a message from; only status
				// 2000 yields true.
				if(res == null) {
					if (callBack != null) {
						callBack.responseResult(false, url, null);
					}
					return;
				} else if (res.getStatusCode() == JRErrorCode.STATUS_2000.getValue()) {
					if (callBack != null) {
						callBack.responseResult(true, url, res);
					}
					return;
				}
				// Reached only for a parsed reply whose status is not 2000.
				if (callBack != null) {
					callBack.responseResult(false, url, null);
				}
			}
		});	
	}
	
	/** 
	 * 3.9.10 预订商品-价格日历
	 * @param goodsId 商品Id
	 * @param ymTime 年月时间
	 * @param callBack
	 */
	public static void priceCal(String goodsId, String ymTime, JrhttpRes callBack) {
		// Price calendar for goodsId in the month ymTime; the month string goes into PriceCalReq
		// unchanged.
		PriceCalReq req = new PriceCalReq(goodsId, ymTime);
		final String url = BasicConfig.priceCal;
		JsonService.getInstance().post(url, req, new SimpleJsonHandler(){
			@Override
			public void onFailure(Throwable t,int errorNo, String strMsg) {
				if (callBack != null) {
					callBack.onJRHttpRequestFailure(t, errorNo, strMsg, PriceCalRes.class.getName());
				}
				super.onFailure(t, errorNo, strMsg);
			}
			@Override
			public void resHandler(JsonRes arg0) {}
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				PriceCalRes res = Tools.json2Obj(t, PriceCalRes.class);
				LogUtil.printLogE("3.9.10 商品预订-价格日历", t);
				// Same three-way outcome as goodsBookInfo: null parse and non-2000 status both
				// give false with null.
				if(res == null) {
					if (callBack != null) {
						callBack.responseResult(false, url, null);
					}
					return;
				} else if (res.getStatusCode() == JRErrorCode.STATUS_2000.getValue()) {
					if (callBack != null) {
						callBack.responseResult(true, url, res);
					}
					return;
				}
				if (callBack != null) {
					callBack.responseResult(false, url, null);
				}
			}
		});	
	}

	/** 
	 * 3.9.11 预订商品-可选套餐
	 * @param goodsId 商品Id
	 * @param ymdTime 年月日时间
	 * @param callBack
	 */
	public static void goodsCombo(String goodsId, String ymdTime, JrhttpRes callBack) {
		// ymdTime carries a full date here, while priceCal takes only a year and month; both
		// strings pass through unchanged.
		GoodsComboReq req = new GoodsComboReq(goodsId, ymdTime);
		final String url = BasicConfig.goodsCombo;
		JsonService.getInstance().post(url, req, new SimpleJsonHandler(){
			@Override
			public void onFailure(Throwable t,int errorNo, String strMsg) {
				if (callBack != null) {
					callBack.onJRHttpRequestFailure(t, errorNo, strMsg, GoodsComboRes.class.getName());
				}
				super.onFailure(t, errorNo, strMsg);
			}
			@Override
			public void resHandler(JsonRes arg0) {}
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				GoodsComboRes res = Tools.json2Obj(t, GoodsComboRes.class);
				LogUtil.printLogE("3.9.11 商品预订-可选套餐", t);
				// A non-2000 status reaches the final call below and is reported as false with
				// null.
				if(res == null) {
					if (callBack != null) {
						callBack.responseResult(false, url, null);
					}
					return;
				}  else if (res.getStatusCode() == JRErrorCode.STATUS_2000.getValue()) {
					if (callBack != null) {
						callBack.responseResult(true, url, res);
					}
					return;
				}
				if (callBack != null) {
					callBack.responseResult(false, url, null);
				}
			}
		});	
	}
	
	/** 
	 * 3.9.12 商品预订-可用优惠券
	 * @param comboId 套餐Id
	 * @param count 套餐数量
	 * @param dayTime 日期
	 * @param goodsId 商品Id
	 * @param ymTime 年月份
	 * @param callBack
	 */
	public static void sellTicket(String comboId, int count, String dayTime, String goodsId, String ymTime, JrhttpRes callBack) {
		// The five values are copied positionally into SellTicketReq; comboId, dayTime, goodsId
		// and ymTime are all Strings, so swapping two of them compiles but sends wrong values.
		SellTicketReq req = new SellTicketReq(comboId, count, dayTime, goodsId, ymTime);
		final String url = BasicConfig.sellTicket;
		JsonService.getInstance().post(url, req, new SimpleJsonHandler(){
			@Override
			public void onFailure(Throwable t,int errorNo, String strMsg) {
				if (callBack != null) {
					callBack.onJRHttpRequestFailure(t, errorNo, strMsg, SellTicketRes.class.getName());
				}
				super.onFailure(t, errorNo, strMsg);
			}
			@Override
			public void resHandler(JsonRes arg0) {}
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				SellTicketRes res = Tools.json2Obj(t, SellTicketRes.class);
				LogUtil.printLogE(" 3.9.12 商品预订-可用优惠券", t);
				// Only status 2000 gives true; anything else, parsed or not, gives false with
				// null.
				if(res == null) {
					if (callBack != null) {
						callBack.responseResult(false, url, null);
					}
					return;
				}  else if (res.getStatusCode() == JRErrorCode.STATUS_2000.getValue()) {
					if (callBack != null) {
						callBack.responseResult(true, url, res);
					}
					return;
				}
				if (callBack != null) {
					callBack.responseResult(false, url, null);
				}
			}
		});	
	}
	
	/** 
	 * 3.9.13 商品评论列表
	 * @param goodsId 商品 ID
	 * @param pageIndex 页码
	 * @param type 类型
	 * @param callBack
	 */
	public static void goodsComments(String goodsId, int pageIndex, int type, JrhttpRes callBack) {
		// goodsId, pageIndex and type go into GoodsCommentsReq unchecked.
		GoodsCommentsReq req = new GoodsCommentsReq(goodsId, pageIndex, type);
		final String url = BasicConfig.goodsComments;
		JsonService.getInstance().post(url, req, new SimpleJsonHandler(){
			@Override
			public void onFailure(Throwable t,int errorNo, String strMsg) {
				if (callBack != null) {
					callBack.onJRHttpRequestFailure(t, errorNo, strMsg, GoodsCommentsRes.class.getName());
				}
				super.onFailure(t, errorNo, strMsg);
			}
			@Override
			public void resHandler(JsonRes arg0) {}
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				GoodsCommentsRes res = Tools.json2Obj(t, GoodsCommentsRes.class);
				LogUtil.printLogE("3.9.13 商品评论列表", t);
				// Unlike the booking calls just above, any parsed reply counts as success here.
				if(res == null) {
					if (callBack != null) {
						callBack.responseResult(false, url, null);
					}
					return;
				}
				if (callBack != null) {
					callBack.responseResult(true, url, res);
				}
			}
		});	
	}

	/** 
	 * 3.9.15 主题分页数据
	 * @param pageIndex 页码
	 * @param themeId 主题Id
	 * @param type 类型
	 * @param callBack
	 */
	public static void themeData(int pageIndex, String themeId, int type, JrhttpRes callBack) {
		// The request is declared final although the handler never reads it; only url and callBack
		// are captured.
		final ThemeDataReq req = new ThemeDataReq(pageIndex, themeId, type);
		final String url = BasicConfig.themeData;
		JsonService.getInstance().post(url, req, new SimpleJsonHandler(){
			@Override
			public void onFailure(Throwable t,int errorNo, String strMsg) {
				if (callBack != null) {
					callBack.onJRHttpRequestFailure(t, errorNo, strMsg, ThemeDataRes.class.getName());
				}
				super.onFailure(t, errorNo, strMsg);
			}
			@Override
			public void resHandler(JsonRes arg0) {}
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				// A null parse is the only failure reported from this handler.
				ThemeDataRes res = Tools.json2Obj(t, ThemeDataRes.class);
				LogUtil.printLogE("3.9.15 主题分页数据", t);
				if(res == null) {
					if (callBack != null) {
						callBack.responseResult(false, url, null);
					}
					return;
				} 
				if (callBack != null) {
					callBack.responseResult(true, url, res);
				}
			}
		});	
	}	
	
	/** 
	 * 3.9.17 生成支付宝预订单
	 * @param comboId 套餐Id
	 * @param contactName 联系人名称
	 * @param desc 备注
	 * @param goodsCount 下单商品数量
	 * @param goodsId 商品Id
	 * @param goodsTime 日期
	 * @param phone 电话号
	 * @param price 价格
	 * @param ticketId 优惠券Id
	 * @param callBack
	 */
	public static void createAliPayOrder(String comboId, String contactName, 
			String desc, String goodsCount, String goodsId, 
			String goodsTime, String phone, double price, String ticketId,
			JrhttpRes callBack) {
		// Nine values are copied positionally into CreateAliPayOrderReq; goodsCount travels as a
		// String and price as a double, exactly as the caller gives them.
		CreateAliPayOrderReq req = new CreateAliPayOrderReq(comboId, contactName, desc, goodsCount, goodsId, goodsTime, phone, price, ticketId);
		final String url = BasicConfig.createAliPayOrder;
		JsonService.getInstance().post(url, req, new SimpleJsonHandler(){
			@Override
			public void onFailure(Throwable t,int errorNo, String strMsg) {
				if (callBack != null) {
					callBack.onJRHttpRequestFailure(t, errorNo, strMsg, CreateAliPayOrderRes.class.getName());
				}
				super.onFailure(t, errorNo, strMsg);
			}
			@Override
			public void resHandler(JsonRes arg0) {}
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				CreateAliPayOrderRes res = Tools.json2Obj(t, CreateAliPayOrderRes.class);
				LogUtil.printLogE("3.9.17 生成支付宝预订单", t);
				// A parsed reply without status 2000 is reported as false with null, so order data
				// reaches the caller only when the server answered 2000.
				if(res == null) {
					if (callBack != null) {
						callBack.responseResult(false, url, null);
					}
					return;
				}  else if (res.getStatusCode() == JRErrorCode.STATUS_2000.getValue()) {
					if (callBack != null) {
						callBack.responseResult(true, url, res);
					}
					return;
				}
				if (callBack != null) {
					callBack.responseResult(false, url, null);
				}
			}
		});	
	}
	
	/** 
	 * 3.9.18 提交支付宝同步支付状态
	 * @param out_trade_no 系统生成订单号
	 * @param resultStatus 订单支付结果状态码
	 * @param callBack
	 */
	public static void orderSynStatus(String out_trade_no, String resultStatus,  JrhttpRes callBack) {
		// Sends the payment result for out_trade_no; resultStatus is forwarded unchanged as the
		// caller received it.
		AliPayOrderSynStatusReq req = new AliPayOrderSynStatusReq(out_trade_no, resultStatus);
		final String url = BasicConfig.orderSynStatus;
		JsonService.getInstance().post(url, req, new SimpleJsonHandler(){
			@Override
			public void onFailure(Throwable t,int errorNo, String strMsg) {
				if (callBack != null) {
					callBack.onJRHttpRequestFailure(t, errorNo, strMsg, AliPayOrderSynStatusRes.class.getName());
				}
				super.onFailure(t, errorNo, strMsg);
			}
			@Override
			public void resHandler(JsonRes arg0) {}
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				AliPayOrderSynStatusRes res = Tools.json2Obj(t, AliPayOrderSynStatusRes.class);
				LogUtil.printLogE("3.9.18 提交支付宝同步支付状态", t);
				// Non-2000 status and null parse are both reported as false with null.
				if(res == null) {
					if (callBack != null) {
						callBack.responseResult(false, url, null);
					}
					return;
				}  else if (res.getStatusCode() == JRErrorCode.STATUS_2000.getValue()) {
					if (callBack != null) {
						callBack.responseResult(true, url, res);
					}
					return;
				}
				if (callBack != null) {
					callBack.responseResult(false, url, null);
				}
			}
		});	
	}



	/**
	 * 3.9.19 查询订单异步通知的支付状态
	 * 
	 * @param out_trade_no
	 *            商户网站唯一订单号
	 * @param callBack
	 *            实现JrhttpRes接口回调
	 */
	public static void orderAsyStatus(String out_trade_no, final JrhttpRes callBack) {

		// Queries the status the server holds for out_trade_no; comparing it with what
		// orderSynStatus sent is left to the caller.
		AliPayOrderAsyStatusReq req = new AliPayOrderAsyStatusReq(out_trade_no);
		final String url = BasicConfig.orderAsyStatus;
		JsonService.getInstance().post(url, req, new SimpleJsonHandler() {

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				LogUtil.printLogE("3.9.19 查询订单异步通知的支付状态", t);
				AliPayOrderAsyStatusRes res = Tools.json2Obj(t, AliPayOrderAsyStatusRes.class);
				// The three branches give false with null, true with the object, or false with
				// null for a non-2000 status.
				if (res == null) {
					if (callBack != null) {
						callBack.responseResult(false, url, null);
					}
				} else if (res.getStatusCode() == JRErrorCode.STATUS_2000.getValue()) {
					// 成功获取订单异步通知的支付状态
					if (callBack != null) {
						callBack.responseResult(true, url, res);
					}
				} else {
					if (callBack != null) {
						callBack.responseResult(false, url, null);
					}
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				if (callBack != null) {
					callBack.onJRHttpRequestFailure(t, errorNo, strMsg, AliPayOrderAsyStatusRes.class.getName());
				}
				super.onFailure(t, errorNo, strMsg);
			}

			@Override
			public void resHandler(JsonRes arg0) {

			}

		});
	}

	/**
	 * 3.9.25 获取订单详情
	 * 
	 * @param out_trade_no
	 *            商户网站唯一订单号
	 * @param callBack
	 *            实现JrhttpRes接口回调
	 */
	public static void orderDetail(String out_trade_no, final JrhttpRes callBack) {
		// Looks up one order by out_trade_no and parses it through OrderDetailGsonAdapter.
		OrderDetailReq req = new OrderDetailReq(out_trade_no);
		final String url = BasicConfig.orderDetail;
		JsonService.getInstance().post(url, req, new SimpleJsonHandler() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				// The adapter shapes how the order data is read; without it the reply would be
				// mapped field by field onto OrderDetailRes.
				OrderDetailRes res = Tools.json2Obj(t, OrderDetailRes.class, new OrderDetailGsonAdapter());
				// Logged after parsing, so the body appears in the log even when the adapter
				// yields null.
				LogUtil.printLogE("3.9.25 获取订单详情", t);

				if (res == null) {
					if (callBack != null) {
						callBack.responseResult(false, url, null);
					}
				} else if (res.getStatusCode() == JRErrorCode.STATUS_2000.getValue()) {
					// 成功获取订单详情
					if (callBack != null) {
						callBack.responseResult(true, url, res);
					}
				} else {
					if (callBack != null) {
						callBack.responseResult(false, url, null);
					}
				}
			}

			@Override
			public void resHandler(JsonRes arg0) {

			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				if (callBack != null) {
					callBack.onJRHttpRequestFailure(t, errorNo, strMsg, OrderDetailRes.class.getName());
				}
				super.onFailure(t, errorNo, strMsg);
			}
		});
	}

	/**
	 * 3.1.12获取帖子详情相关广告、话题、攻略、目的地
	 * @param postId	帖子id
	 * @param callBack
	 */
	public static void postDestination(String postId,final JrhttpRes callBack){
		// Fetches items related to postId; PostDestinationAdapter drives the parse, and the rest
		// of the request comes from the application instance.
		PostDestinationReq req = new PostDestinationReq(MyApplication.getInstance(), postId);
		final String url = BasicConfig.postDestination;
		JsonService.getInstance().post(url, req, new SimpleJsonHandler() {
			
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				PostDestinationRes res = Tools.json2Obj(t, PostDestinationRes.class, new PostDestinationAdapter());
				LogUtil.printLogE("3.1.12 获取帖子详情相关广告、话题、攻略、目的地",t);
				
				// As in orderDetail, only status 2000 yields true; null parse and other statuses
				// give false with null.
				if (res == null) {
					if(callBack !=null){
						callBack.responseResult(false, url, null);
					} 
				} else if(res.getStatusCode() == JRErrorCode.STATUS_2000.getValue()){
					if(callBack != null){
						callBack.responseResult(true, url, res);
					}
				} else {
					if(callBack != null){
						callBack.responseResult(false, url, null);
					}  
				}
			}
			
			@Override
			public void resHandler(JsonRes arg0) {
				
			}
			
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				if (callBack != null) {
					callBack.onJRHttpRequestFailure(t, errorNo, strMsg, PostDestinationRes.class.getName());
				}
				super.onFailure(t, errorNo, strMsg);
			}
		});
	}
	
	
	/**
	 * 商品浏览量统计
	 * @param goodsId
	 */
	public static void browseGoods(String goodsId){
		// A null or empty goodsId sends nothing, since TextUtils.isEmpty treats both alike.
		if(!TextUtils.isEmpty(goodsId)){
			BrowseGoodsReq req = new BrowseGoodsReq(goodsId);
			final String url = BasicConfig.browseGoods;
			
			// The request carries no callback; the outcome is only logged or left to the base
			// class.
			JsonService.getInstance().post(url,req, new SimpleJsonHandler() {
				@Override
				public void onSuccess(String t) {
					super.onSuccess(t);
					LogUtil.printLogE("3.1.12 获取帖子详情相关广告、话题、攻略、目的地",t);
				}
				
				@Override
				public void resHandler(JsonRes arg0) {
					
				}
				
				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					super.onFailure(t, errorNo, strMsg);
				}
			});
		}
	}
	
	
	
	/**
	 * 获取动态详情
	 * 
	 * @param dyId
	 *            动态id
	 * @param callBack
	 */
	public static void dyInfo(String dyId, final JrhttpRes callBack) {
		// Fetches one item by dyId.
		DyInfoReq req = new DyInfoReq(dyId);
		final String url = BasicConfig.dyInfo;
		JsonService.getInstance().post(url, req, new SimpleJsonHandler() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				DyInfoRes res = Tools.json2Obj(t, DyInfoRes.class);
				LogUtil.printLogE("获取群动态详情", t);

				// Any parsed reply is passed on as true; the status code stays inside DyInfoRes.
				if (res == null) {
					if (callBack != null) {
						callBack.responseResult(false, url, null);
					}
				} else {
					// 成功获取群动态详情
					if (callBack != null) {
						callBack.responseResult(true, url, res);
					}
				}
			}

			@Override
			public void resHandler(JsonRes arg0) {

			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				if (callBack != null) {
					callBack.onJRHttpRequestFailure(t, errorNo, strMsg, DyInfoRes.class.getName());
				}
				super.onFailure(t, errorNo, strMsg);
			}
		});
	}
	
	
	
	/**
	 * 获取动态评论列表
	 * 
	 * @param dyId
	 *            动态id
	 * @param callBack
	 */
	public static void dyCommentList(String dyId,final int pageIndex ,final JrhttpRes callBack) {
		// dyId and pageIndex select one page of comments.
		DyCommentListReq req = new DyCommentListReq(dyId,pageIndex);
		final String url = BasicConfig.dyCommentList;

		JsonService.getInstance().post(url, req, new SimpleJsonHandler() {
			@Override
			public void onSuccess(String t) {
				DyCommentListRes res = Tools.json2Obj(t, DyCommentListRes.class);
				LogUtil.printLogE("获取动态评论列表", t);

				// A non-2000 status is reported as false with null, like a failed parse.
				if (res == null) {
					if (callBack != null) {
						callBack.responseResult(false, url, null);
					}
				} else if (res.getStatusCode() == JRErrorCode.STATUS_2000.getValue()) {
					// 成功获取动态评论列表
					if (callBack != null) {
						callBack.responseResult(true, url, res);
					}
				} else {
					if (callBack != null) {
						callBack.responseResult(false, url, null);
					}
				}
			}

			@Override
			public void resHandler(JsonRes arg0) {

			}
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				// A transport failure reaches only the callback here.
				if (callBack != null) {
					callBack.onJRHttpRequestFailure(t, errorNo, strMsg, DyCommentListRes.class.getName());
				}
			}
		});
	}

	
	/**
	 * 获取帖子评论列表
	 * @param postId
	 *            帖子id
	 * @param page
	 *            页数
	 * @param callBack
	 */
	public static void postCommentList(String postId, int page, final JrhttpRes callBack) {
		// The fixed second argument "15" goes out with every request; only postId and page vary
		// between calls.
		PostCommentListReq req = new PostCommentListReq(postId, "15", page);
		final String url = BasicConfig.postCommentList;

		JsonService.getInstance().post(url, req, new SimpleJsonHandler() {
			
			// These overrides carry no @Override, so a parameter type that no longer matched
			// SimpleJsonHandler would compile as a new method and never be called; keep the
			// signatures exactly as in the base class.
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				if (callBack != null) {
					callBack.onJRHttpRequestFailure(t, errorNo, strMsg, PostCommentListRes.class.getName());
				}
				
				super.onFailure(t, errorNo, strMsg);
			}
			
			public void onSuccess(String t) {
				super.onSuccess(t);
				PostCommentListRes res = Tools.json2Obj(t, PostCommentListRes.class);
				LogUtil.printLogE("帖子评论列表", t);

				// Only status 2000 yields true; a null parse or any other status gives false with
				// null.
				if (res == null) {
					if (callBack != null) {
						callBack.responseResult(false, url, null);
					}
				} else if (res.getStatusCode() == JRErrorCode.STATUS_2000.getValue()) {
					// 成功获取帖子评论列表
					if (callBack != null) {
						callBack.responseResult(true, url, res);
					}
				} else {
					if (callBack != null) {
						callBack.responseResult(false, url, null);
					}
				}
			}

			public void resHandler(JsonRes arg0) {

			}
		});
	}
	
	
	
	/**
	 * 评论动态
	 * @param dyId 动态的id
	 * @param reCommentId 回复(评论)的id
	 * @param reUId 回复用户的id
	 * @param content 评论内容
	 * @param callBack
	 */
	public static void commentDy(String dyId,String reCommentId,String reUId,String content,final JrhttpRes callBack){
		// dyId, reCommentId, reUId and content are copied in that order; nothing here checks that
		// content is non-empty.
		CommentDyReq req = new CommentDyReq(dyId,reCommentId,reUId,content);
		final String url = BasicConfig.commentDy;
		JsonService.getInstance().post(url,req,new SimpleJsonHandler(){
			
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				if (callBack != null) {
					callBack.onJRHttpRequestFailure(t, errorNo, strMsg, CommentDyRes.class.getName());
				}
				
				super.onFailure(t, errorNo, strMsg);
			}
			
			public void onSuccess(String t) {
				super.onSuccess(t);
				CommentDyRes res = Tools.json2Obj(t, CommentDyRes.class);
				LogUtil.printLogE("评论动态", t);

				// Any parsed reply counts as true, so the caller must read the status in
				// CommentDyRes to know whether the comment was stored.
				if (res == null) {
					if (callBack != null) {
						callBack.responseResult(false, url, null);
					}
				} else {
					// 评论动态成功
					if (callBack != null) {
						callBack.responseResult(true, url, res);
					}
				}
				
			}
			
			public void resHandler(JsonRes arg0) {
				
			}
		});
	}
	
	
	
	/**
	 * 获取推荐捡人列表
	 * 
	 * @param pageIndex
	 *            页数
	 * @param callBack
	 */
	public static void postListNew(int pageIndex, final JrhttpRes callBack) {
		// Posts PostListNewReq to BasicConfig.postList, and that same path is what the callback
		// receives as url.
		PostListNewReq req = new PostListNewReq(pageIndex);
		final String url = BasicConfig.postList;

		JsonService.getInstance().post(url, req, new SimpleJsonHandler() {

			public void onFailure(Throwable t, int errorNo, String strMsg) {
				if (callBack != null) {
					callBack.onJRHttpRequestFailure(t, errorNo, strMsg, PostListNewRes.class.getName());
				}
				
				super.onFailure(t, errorNo, strMsg);
			}
			
			public void onSuccess(String t) {
				super.onSuccess(t);
				LogUtil.printLogE("获取推荐捡人列表", t);
				// With a null callBack the reply is not even parsed, because parsing sits inside
				// this check.
				if (callBack != null) {
					
					// PostListNewAdapter is shared by the post-list methods below, which all
					// deliver PostListNewRes.
					PostListNewRes res = Tools.json2Obj(t, PostListNewRes.class, new PostListNewAdapter());
					if (res == null) {
						callBack.responseResult(false, url, null);
					} else {
						callBack.responseResult(true, url, res);
					}
				}

			}

			public void resHandler(JsonRes arg0) {

			}
		});

	}

	/**
	 * 获取来这里捡人列表
	 * @param pageIndex 请求第几页
	 * @param desCityNameS 目的地的名字
	 * @param callBack 回调
	 */
	public static void comeHerePostList(int pageIndex, String desCityNameS, int currentType, final JrhttpRes callBack) {
		// pageIndex becomes a String by concatenation, so page 3 is sent as "3".
		PostListReq req = new PostListReq("" + pageIndex, desCityNameS, currentType);
		// Address, province, city name and district come from the application's current location
		// data; that data and its city must be non-null, or these lines throw before any request
		// is sent.
		req.setAddress(MyApplication.getInstance().getLocationData().getAddress());//地址
		req.setProvince(MyApplication.getInstance().getLocationData().getProvince());//省
		req.setCity(MyApplication.getInstance().getLocationData().getCity().getCityName());// 城市
		req.setArea(MyApplication.getInstance().getLocationData().getDistrict()); //地区
		// The path comes from comeHerePostList while the reply is parsed into the shared
		// PostListNewRes type.
		final String url = BasicConfig.comeHerePostList;

		JsonService.getInstance().post(url, req, new SimpleJsonHandler() {

			public void onFailure(Throwable t, int errorNo, String strMsg) {
				if (callBack != null) {
					// Failures are tagged with PostListNewRes, the same type the success path
					// parses.
					callBack.onJRHttpRequestFailure(t, errorNo, strMsg, PostListNewRes.class.getName());
				}
				
				super.onFailure(t, errorNo, strMsg);
			}
			
			public void onSuccess(String t) {
				super.onSuccess(t);
				LogUtil.printLogE("来这里捡人", t);
				if (callBack != null) {
					
					// With a null callBack parsing is skipped; otherwise a null parse gives false
					// and any object gives true.
					PostListNewRes res = Tools.json2Obj(t, PostListNewRes.class,
							new PostListNewAdapter());
					if (res == null) {
						callBack.responseResult(false, url, null);
					} else {
						callBack.responseResult(true, url, res);
					}
				}
				

			}

			public void resHandler(JsonRes arg0) {

			}
		});

	}

	/**
	 * 获取附近捡人列表
	 * @param pageIndex 请求第几页
	 * @param callBack 回调
	 */
	public static void nearPostList(final int pageIndex, final JrhttpRes callBack) {

		// Only pageIndex varies; the other four constructor arguments are fixed for every call.
		NearPostListReq req = new NearPostListReq(1, "", "", "", pageIndex);
		final String url = BasicConfig.nearPostList;

		JsonService.getInstance().post(url, req, new SimpleJsonHandler() {

			public void onFailure(Throwable t, int errorNo, String strMsg) {
				if (callBack != null) {
					callBack.onJRHttpRequestFailure(t, errorNo, strMsg, PostListNewRes.class.getName());
				}
				
				super.onFailure(t, errorNo, strMsg);
			}
			
			public void onSuccess(String t) {
				super.onSuccess(t);
				LogUtil.printLogE("附近捡人", t);
				if (callBack != null) {
					
					// Parsed with the shared PostListNewAdapter, so all post lists reach callers
					// in one shape.
					PostListNewRes res = Tools.json2Obj(t, PostListNewRes.class,
							new PostListNewAdapter());
					if (res == null) {
						callBack.responseResult(false, url, null);
					} else {
						callBack.responseResult(true, url, res);
					}
				}

			}

			public void resHandler(JsonRes arg0) {

			}
		});
	}

	/**
	 * @param groupId
	 *            群的id
	 * @param response
	 *            回调
	 */
	public static void groupjoin(String groupId, final JrhttpRes response) {
		// Joins groupId with fields from the application instance; the overload below adds qrInfo.
		final GroupJoinReq req = new GroupJoinReq(MyApplication.getInstance(), groupId);
		final String url = BasicConfig.groupjoin;
		JsonService.getInstance().post(url, req, new SimpleJsonHandler() {

			public void onFailure(Throwable t, int errorNo, String strMsg) {
				if (response != null) {
					response.onJRHttpRequestFailure(t, errorNo, strMsg, GroupJoinRes.class.getName());
				}
			}
			
			public void onSuccess(String t) {
				LogUtil.printLogE("加群", t);
				GroupJoinRes res = Tools.json2Obj(t, GroupJoinRes.class);
				if (response != null) {
					// Any parsed GroupJoinRes is reported as true; whether the join was accepted
					// must be read from its status.
					if (res != null) {
						response.responseResult(true, url, res);
					} else {
						response.responseResult(false, url, null);
					}
				}

			}

			public void resHandler(JsonRes arg0) {
			

			}
		});
	}

	/**
	 * 加入群
	 * @param groupId 群Id
	 * @param qrInfo 二维码信息
	 * @param response 回调
	 */
	public static void groupjoin(String groupId, String qrInfo, final JrhttpRes response) {
		// Same as the two-argument groupjoin except for qrInfo.
		final GroupJoinReq req = new GroupJoinReq(MyApplication.getInstance(), groupId);
		final String url = BasicConfig.groupjoin;
		// qrInfo is set on the request before post is called, so it is part of what gets sent.
		req.setQrInfo(qrInfo);
		JsonService.getInstance().post(url, req, new SimpleJsonHandler() {

			public void onFailure(Throwable t, int errorNo, String strMsg) {
				if (response != null) {
					response.onJRHttpRequestFailure(t, errorNo, strMsg, GroupJoinRes.class.getName());
				}
			}
			
			public void onSuccess(String t) {
				LogUtil.printLogE("加群", t);
				GroupJoinRes res = Tools.json2Obj(t, GroupJoinRes.class);
				if (response != null) {
					// With a null response the parsed reply is dropped; otherwise only a null
					// parse gives false.
					if (res != null) {
						response.responseResult(true, url, res);
					} else {
						response.responseResult(false, url, null);
					}
				}

			}

			public void resHandler(JsonRes arg0) {

			}
		});
	}

	/**
	 * 获取频道捡人列表
	 * @param channelId 频道id
	 * @param data
	 * @param pageIndex 请求第几页
	 * @param callBack 回调
	 */
	public static void getChannelPostList(String channelId, String data, int pageIndex, final JrhttpRes callBack) {
		// channelId, data and pageIndex go into the request in that order; data is forwarded as
		// given.
		final GetChannelPostListReq req =

		new GetChannelPostListReq(channelId, data, pageIndex);
		final String url = BasicConfig.getChannelPostList;

		JsonService.getInstance().post(url, req, new SimpleJsonHandler() {

			public void onFailure(Throwable t, int errorNo, String strMsg) {
				if (callBack != null) {
					callBack.onJRHttpRequestFailure(t, errorNo, strMsg, PostListNewRes.class.getName());
				}
				
				super.onFailure(t, errorNo, strMsg);
			}
			
			public void onSuccess(String t) {
				super.onSuccess(t);

				LogUtil.printLogE("频道捡人列表", t);
				// A null callBack skips parsing; otherwise the shared adapter shapes the reply as
				// PostListNewRes.
				if (callBack != null) {
					PostListNewRes res = Tools.json2Obj(t, PostListNewRes.class,
							new PostListNewAdapter());
					if (res == null) {
						callBack.responseResult(false, url, null);
					} else {
						callBack.responseResult(true, url, res);
					}
				}

			}

			public void resHandler(JsonRes arg0) {

			}
		});
	}
	/**
	 * 获取群动态列表
	 * @param groupId 群Id
	 * @param pageIndex 页数
	 * @param callBack 回调
	 */
	public static void getDyList(String groupId,final int pageIndex ,final JrhttpRes callBack) {
		// groupId and pageIndex select one page of the group's items.
		DyListReq req = new DyListReq(groupId,pageIndex);
		final String url = BasicConfig.dyList;

		JsonService.getInstance().post(url, req, new SimpleJsonHandler() {

			public void onFailure(Throwable t, int errorNo, String strMsg) {
				if (callBack != null) {
					callBack.onJRHttpRequestFailure(t, errorNo, strMsg, DyListRes.class.getName());
				}

			}
			
			public void onSuccess(String t) {
				LogUtil.printLogE("=====dylist", "=====dylist"+t);
				// A null callBack skips parsing entirely.
				if (callBack != null) {
					DyListRes res = Tools.json2Obj(t, DyListRes.class);
					if (res == null) {
						callBack.responseResult(false, url, null);
					} else {
						callBack.responseResult(true, url, res);
					}
				}

			}

			public void resHandler(JsonRes arg0) {

			}
		});
	}
	

	/**
	 *3.9.26生成Ping++预订单
	 * @param channel 支付渠道
	 * @param comboId 组合Id
	 * @param contactName 联系人名
	 * @param desc 描述
	 * @param goodsCount 组合下商品的个数
	 * @param goodsId 商品Id
	 * @param goodsTime 商品下的日期
	 * @param phone 联系人电话
	 * @param price 价格
	 * @param ticketId 优惠券Id
	 * @param callBack 回调
	 */
	public static void createPayOrder(String channel,String comboId,String contactName,String desc,String goodsCount,String goodsId,String goodsTime,String phone,double price,String ticketId,final JrhttpRes callBack) {
		// channel comes first here, while the otherwise similar createAliPayOrder has no channel;
		// the remaining nine values are copied in the same order as there.
		CreatePayOrderReq req = new CreatePayOrderReq(channel, comboId, contactName, desc, goodsCount, goodsId, goodsTime, phone, price, ticketId);
		final String url = BasicConfig.createPayOrder;

		JsonService.getInstance().post(url, req, new SimpleJsonHandler() {

			public void onFailure(Throwable t, int errorNo, String strMsg) {
				if (callBack != null) {
					callBack.onJRHttpRequestFailure(t, errorNo, strMsg,CreatePayOrderRes.class.getName());
				}

			}
			
			public void onSuccess(String t) {
				LogUtil.printLogE("3.9.26 生成Ping++预订单",t);
				if (callBack != null) {
					// CreatePayOrderAdapter is also used by createHostelPayOrder, so both calls
					// deliver the same CreatePayOrderRes type.
					CreatePayOrderRes res = Tools.json2Obj(t, CreatePayOrderRes.class, new CreatePayOrderAdapter());
					// Any parsed reply is true here, unlike createAliPayOrder, which demands
					// status 2000.
					if (res == null) {
						callBack.responseResult(false, url, null);
					} else {
						callBack.responseResult(true, url, res);
					}
				}

			}

			public void resHandler(JsonRes arg0) {

			}
		});
	}


	/**
	 * 请求getLocalSauth接口
	 * 
	 * @param callBack
	 *            回调
	 */
	public static void getLocalSauth(final JrhttpRes callBack) {
		// No arguments; the request is built empty of caller data and the answer parsed into
		// GetLocalSauthRes.
		GetLocalSauthReq req = new GetLocalSauthReq();
		final String url = BasicConfig.getLocalSauth;

		JsonService.getInstance().post(url, req, new SimpleJsonHandler() {

			public void onFailure(Throwable t, int errorNo, String strMsg) {
				
				if (callBack != null) {
					callBack.onJRHttpRequestFailure(t, errorNo, strMsg,GetLocalSauthRes.class.getName());
				}
			}
			
			public void onSuccess(String t) {
				LogUtil.printLogE("GetLocalSauthReq", t);
				// A null callBack skips parsing; otherwise a null parse gives false.
				if (callBack != null) {
					GetLocalSauthRes res = Tools.json2Obj(t, GetLocalSauthRes.class);
					if (res == null) {
						callBack.responseResult(false, url, null);
					} else {
						callBack.responseResult(true, url, res);
					}
				}
				

			}

			public void resHandler(JsonRes arg0) {

			}
		});
	}



	/** 根据名称获取学校列表 */
	public static void getSchoolList(String name, final JrhttpRes callBack) {
		// name is sent as the lookup term on every call; limiting calls while a user types is up
		// to the caller.
		GetSchoolListReq req = new GetSchoolListReq(name);
		final String url = BasicConfig.getSchoolList;
		JsonService.getInstance().post(url, req, new SimpleJsonHandler() {
			@Override
			public void onSuccess(String content) {
				LogUtil.printLogE("3.1.21 根据名称获取学校数据", content);
				if (callBack != null) {
					// A null callBack skips parsing; a parsed reply goes back as true.
					GetSchoolListRes res = Tools.json2Obj(content,
							GetSchoolListRes.class);
					if (res == null) {
						callBack.responseResult(false, url, null);
					} else {
						callBack.responseResult(true, url, res);
					}
				}
			}

			@Override
			public void resHandler(JsonRes arg0) {
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				if (callBack != null) {
					callBack.onJRHttpRequestFailure(t, errorNo, strMsg,
							GetSchoolListRes.class.getName());
				}
			}
		});
	}

	/** 注册账号 */
	public static void regist(String regUserId, String regPwd, String userType,
			String uid, String accessToken, String nickName,
			String avatarMiddle, String sex, String age, String birthday,
			String randcode, final JrhttpRes callBack) {
		// Eleven Strings are copied positionally into RegistReq, so their order must match its
		// constructor exactly; the compiler cannot catch a swap between two of them.
		RegistReq req = new RegistReq(regUserId, regPwd, userType, uid,
				accessToken, nickName, avatarMiddle, sex, age, birthday,
				randcode);
		final String url = BasicConfig.regist;
		JsonService.getInstance().post(url, req, new SimpleJsonHandler() {
			@Override
			public void onSuccess(String content) {
				LogUtil.printLogE("注册账号", content);
				// Success means only that the reply parsed; the registration outcome is in
				// RegistRes.
				if (callBack != null) {
					RegistRes res = Tools
							.json2Obj(content, RegistRes.class);
					if (res == null) {
						callBack.responseResult(false, url, null);
					} else {
						callBack.responseResult(true, url, res);
					}
				}
			}

			@Override
			public void resHandler(JsonRes arg0) {
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				if (callBack != null) {
					callBack.onJRHttpRequestFailure(t, errorNo, strMsg,
							RegistRes.class.getName());
				}
			}
		});
	}

	/** 添加保险信息 */
	public static void addInsurance(String insurance, String orderId,
			final JrhttpRes callBack) {
		// insurance and orderId go into the request as given.
		InsuranceInfoReq req = new InsuranceInfoReq(insurance, orderId);
		final String url = BasicConfig.addInsurance;
		JsonService.getInstance().post(url, req, new SimpleJsonHandler() {
			@Override
			public void onSuccess(String content) {
				LogUtil.printLogE("添加保险", content);
				if (callBack != null) {
					// The reply is parsed into the generic BasicRes, so only its common fields
					// reach the caller.
					BasicRes res = Tools.json2Obj(content, BasicRes.class);
					if (res == null) {
						callBack.responseResult(false, url, null);
					} else {
						callBack.responseResult(true, url, res);
					}
				}
			}

			@Override
			public void resHandler(JsonRes arg0) {
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				if (callBack != null) {
					callBack.onJRHttpRequestFailure(t, errorNo, strMsg,
							BasicRes.class.getName());
				}
			}
		});
	}

	/** 获取捡人首页数据 */
	public static void homePageData(final JrhttpRes response) {
		// response must be non-null: every path here calls it without a guard.
		JRHomePageReq req = new JRHomePageReq();
		final String url = BasicConfig.homePageData;
		JsonService.getInstance().post(url, req, new SimpleJsonHandler() {

			@Override
			public void resHandler(JsonRes arg0) {
			}

			@Override
			public void onSuccess(String content) {
				LogUtil.printLogE("捡人页数据", content);
				// A null parse gives false with null; any parsed reply gives true.
				JRHomePageRes res = Tools.json2Obj(content,
						JRHomePageRes.class);
				if (res == null) {
					response.responseResult(false, url, null);
				} else {
					response.responseResult(true, url, res);
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				response.onJRHttpRequestFailure(t, errorNo, strMsg,
						JRHomePageRes.class.getName());
			}
		});
	}

	/** 版本更新 */
	public static void checkVersion(final JrhttpRes response) {
		// The try covers only the synchronous part, building and dispatching the post; exceptions
		// raised later inside the handlers are outside it.
		CheckVersionReq req = new CheckVersionReq();
		final String url = BasicConfig.checkVersion;
		try {
			JsonService.getInstance().post(url, req, new SimpleJsonHandler() {

				@Override
				public void resHandler(JsonRes arg0) {
				}

				@Override
				public void onSuccess(String content) {
					LogUtil.printLogE("版本更新", content);
					CheckVersionRes res = Tools.json2Obj(content,
							CheckVersionRes.class);
					if (res == null) {
						response.responseResult(false, url, null);
					} else {
						response.responseResult(true, url, res);
					}
				}

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					response.onJRHttpRequestFailure(t, errorNo, strMsg,
							CheckVersionRes.class.getName());
				}
			});
		} catch (Exception e) {
			// If posting throws, the caller hears false with null at once, on the calling thread,
			// before any reply could come.
			response.responseResult(false, url, null);
			e.printStackTrace();
		}
	}

	/** 删除好友 */
	public static void delFr(String frIds, final JrhttpRes response) {
		// frIds is a single string carrying whatever DelFrReq expects; several ids must be packed
		// by the caller.
		DelFrReq req = new DelFrReq(frIds);
		final String url = BasicConfig.delFr;
		JsonService.getInstance().post(url, req, new SimpleJsonHandler() {

			@Override
			public void resHandler(JsonRes arg0) {
			}

			@Override
			public void onSuccess(String content) {
				LogUtil.printLogE("删除好友", content);
				DelFrRes res = Tools.json2Obj(content,
						DelFrRes.class);
				if (res == null) {
					response.responseResult(false, url, null);
				} else {
					response.responseResult(true, url, res);
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				response.onJRHttpRequestFailure(t, errorNo, strMsg,
						DelFrRes.class.getName());
			}
		});
	}

	/** 高级搜索 */
	public static void advancedSearch(String keywords, int pageIndex, int days,
			String startTime, String endTime, String sex,
			final JrhttpRes response) {
		// Keywords, page, days, time range and sex are copied in that order; filters the caller
		// leaves empty are sent as given.
		AdvancedSearchReq req = new AdvancedSearchReq(keywords, pageIndex,
				days, startTime, endTime, sex);
		final String url = BasicConfig.advancedSearch;
		JsonService.getInstance().post(url, req, new SimpleJsonHandler() {

			@Override
			public void resHandler(JsonRes arg0) {
			}

			@Override
			public void onSuccess(String content) {
				LogUtil.printLogE("高级检索", content);
				AdvancedSearchRes res = Tools.json2Obj(content,
						AdvancedSearchRes.class);
				if (res == null) {
					response.responseResult(false, url, null);
				} else {
					response.responseResult(true, url, res);
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				response.onJRHttpRequestFailure(t, errorNo, strMsg,
						AdvancedSearchRes.class.getName());
			}
		});
	}

	/** 获取单个用户的发帖列表 */
	public static void personPostList(String userId, int pageIndex,
			final JrhttpRes response) {
		// PersonPostListReq is built from the page index alone, so the user id is set on it before
		// posting.
		PersonPostListReq req = new PersonPostListReq(pageIndex);
		req.setId(userId);
		final String url = BasicConfig.personPostList;
		JsonService.getInstance().post(url, req, new SimpleJsonHandler() {

			@Override
			public void resHandler(JsonRes arg0) {
			}

			@Override
			public void onSuccess(String content) {
				LogUtil.printLogE("获取单个用户发帖列表", content);
				// Any parsed list is true; the list itself may be empty.
				PersonPostListRes res = Tools.json2Obj(content,
						PersonPostListRes.class);
				if (res == null) {
					response.responseResult(false, url, null);
				} else {
					response.responseResult(true, url, res);
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				response.onJRHttpRequestFailure(t, errorNo, strMsg,
						PersonPostListRes.class.getName());
			}
		});
	}

	/** 帖子收藏/取消收藏 */
	public static void favoritePost(String postId, String favoriteType,
			final JrhttpRes response) {
		// favoriteType picks between adding and removing the favourite and is forwarded unchecked.
		FavoritePostReq req = new FavoritePostReq(postId, favoriteType);
		final String url = BasicConfig.favoritePost;
		JsonService.getInstance().post(url, req, new SimpleJsonHandler() {

			@Override
			public void resHandler(JsonRes arg0) {
			}

			@Override
			public void onSuccess(String content) {
				LogUtil.printLogE("帖子收藏取消", content);
				FavoritePostRes res = Tools.json2Obj(content,
						FavoritePostRes.class);
				if (res == null) {
					response.responseResult(false, url, null);
				} else {
					response.responseResult(true, url, res);
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				response.onJRHttpRequestFailure(t, errorNo, strMsg,
						FavoritePostRes.class.getName());
			}
		});
	}

	/** 关闭帖子 */
	public static void closePost(String postId, final JrhttpRes response) {
		// postId is the only value passed in.
		ClosePostReq req = new ClosePostReq(postId);
		final String url = BasicConfig.closePost;
		JsonService.getInstance().post(url, req, new SimpleJsonHandler() {

			@Override
			public void resHandler(JsonRes arg0) {
			}

			@Override
			public void onSuccess(String content) {
				LogUtil.printLogE("关闭帖子", content);
				ClosePostRes res = Tools.json2Obj(content,
						ClosePostRes.class);
				if (res == null) {
					response.responseResult(false, url, null);
				} else {
					response.responseResult(true, url, res);
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				response.onJRHttpRequestFailure(t, errorNo, strMsg,
						ClosePostRes.class.getName());
			}
		});
	}

	/** 获取单个用户收藏列表 */
	public static void favoriteList(int pageIndex, final JrhttpRes response) {
		 // Only the page index is passed in; the request builds the rest.
		 FavoriteListReq req =new FavoriteListReq(pageIndex);
		final String url = BasicConfig.favoriteList;
		JsonService.getInstance().post(url, req, new SimpleJsonHandler() {

			@Override
			public void resHandler(JsonRes arg0) {
			}

			@Override
			public void onSuccess(String content) {
				LogUtil.printLogE("获取单个用户收藏列表", content);
				FavoriteListRes res = Tools.json2Obj(content,
						FavoriteListRes.class);
				if (res == null) {
					response.responseResult(false, url, null);
				} else {
					response.responseResult(true, url, res);
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				response.onJRHttpRequestFailure(t, errorNo, strMsg,
						FavoriteListRes.class.getName());
			}
		});
	}
	
	/** 获取活动详情 */
	public static void getGoodsDetail(String goodsId,final JrhttpRes response){
		// Parsed into GetGoodsDetailRes; the content comes from the separate getGoodsContent call.
		GetGoodsDetailReq req = new GetGoodsDetailReq(goodsId);
		final String url = BasicConfig.getGoodsDetail;
		JsonService.getInstance().post(url, req, new SimpleJsonHandler() {
			
			@Override
			public void resHandler(JsonRes arg0) {
			}
			
			@Override
			public void onSuccess(String content) {
				LogUtil.printLogE("获取活动详情", content);
				GetGoodsDetailRes res = Tools.json2Obj(content,
						GetGoodsDetailRes.class);
				if (res == null) {
					response.responseResult(false, url, null);
				} else {
					response.responseResult(true, url, res);
				}
			}
			
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				response.onJRHttpRequestFailure(t, errorNo, strMsg,
						GetGoodsDetailRes.class.getName());				
			}
		});
	}
	
	/** 获取活动详情内容 */
	public static void getGoodsContent(String goodsId,final JrhttpRes response){
		// Companion of getGoodsDetail, fetching the content for the same goodsId through its own
		// path.
		GetGoodsContentReq req = new GetGoodsContentReq(goodsId);
		final String url = BasicConfig.getGoodsContent;
		JsonService.getInstance().post(url, req, new SimpleJsonHandler() {
			
			@Override
			public void resHandler(JsonRes arg0) {
			}
			
			@Override
			public void onSuccess(String content) {
				LogUtil.printLogE("获取活动详情内容", content);
				GetGoodsContentRes res = Tools.json2Obj(content,
						GetGoodsContentRes.class);
				if (res == null) {
					response.responseResult(false, url, null);
				} else {
					response.responseResult(true, url, res);
				}
			}
			
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				response.onJRHttpRequestFailure(t, errorNo, strMsg,
						GetGoodsContentRes.class.getName());				
			}
		});
	}
	
	/** 获取活动评论 */
	public static void getActivityComment(String goodsId,int pageIndex,final JrhttpRes response){
		// Pages through comments for goodsId.
		GetActivityCommentReq req = new GetActivityCommentReq(goodsId,pageIndex);
		final String url =BasicConfig.getActivityComment; 
		JsonService.getInstance().post(url, req, new SimpleJsonHandler() {
			
			@Override
			public void resHandler(JsonRes arg0) {
			}
			
			@Override
			public void onSuccess(String content) {
				LogUtil.printLogE("获取活动评论", content);
				GetActivityCommentRes res = Tools.json2Obj(content,
						GetActivityCommentRes.class);
				if (res == null) {
					response.responseResult(false, url, null);
				} else {
					response.responseResult(true, url, res);
				}
			}
			
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				response.onJRHttpRequestFailure(t, errorNo, strMsg,
						GetActivityCommentRes.class.getName());				
			}
		});
	}
	
	/** 收藏商品&&取消收藏商品 */
	public static void goodsCollection(String goodsId,int type,final JrhttpRes response){
		// type picks collecting or uncollecting goodsId and is forwarded unchecked.
		GoodsCollectionReq req = new GoodsCollectionReq(goodsId,type);
		final String url =BasicConfig.goodsCollection; 
		JsonService.getInstance().post(url, req, new SimpleJsonHandler() {
			
			@Override
			public void resHandler(JsonRes arg0) {
			}
			
			@Override
			public void onSuccess(String content) {
				LogUtil.printLogE("收藏商品&&取消收藏商品", content);
				GoodsCollectionRes res = Tools.json2Obj(content,
						GoodsCollectionRes.class);
				if (res == null) {					
					response.responseResult(false, url, null);
				} else {					
					response.responseResult(true, url, res);
				}
			}
			
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				response.onJRHttpRequestFailure(t, errorNo, strMsg,
						GoodsCollectionRes.class.getName());				
			}
		});
	}
	/** 以空的bucket名获取七牛token */
	public static void getQiNiuUpToken(final JrhttpRes ress){
		// Delegates with an empty bucket name, so both overloads share one request path and one
		// handler.
		getQiNiuUpToken("",ress);
	}
	
	/** 获取七牛token */
	public static void getQiNiuUpToken(String bucketName,final JrhttpRes response){
		// bucketName goes into the request as given.
		GetQiNiuUpTokenReq req = new GetQiNiuUpTokenReq(bucketName);
		final String url =BasicConfig.getQiNiuUpToken; 
		JsonService.getInstance().post(url, req, new SimpleJsonHandler() {
			
			@Override
			public void resHandler(JsonRes arg0) {
			}
			
			@Override
			public void onSuccess(String content) {
				// the response carries the upload token, so it is not logged
				LogUtil.printLogE("获取骑牛token", "response received");
				// A null parse gives false with null; otherwise the caller gets the parsed token
				// reply as true.
				GetQiNiuUpTokenRes res = Tools.json2Obj(content,
						GetQiNiuUpTokenRes.class);
				if (res == null) {					
					response.responseResult(false, url, null);
				} else {					
					response.responseResult(true, url, res);
				}
			}
			
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				response.onJRHttpRequestFailure(t, errorNo, strMsg,
						GetQiNiuUpTokenRes.class.getName());				
			}
		});
	}
	
	/** 获取所有标签 */
	public static void getTagList(final JrhttpRes response){
		// No arguments; the full tag list comes back in GetTagListRes.
		GetTagListReq req = new GetTagListReq();
		final String url =BasicConfig.getTagList; 
		JsonService.getInstance().post(url, req, new SimpleJsonHandler() {
			
			@Override
			public void resHandler(JsonRes arg0) {
			}
			
			@Override
			public void onSuccess(String content) {
				LogUtil.printLogE("【4.5.1版本】获取所有标签", content);
				GetTagListRes res = Tools.json2Obj(content,
						GetTagListRes.class);
				if (res == null) {					
					response.responseResult(false, url, null);
				} else {					
					response.responseResult(true, url, res);
				}
			}
			
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				response.onJRHttpRequestFailure(t, errorNo, strMsg,
						GetTagListRes.class.getName());				
			}
		});
	}
	
	/** 多种条件获取捡人贴 */
	public static void getPostByCustom(String postId, String endTime,
			String keywords, String label, int pageIndex, String postPlace,
			int postType, String sex, String startTime, String userId,boolean nearPost,final JrhttpRes response){
		// Eleven filters are copied positionally into GetPostByCustomReq; nearPost is the only
		// boolean among them.
		GetPostByCustomReq req = new GetPostByCustomReq(postId,  endTime,
				 keywords, label, pageIndex, postPlace,
				postType,  sex,  startTime,  userId, nearPost);
		final String url =BasicConfig.getPostByCustom; 
		JsonService.getInstance().post(url, req, new SimpleJsonHandler() {
			
			@Override
			public void resHandler(JsonRes arg0) {
			}
			
			@Override
			public void onSuccess(String content) {
				LogUtil.printLogE("【4.5.1版本】多种条件获取捡人贴", content);
				// The reply is parsed as PostListNewRes with PostListNewAdapter, the same shape as
				// the other post lists, not as GetPostByCustomRes.
				PostListNewRes res = Tools.json2Obj(content,
						PostListNewRes.class,new PostListNewAdapter());
				if (res == null) {					
					response.responseResult(false, url, null);
				} else {					
					response.responseResult(true, url, res);
				}
			}
			
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				response.onJRHttpRequestFailure(t, errorNo, strMsg,
						GetPostByCustomRes.class.getName());				
			}
		});
	}
	
	/** 评论活动 */
	public static void addActivityComment(String commentContent,String goodsId,String reCommentId,String reUserId,final JrhttpRes response){
		// The reply-to fields reCommentId and reUserId are forwarded as given.
		AddActivityCommentReq req = new AddActivityCommentReq(commentContent,goodsId,reCommentId,reUserId);
		final String url =BasicConfig.addActivityComment; 
		JsonService.getInstance().post(url, req, new SimpleJsonHandler() {
			
			@Override
			public void resHandler(JsonRes arg0) {
			}
			
			@Override
			public void onSuccess(String content) {
				LogUtil.printLogE("3.9.30 【4.5.1版本】评论活动", content);
				AddActivityCommentRes res = Tools.json2Obj(content,
						AddActivityCommentRes.class);
				if (res == null) {					
					response.responseResult(false, url, null);
				} else {					
					response.responseResult(true, url, res);
				}
			}
			
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				response.onJRHttpRequestFailure(t, errorNo, strMsg,
						AddActivityCommentRes.class.getName());				
			}
		});
	}
	
	/** 获取用户屏蔽的群组列表 */
	public static void getBanGroups(final JrhttpRes response){
		// No arguments; the list comes back in GetBanGroupsRes.
		GetBanGroupsReq req = new GetBanGroupsReq();
		final String url =BasicConfig.getBanGroups; 
		JsonService.getInstance().post(url, req, new SimpleJsonHandler() {
			
			@Override
			public void resHandler(JsonRes arg0) {
			}
			
			@Override
			public void onSuccess(String content) {
				LogUtil.printLogE("获取用户屏蔽的群组列表", content);
				GetBanGroupsRes res = Tools.json2Obj(content,
						GetBanGroupsRes.class);
				if (res == null) {					
					response.responseResult(false, url, null);
				} else {					
					response.responseResult(true, url, res);
				}
			}
			
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				response.onJRHttpRequestFailure(t, errorNo, strMsg,
						GetBanGroupsRes.class.getName());				
			}
		});
	}


	
	/**
	 * 修改帖子
	 */	
	public static void updatePost(String token, String postId,String tripTime,String postContext,String postVoiceURL, String postPlace,
			String postImg,String delPostImgs,
			int postIsNeedAuth, int postType, String label,String takePlace, double takePlaceLon,double takePlaceLat,String videoCoverImg,String videoUrl, final JrhttpRes response)
	{
		// Sixteen values are copied positionally into UpdatePostReq; takePlaceLon comes before
		// takePlaceLat and videoCoverImg before videoUrl here, the reverse of addPost.
		final UpdatePostReq req = new UpdatePostReq(token,postId,tripTime,postContext,postVoiceURL,postPlace,postImg,delPostImgs,postIsNeedAuth,postType,label,takePlace, takePlaceLon,takePlaceLat,videoCoverImg,videoUrl);
		final String url = BasicConfig.updatePost;
		JsonService.getInstance().post(url, req, new SimpleJsonHandler() {

			@Override
			public void onSuccess(String t) {
				LogUtil.printLogE("修改帖子", t);
				UpdatePostRes res = Tools.json2Obj(t, UpdatePostRes.class);
				// Any parsed reply is true; whether the edit was accepted must be read from
				// UpdatePostRes.
				if(res == null){
					response.responseResult(false, url,null);
				}else{
					response.responseResult(true,url,res);					
				}
			}

			@Override
			public void resHandler(JsonRes arg0) {
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				response.onJRHttpRequestFailure(t, errorNo, strMsg,
						UpdatePostRes.class.getName());
			}
		});

	}
	
	/**
	 * 添加帖子
	 */
	public static void addPost(int postType, String token, String tripTime,String postContext,String postVoiceURL, String postImg,String postPlace,
			String country, String province, String city, String area,String pldetail,String plmark, String trip, String tripDays,
			String tagId, int postIsNeedAuth,String takePlace,String label,double takePlaceLat,double takePlaceLon,String videoUrl,String videoCoverImg, final JrhttpRes response){

		// Twenty-three values pass positionally into AddPostReq; latitude precedes longitude and
		// videoUrl precedes videoCoverImg here, the reverse of updatePost, so copying arguments
		// between the two calls needs care.
		final AddPostReq req = new AddPostReq(postType,token,tripTime,postContext,postVoiceURL,postImg,postPlace,
				country, province, city, area,pldetail,plmark,trip, tripDays,
				tagId,postIsNeedAuth,takePlace,label,takePlaceLat,takePlaceLon,videoUrl,videoCoverImg);
		final String url = BasicConfig.addPost;
		JsonService.getInstance().post(url, req, new SimpleJsonHandler() {

			@Override
			public void onSuccess(String t) {
				LogUtil.printLogE("发帖子", t);
				// Success means only that the reply parsed.
				AddPostRes res = Tools.json2Obj(t, AddPostRes.class);
				if(res == null){
					response.responseResult(false, url,null);
				}else{
					response.responseResult(true,url,res);					
				}
			}

			@Override
			public void resHandler(JsonRes arg0) {
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				response.onJRHttpRequestFailure(t, errorNo, strMsg,
						AddPostRes.class.getName());
			}
		});

	}
	
	
	/**
	 * 发动态
	 */
	public static void addDy(String dyContext,String dyImgs,String dyPlace,String groupId, final JrhttpRes promptResponse)
	{
		// groupId names the group posted to; text, images and place pass through unchanged.
		final AddDyReq req = new AddDyReq(dyContext, dyImgs, dyPlace,groupId);
		final String url = BasicConfig.addDy;
		JsonService.getInstance().post(url, req, new SimpleJsonHandler() {

			@Override
			public void onSuccess(String t) {
				LogUtil.printLogE("发动态", t);
				AddDyRes res = Tools.json2Obj(t, AddDyRes.class);
				if(res == null){
					promptResponse.responseResult(false, url,null);
				}else{
					promptResponse.responseResult(true,url,res);					
				}
			}

			@Override
			public void resHandler(JsonRes arg0) {
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				promptResponse.onJRHttpRequestFailure(t, errorNo, strMsg,
						AddDyRes.class.getName());
			}
		});

	}
	
	
	/**
	 * 评价、评论商品
	 */
	public static void commentGoods(final String goodsId,String oid,final int commentLevel,String commentContent,String imgs, final JrhttpRes response)
	{
		// goodsId, oid, commentLevel, commentContent and imgs are copied in that order.
		final GoodCommentReq req = new GoodCommentReq(goodsId,oid, commentLevel,commentContent,imgs);
		final String url = BasicConfig.commentGoods;
		JsonService.getInstance().post(url, req, new SimpleJsonHandler() {

			@Override
			public void onSuccess(String t) {
				LogUtil.printLogE("评价、评论商品", t);

				// Any parsed reply is reported as true.
				GoodCommentRes res = Tools.json2Obj(t, GoodCommentRes.class);
				if(res == null){
					response.responseResult(false, url,null);
				}else{
					response.responseResult(true,url,res);					
				}
			}

			@Override
			public void resHandler(JsonRes arg0) {
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				response.onJRHttpRequestFailure(t, errorNo, strMsg,
						GoodCommentRes.class.getName());
			}
		});

	}
	
	
	
	/**
	 * 商品详情
	 */
	public static void goodsDetail(String goodsId, String preview,final JrhttpRes response)
	{
		// goodsId and preview are copied into GoodsDetailReq; preview's accepted values are not
		// checked here.
		final GoodsDetailReq req = new GoodsDetailReq(goodsId,preview);
		final String url = BasicConfig.goodsDetail;
		JsonService.getInstance().post(url, req, new SimpleJsonHandler() {

			@Override
			public void onSuccess(String t) {
				LogUtil.printLogE("商品详情", t);
				GoodsDetailRes res = Tools.json2Obj(t, GoodsDetailRes.class);
				if(res ==null){
					response.responseResult(false,url,null);
				}else{
					response.responseResult(true,url,res);
				}
			}

			@Override
			public void resHandler(JsonRes arg0) {
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				response.onJRHttpRequestFailure(t, errorNo, strMsg,
						GoodsDetailRes.class.getName());
			}
		});
	}


	public static void goodsIntro(String goodsId, String preview,final JrhttpRes response) {
		// Takes the same two arguments as goodsDetail but posts to the goodsIntro path and parses
		// GoodsIntroRes.
		final GoodsIntroReq req = new GoodsIntroReq(goodsId,preview);
		final String url = BasicConfig.goodsIntro;
		JsonService.getInstance().post(url, req, new SimpleJsonHandler() {

			@Override
			public void onSuccess(String t) {
				LogUtil.printLogE("3.9.8 商品介绍", t);
				GoodsIntroRes res = Tools.json2Obj(t, GoodsIntroRes.class);
				if(res ==null){
					response.responseResult(false,url,null);
				}else{
					response.responseResult(true,url,res);
				}
			}

			@Override
			public void resHandler(JsonRes arg0) {
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				response.onJRHttpRequestFailure(t, errorNo, strMsg,
						GoodsIntroRes.class.getName());
			}
		});
	}
	
	
	
	/**
	 * 删除照片
	 */
	public static void delPhoto(String picId, final JrhttpRes promptResponse)
	{
		// picId is the only value the request is built from.
		final DelPhotoReq req = new DelPhotoReq(picId);
		final String url = BasicConfig.delPhoto;
		JsonService.getInstance().post(url, req, new SimpleJsonHandler() {

			@Override
			public void onSuccess(String t) {
				LogUtil.printLogE("删除照片", t);
				DelPhotoRes res = Tools.json2Obj(t, DelPhotoRes.class);
				if(res == null){
					promptResponse.responseResult(false,url,null);
				}else{
					promptResponse.responseResult(true, url,res);
				}
			}

			@Override
			public void resHandler(JsonRes arg0) {
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				promptResponse.onJRHttpRequestFailure(t, errorNo, strMsg,
						DelPhotoRes.class.getName());
			}
		});

	}
	
	
	/**
	 * 上传照片
	 */
	public static void uploadPhoto(String picId, final JrhttpRes promptResponse)
	{
		// picId is the only argument passed into the request.
		final UploadPhotoReq req = new UploadPhotoReq(picId);
		final String url = BasicConfig.uploadPhoto;
		JsonService.getInstance().post(url, req, new SimpleJsonHandler() {

			@Override
			public void onSuccess(String t) {
				LogUtil.printLogE("上传照片", t);
				UploadPhotoRes res = Tools.json2Obj(t, UploadPhotoRes.class);
				if(res == null){
					promptResponse.responseResult(false, url,null);
				}else{
					promptResponse.responseResult(true,url,res);
				}
			}

			@Override
			public void resHandler(JsonRes arg0) {
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				promptResponse.onJRHttpRequestFailure(t, errorNo, strMsg,
						UploadPhotoRes.class.getName());
			}
		});

	}

	
	/**
	 * 获取用户好友列表
	 */
	public static void getFrList(final JrhttpRes response)
	{
		// No arguments; the list comes back in FrListRes.
		final FrListReq req = new FrListReq();
		final String url = BasicConfig.frList;
		JsonService.getInstance().post(url, req, new SimpleJsonHandler() {

			@Override
			public void onSuccess(String t) {
				LogUtil.printLogE("获取用户好友列表", t);
				FrListRes res = Tools.json2Obj(t, FrListRes.class);
				if(res == null){
					response.responseResult(false,url,null);
				}else{
					response.responseResult(true,url,res);
				}
			}

			@Override
			public void resHandler(JsonRes arg0) {
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				response.onJRHttpRequestFailure(t, errorNo, strMsg,
						FrListRes.class.getName());
			}
		});
	}
	
	
	
	/**
	 * 获取用户的屏蔽列表
	 */
	public static void getUserBanList(final JrhttpRes response)
	{
		// The path is read before the guard so the early failure can report it.
		final String url = BasicConfig.userBanList;
		// Without a login and a local user, the callback gets false with null at once and no
		// request is sent, so callers must be ready for a result before this method returns.
		if(!(MyApplication.getInstance().isLogin()&&MyApplication.getInstance().getLocalUser()!=null)) {
			response.responseResult(false,url,null);
			return;
		}
		// The local user's id is what the request carries.
		final UserBanListReq req = new UserBanListReq(MyApplication.getInstance().getLocalUser().getId());
		
		JsonService.getInstance().post(url, req, new SimpleJsonHandler() {

			@Override
			public void onSuccess(String t) {
				LogUtil.printLogE("获取用户屏蔽列表", t);
				UserBanListRes res = Tools.json2Obj(t, UserBanListRes.class);
				if(res == null){
					response.responseResult(false,url,null);
				}else{
					response.responseResult(true,url,res);
				}
			}

			@Override
			public void resHandler(JsonRes arg0) {
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				response.onJRHttpRequestFailure(t, errorNo, strMsg,
						UserBanListRes.class.getName());
			}
		});
	}
	
	
	/**
	 * 获取用户频道内容
	 */
	public static void getChannelList(final Context context, String lastUpdateTime, final JrhttpRes response) {
		// lastUpdateTime is forwarded to the server; the reply's list is then merged into the
		// layout stored on the device.
		final GetChannelListReq req = new GetChannelListReq(lastUpdateTime);
		final String url = BasicConfig.getChannelList;
		// The stored layout is read before the request goes out and is captured by the handler,
		// which changes it and writes it back on both success and failure.
		final LastChannel lastChannel = ChannelSharedPreferences.readChannel(context);
		// An empty store is seeded with a placeholder theme type whose id is empty; the first type
		// loop below that reaches it gives it the current channel's ctId.
		if(lastChannel.getAllChannels().isEmpty()) {
			ChannelType channelType = new ChannelType("", "主题频道");
			lastChannel.getAllChannels().add(channelType);
			// The entry just added has an empty id, so this check passes and the custom type with
			// id -20 is appended last, holding one item; later merge code inserts new types at
			// size - 1 to keep that custom type at the end.
			if(!lastChannel.getAllChannels().get(lastChannel.getAllChannels().size() - 1).getCtId().equals("-20")) {
				channelType = new ChannelType("-20", "自定义");
				channelType.getChannels().add(new ChannelItem("-20", "", "-10", 0));
				lastChannel.getAllChannels().add(channelType);
			}
		}
		// The timestamp is taken when the request is sent, not when the reply lands, and is stored
		// only after a merge with status 2000.
		final String nowtime = TimeUtil.long2String(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");				
		
		JsonService.getInstance().post(url, req, new SimpleJsonHandler() {

			@Override
			public void onSuccess(String t) {
				LogUtil.printLogE(" 获取用户频道数据", t);
				GetChannelListRes res = Tools.json2Obj(t, GetChannelListRes.class);
				// A null parse gives false and skips both the merge and the write-back.
				if(res == null){
					response.responseResult(false,url,null);
				}else{
					// The merge runs only for status 2000; with another status the layout is still
					// written back unchanged and the callback still gets true with the object.
					if(res.getStatusCode()==JRErrorCode.STATUS_2000.getValue()) {
						// Each entry carries cStatus, 0 adding, 1 changing and 2 removing, and
						// entries are applied in list order, so a later entry sees the edits of
						// earlier ones.
						for(Channel channel : res.getList()) {
							if(channel.getcStatus() == 0) { // 0添加
								// Default channels go straight into the user's own list with item
								// type 1, skipping ids already there.
								if(channel.getcDefaultSelect() == 1) { // 1默认
									boolean isExist = false;
									ChannelItem channelItem;
									// A linear search by id keeps duplicates out; a reply that
									// lists one id twice adds it once.
									for(int i = 0; i < lastChannel.getUserChannels().size(); i++) {
										channelItem = lastChannel.getUserChannels().get(i);
										if(channelItem.getId().equals(channel.getcId())) {
											isExist = true;
											break;
										}
									}
									if(!isExist) {
										lastChannel.getUserChannels().add(new ChannelItem(channel.getcId(), channel.getcName(), channel.getCtId(), 1));
									}						
								} else if(channel.getcDefaultSelect() == 0) { // 0不默认
									// Non-default channels go into the type whose ctId matches;
									// isAdd records whether one matched.
									boolean isAdd = false;
									for(ChannelType channelType : lastChannel.getAllChannels()) {
										// The placeholder named 主题频道 with an empty id adopts the
										// ctId of whatever channel reaches it first, after which
										// it matches that category like any other type.
										if(TextUtils.isEmpty(channelType.getCtId()) && channelType.getCtName().equals("主题频道")) {
											channelType.setCtId(channel.getCtId());
										}
										boolean isExist = false;
										// Existence is checked in every type the loop visits, but
										// only the matching type's result is used.
										for(int i = 0; i < channelType.getChannels().size(); i++) { // 检测频道是否存在
											ChannelItem item = channelType.getChannels().get(i);
											if(item.getId().equals(channel.getcId())) {
												isExist = true;
												break;
											}
										}

										if(channelType.getCtId().equals(channel.getCtId())) { // 找到类别
											// If the id already exists, isExist short-circuits the
											// add; either way isAdd becomes true, because List.add
											// returns true.
											isAdd = isExist || channelType.getChannels().add(new ChannelItem(channel.getcId(), channel.getcName(), channel.getCtId(), 0));
											break;
										}
									}
									// No matching type: a new one holding this channel is inserted
									// before the last entry. With types [theme, -20], size is 2,
									// so the new type lands at index 1 and the -20 type stays
									// last.
									if(!isAdd) { // 不存在类别
										ChannelType channelType = new ChannelType(channel.getCtId(), channel.getCtName());
										channelType.getChannels().add(new ChannelItem(channel.getcId(), channel.getcName(), channel.getCtId(), 0));
										lastChannel.getAllChannels().add(lastChannel.getAllChannels().size() - 1, channelType);	
									}
								}
							} else if(channel.getcStatus() == 2) { // 2删除
								// Removal looks in the user's own list first.
								boolean isDel = false;
								for(ChannelItem channelItem : lastChannel.getUserChannels()) {
									if(channel.getcId().equals(channelItem.getId())) {
										// Removing from the list being iterated works here only
										// because the loop breaks at once; stepping on after the
										// removal would throw ConcurrentModificationException.
										isDel = lastChannel.getUserChannels().remove(channelItem);
										break;
									}									
								}
								// Only when the user's list lacked the id are the category lists
								// searched.
								if(!isDel) {
									for(ChannelType channelType : lastChannel.getAllChannels()) {
										if(TextUtils.isEmpty(channelType.getCtId()) && channelType.getCtName().equals("主题频道")) {
											channelType.setCtId(channel.getCtId());
										}
										// Within a matching type the item is removed by index, and
										// the search stops at the first match.
										if(channel.getCtId().equals(channelType.getCtId())) { // 找到类别
											for(int i = 0; i < channelType.getChannels().size(); i++) { // 删除频道
												ChannelItem item = channelType.getChannels().get(i);
												if(item.getId().equals(channel.getcId())) {
													channelType.getChannels().remove(i);
													isDel = true;
													break;
												}
											}

											// A type left empty by the removal is dropped too, and
											// the loop breaks at once because allChannels was just
											// modified while being iterated.
											if(isDel && channelType.getChannels().isEmpty()) { // 删除类别
												lastChannel.getAllChannels().remove(channelType);
												break;
											}
										}
									}
								}
							} else if(channel.getcStatus() == 1) { // 1 改
								// Changes first apply to the user's own list, where type id and
								// name are overwritten in place.
								boolean isSame = false;
								ChannelItem item;
								ChannelItem itemTemp = null;
								for(ChannelItem channelItem : lastChannel.getUserChannels()) {
									if(channel.getcId().equals(channelItem.getId())) {
										channelItem.setItemType(channel.getCtId());
										channelItem.setName(channel.getcName());
										isSame = true;
										break;
									}
								}
								if(!isSame) {
									boolean isFind = false;
									boolean isMove = false;
									// The label lets the inner search leave both loops as soon as
									// the item is found.
									channelType_check:
									for(ChannelType channelType : lastChannel.getAllChannels()) {
										if(TextUtils.isEmpty(channelType.getCtId()) && channelType.getCtName().equals("主题频道")) {
											channelType.setCtId(channel.getCtId());
										}
										for(int i = 0; i < channelType.getChannels().size(); i++) {
											item = channelType.getChannels().get(i);
											if(item.getId().equals(channel.getcId())) {
												item.setName(channel.getcName()); // 改名
												// Same category: only the name changes and the item
												// stays where it is.
												if(item.getItemType().equals(channel.getCtId())) { // 类别没变
													isFind = true;
													break channelType_check;
												} else { // 类别变了
													isFind = true;
													isMove = true;
													// itemTemp gets the new itemType below, so the
													// lookup searches for the category it moves
													// to.
													itemTemp = channelType.getChannels().remove(i);
													break channelType_check;
												}											
											}
										}
									} 
									// A moved item joins the type whose ctId equals its new item
									// type; when none matches, a new type holding it is appended
									// to the end of the list.
									if(isMove && itemTemp != null) { // 频道转类别
										itemTemp.setItemType(channel.getCtId());
										boolean isAdd = true;
										for(ChannelType channelType : lastChannel.getAllChannels()) {
											if(itemTemp.getItemType().equals(channelType.getCtId())) {
												channelType.getChannels().add(itemTemp);
												isAdd = false;
												break;
											}
										}
										if(isAdd) {
											ChannelType channelType = new ChannelType(channel.getCtId(), channel.getCtName());
											channelType.getChannels().add(itemTemp);
											lastChannel.getAllChannels().add(channelType);	
										}	
									} else if(!isFind) { // 不存在频道也不存在类别
										if(channel.getcDefaultSelect() == 1) { // 默认
											boolean isExist = false;
											ChannelItem channelItem;
											for(int i = 0; i < lastChannel.getUserChannels().size(); i++) {
												channelItem = lastChannel.getUserChannels().get(i);
												if(channelItem.getId().equals(channel.getcId())) {
													isExist = true;
													break;
												}
											}
											if(!isExist) {
												lastChannel.getUserChannels().add(new ChannelItem(channel.getcId(), channel.getcName(), channel.getCtId(), 1));
											}						
										} else if(channel.getcDefaultSelect() == 0) { // 不默认
											boolean isAdd = false;
											for(ChannelType channelType : lastChannel.getAllChannels()) {
												if(TextUtils.isEmpty(channelType.getCtId()) && channelType.getCtName().equals("主题频道")) {
													channelType.setCtId(channel.getCtId());
												}
												boolean isExist = false;
												for(int i = 0; i < channelType.getChannels().size(); i++) { // 检测频道是否存在
													ChannelItem channelItem = channelType.getChannels().get(i);
													if(channelItem.getId().equals(channel.getcId())) {
														isExist = true;
														break;
													}
												}

												// The add happens only when the id is absent from
												// the visited type and that type's ctId matches;
												// isAdd then takes the result of List.add, which is
												// true.
												if(!isExist && channelType.getCtId().equals(channel.getCtId())) { // 不存在但找到类别
													isAdd = channelType.getChannels().add(new ChannelItem(channel.getcId(), channel.getcName(), channel.getCtId(), 0));
													break;
												}
											}
											// No category took the channel, so a new type is
											// inserted before the last entry, as in the add
											// branch.
											if(!isAdd) { // 不存在类别
												ChannelType channelType = new ChannelType(channel.getCtId(), channel.getCtName());
												channelType.getChannels().add(new ChannelItem(channel.getcId(), channel.getcName(), channel.getCtId(), 0));
												lastChannel.getAllChannels().add(lastChannel.getAllChannels().size() - 1, channelType);	
											}
										}
									}									
								}
							}
						}
						// The update time advances only after a merge with status 2000.
						lastChannel.setUpdateTime(nowtime);
					}
					if(lastChannel!=null) {
						// The layout is persisted before the callback runs, so a listener that
						// reads ChannelSharedPreferences sees the merged state.
						ChannelSharedPreferences.writeChannel(context, lastChannel);
					}
					response.responseResult(true, url, res);					
				}
			}

			@Override
			public void resHandler(JsonRes arg0) {
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				// On failure the layout is still written, which persists the seeded default types
				// even when no reply arrives.
				ChannelSharedPreferences.writeChannel(context, lastChannel);
				response.onJRHttpRequestFailure(t, errorNo, strMsg,
						GetChannelListRes.class.getName());
			}
		});
	}



	/** 3.8.12.获取APP启动闪屏广告　 */
	public static void getStartAct(final JrhttpRes response) {
		// The try covers building the request as well as posting it; if either throws, the caller
		// gets false with null right away.
		final String url = BasicConfig.getStartAct;
		try {
		
			GetStartActReq req = new GetStartActReq();
			JsonService.getInstance().post(url, req, new SimpleJsonHandler() {

				@Override
				public void onSuccess(String t) {
					LogUtil.printLogE(" 3.8.12 获取APP启动闪屏广告", t);
					GetStartActRes res = Tools.json2Obj(t, GetStartActRes.class);
					if (res == null) {
						response.responseResult(false, url, null);
					} else {
						response.responseResult(true, url, res);
					}

				}

				@Override
				public void resHandler(JsonRes arg0) {

				}

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {

					response.onJRHttpRequestFailure(t, errorNo, strMsg, GetStartActRes.class.getName());

				}
			});

		} catch (Exception e) {
			// Unlike checkVersion, the caught exception is not printed.
			response.responseResult(false, url, null);
		}

	}

	/**
	 * 全局搜索
	 * 
	 * @param keywords
	 *            主要用于传入搜索关键字
	 * @param response
	 */
	public static void globalSearch(String keywords, final JrhttpRes response) {

		// keywords go out as given, with no trimming or check.
		GlobalSearchReq req = new GlobalSearchReq(keywords);
		final String url = BasicConfig.globalSearch;
		JsonService.getInstance().post(url, req, new SimpleJsonHandler() {
			@Override
			public void onSuccess(String t) {
				LogUtil.printLogE("3.6.23 全局搜索", t);
				// Any parsed reply is true; an empty result still counts as success.
				GlobalSearchRes res = Tools.json2Obj(t, GlobalSearchRes.class);
				if (res == null) {
					response.responseResult(false, url, null);
				} else {
					response.responseResult(true, url, res);
				}
			}

			@Override
			public void resHandler(JsonRes arg0) {
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				response.onJRHttpRequestFailure(t, errorNo, strMsg, GlobalSearchRes.class.getName());
			}
		});

	}

	/** 根据关键词搜索帖子 */
	public static void globalSearchForPost(String keywords, int pageIndex, final JrhttpRes response) {

		// Adds a page index to the keyword search and parses GlobalSearchForPostRes.
		GlobalSearchForPostReq req = new GlobalSearchForPostReq(keywords, pageIndex);
		final String url = BasicConfig.globalSearchForPost;
		JsonService.getInstance().post(url, req, new SimpleJsonHandler() {
			@Override
			public void onSuccess(String t) {
				LogUtil.printLogE("根据关键词搜索帖子", t);
				GlobalSearchForPostRes res = Tools.json2Obj(t, GlobalSearchForPostRes.class);
				if (res == null) {
					response.responseResult(false, url, null);
				} else {
					response.responseResult(true, url, res);
				}
			}

			@Override
			public void resHandler(JsonRes arg0) {
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				response.onJRHttpRequestFailure(t, errorNo, strMsg, GlobalSearchForPostRes.class.getName());
			}
		});

	}

	/**
	 * 3.9.31 5.0版本商品搜索
	 * */
	public static void selectGoods(String keywords, int pageIndex, final JrhttpRes response) {
		// keywords and pageIndex are copied into SelectGoodsReq in that order.
		SelectGoodsReq req = new SelectGoodsReq(keywords, pageIndex);
		final String url = BasicConfig.selectGoods;
		JsonService.getInstance().post(url, req, new SimpleJsonHandler() {

			@Override
			public void onSuccess(String t) {
				LogUtil.printLogE("3.9.31 5.0版本商品搜索", t);
				SelectGoodsRes res = Tools.json2Obj(t, SelectGoodsRes.class);
				if (res == null) {
					response.responseResult(false, url, null);
				} else {
					response.responseResult(true, url, res);
				}

			}

			@Override
			public void resHandler(JsonRes arg0) {

			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				response.onJRHttpRequestFailure(t, errorNo, strMsg, SelectGoodsRes.class.getName());
			}

		});
	}

	/**
	 * 3.3.34 生成购买会员预订单
	 * 
	 * @param price
	 * @param goodsName
	 * @param response
	 */
	public static void createBuyVipOrder(int time, String channel, double price, String goodsId, String goodsName,
			final JrhttpRes response) {

		// The constructor takes goodsId and goodsName before price, while this method lists price
		// before them; the call reorders them to fit.
		CreateBuyVipOrderReq req = new CreateBuyVipOrderReq(time, channel, goodsId, goodsName, price);
		final String url = BasicConfig.createBuyVipOrder;
		JsonService.getInstance().post(url, req, new SimpleJsonHandler() {

			@Override
			public void onSuccess(String t) {
				LogUtil.printLogE("3.3.34 生成购买会员预订单", t);
				// CreateBuyVipOrderAdapter drives the parse; any parsed reply is reported as true.
				CreateBuyVipOrderRes res = Tools.json2Obj(t, CreateBuyVipOrderRes.class, new CreateBuyVipOrderAdapter());
				if (res == null) {
					response.responseResult(false, url, null);
				} else {
					response.responseResult(true, url, res);
				}

			}

			@Override
			public void resHandler(JsonRes arg0) {

			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				response.onJRHttpRequestFailure(t, errorNo, strMsg, CreateBuyVipOrderRes.class.getName());
			}

		});
	}

	/**
	 * 3.3.35 获取Ping++返回的支付状态
	 * 
	 * @param orderNo
	 *            订单号
	 */
	public static void getPingPlusPayStatus(String orderNo, final JrhttpRes response) {

		// Queries the stored payment status for orderNo; any parsed reply is true, so the caller
		// must check the status inside.
		GetPingPlusPayStatusReq req = new GetPingPlusPayStatusReq(orderNo);
		final String url = BasicConfig.getPingPlusPayStatus;
		JsonService.getInstance().post(url, req, new SimpleJsonHandler() {
			@Override
			public void onSuccess(String t) {
				LogUtil.printLogE("3.3.35 获取Ping++返回的支付状态", t);
				GetPingPlusPayStatusRes res = Tools.json2Obj(t, GetPingPlusPayStatusRes.class);
				if (res == null) {
					response.responseResult(false, url, null);
				} else {
					response.responseResult(true, url, res);
				}
			}

			@Override
			public void resHandler(JsonRes arg0) {
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				response.onJRHttpRequestFailure(t, errorNo, strMsg, GetPingPlusPayStatusRes.class.getName());
			}
		});

	}

	/**
	 * 3.3.34 获取购买会员商品相关信息
	 * */
	public static void getVipInfo(String goodsId, final JrhttpRes response) {

		// goodsId is the only value passed in.
		GetVipInfoReq req = new GetVipInfoReq(goodsId);
		final String url = BasicConfig.getVipInfo;
		JsonService.getInstance().post(url, req, new SimpleJsonHandler() {
			@Override
			public void onSuccess(String t) {
				LogUtil.printLogE("3.3.34 获取购买会员商品相关信息", t);
				GetVipInfoRes res = Tools.json2Obj(t, GetVipInfoRes.class);
				if (res == null) {
					response.responseResult(false, url, null);
				} else {
					response.responseResult(true, url, res);
				}
			}

			@Override
			public void resHandler(JsonRes arg0) {
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				response.onJRHttpRequestFailure(t, errorNo, strMsg, GetVipInfoRes.class.getName());
			}
		});

	}

	/**
	 * 3.1.25 获取相似帖子
	 * 
	 * @param postId
	 *            帖子id
	 */
	public static void getLikePost(String postId, final JrhttpRes response) {
		// Fetches posts related to postId.
		GetLikePostReq req = new GetLikePostReq(postId);
		final String url = BasicConfig.getLikePost;
		JsonService.getInstance().post(url, req, new SimpleJsonHandler() {
			@Override
			public void onSuccess(String t) {
				LogUtil.printLogE("3.1.25 获取相似帖子", t);
				GetLikePostRes res = Tools.json2Obj(t, GetLikePostRes.class);
				if (res == null) {
					response.responseResult(false, url, null);
				} else {
					response.responseResult(true, url, res);
				}
			}

			@Override
			public void resHandler(JsonRes arg0) {
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				response.onJRHttpRequestFailure(t, errorNo, strMsg, GetLikePostRes.class.getName());
			}
		});

	}

	/**
	 * 会员特权
	 * */
	public static void vipPrivilege(final JrhttpRes response) {
		// No arguments; the reply comes back in VipPrivilegeRes.
		VipPrivilegeReq req = new VipPrivilegeReq();
		final String url = BasicConfig.vipPrivilege;
		JsonService.getInstance().post(url, req, new SimpleJsonHandler() {
			@Override
			public void onSuccess(String t) {
				LogUtil.printLogE("3.3.36 会员特权页面", t);
				VipPrivilegeRes res = Tools.json2Obj(t, VipPrivilegeRes.class);
				if (res == null) {
					response.responseResult(false, url, null);
				} else {
					response.responseResult(true, url, res);
				}
			}

			@Override
			public void resHandler(JsonRes arg0) {
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				response.onJRHttpRequestFailure(t, errorNo, strMsg, VipPrivilegeRes.class.getName());
			}
		});

	}

	/**
	 * 3.3.7 更改用户个人主页背景
	 * 
	 * @param pic
	 *            背景图
	 * */
	public static void uploadMain(String pic, final JrhttpRes response) {
		// pic is the only value passed in.
		UploadMainReq req = new UploadMainReq(pic);
		final String url = BasicConfig.uploadMain;
		JsonService.getInstance().post(url, req, new SimpleJsonHandler() {
			@Override
			public void onSuccess(String t) {
				LogUtil.printLogE("3.3.7 更改用户个人主页背景", t);
				UploadMainRes res = Tools.json2Obj(t, UploadMainRes.class);
				if (res == null) {
					response.responseResult(false, url, null);
				} else {
					response.responseResult(true, url, res);
				}
			}

			@Override
			public void resHandler(JsonRes arg0) {
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				response.onJRHttpRequestFailure(t, errorNo, strMsg, UploadMainRes.class.getName());
			}
		});

	}

	/**
	 * 获取已关注用户或已被关注用户
	 * 
	 * @param id
	 *            用户id
	 * @param type
	 *            类型
	 */
	public static void getUserFollowList(String id, int type, final JrhttpRes response) {
		// The constructor takes type before id, the reverse of this method's parameters.
		GetUserFollowListReq req = new GetUserFollowListReq(type, id);
		final String url = BasicConfig.getUserFollowList;
		JsonService.getInstance().post(url, req, new SimpleJsonHandler() {
			@Override
			public void onSuccess(String t) {
				LogUtil.printLogE("3.3.37 获取已关注用户或已被关注用户", t);
				GetUserFollowListRes res = Tools.json2Obj(t, GetUserFollowListRes.class);
				if (res == null) {
					response.responseResult(false, url, null);
				} else {
					response.responseResult(true, url, res);
				}
			}

			@Override
			public void resHandler(JsonRes arg0) {
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				response.onJRHttpRequestFailure(t, errorNo, strMsg, GetUserFollowListRes.class.getName());
			}
		});
	}

	/**
	 * 关注和取消关注用户
	 * 
	 * @param followUserId
	 *            目标用户id
	 * @param type
	 *            类型
	 */
	public static void userFollow(String followUserId, String fromWay, String remark, int type, final JrhttpRes response) {
		// followUserId, fromWay, remark and type are copied in that order; type chooses following
		// or unfollowing.
		UserFollowReq req = new UserFollowReq(followUserId, fromWay, remark, type);
		final String url = BasicConfig.userFollow;
		JsonService.getInstance().post(url, req, new SimpleJsonHandler() {
			@Override
			public void onSuccess(String t) {
				LogUtil.printLogE("3.3.36 关注和取消关注用户", t);
				UserFollowRes res = Tools.json2Obj(t, UserFollowRes.class);
				if (res == null) {
					response.responseResult(false, url, null);
				} else {
					response.responseResult(true, url, res);
				}
			}

			@Override
			public void resHandler(JsonRes arg0) {
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				response.onJRHttpRequestFailure(t, errorNo, strMsg, UserFollowRes.class.getName());
			}
		});
	}

	/**
	 * 判断用户是否被关注
	 * 
	 * @param followUserId
	 *            被关注用户id
	 */
	public static void getUserIsFollow(String followUserId, final JrhttpRes response) {
		// followUserId is the only value passed in.
		GetUserIsFollowReq req = new GetUserIsFollowReq(followUserId);
		final String url = BasicConfig.getUserIsFollow;
		JsonService.getInstance().post(url, req, new SimpleJsonHandler() {
			@Override
			public void onSuccess(String t) {
				LogUtil.printLogE("3.3.38 判断用户是否被关注", t);
				GetUserIsFollowRes res = Tools.json2Obj(t, GetUserIsFollowRes.class);
				if (res == null) {
					response.responseResult(false, url, null);
				} else {
					response.responseResult(true, url, res);
				}
			}

			@Override
			public void resHandler(JsonRes arg0) {
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				response.onJRHttpRequestFailure(t, errorNo, strMsg, GetUserIsFollowRes.class.getName());
			}
		});
	}

	/**
	 * 查询用户信息 如个人主页的
	 * 
	 * @param id
	 *            对方uid
	 */
	public static void mainInfo(String id,final JrhttpRes response) {
		// id is the profile being asked for.
		MainInfoReq req = new MainInfoReq(id);
		// When a local user with a non-empty id exists, that id is added to the request as userId;
		// otherwise userId is left as the constructor set it.
		if(MyApplication.getInstance().getLocalUser()!=null&&!TextUtils.isEmpty(MyApplication.getInstance().getLocalUser().getId())){
			req.setUserId(MyApplication.getInstance().getLocalUser().getId());
		}
		req.setId(id);
		final String url = BasicConfig.mainInfo;
		JsonService.getInstance().post(url, req, new SimpleJsonHandler() {
			@Override
			public void onSuccess(String t) {
				LogUtil.printLogE("查询用户信息 如个人主页的", t);
				// Any parsed reply is reported as true.
				MainInfoRes res = Tools.json2Obj(t, MainInfoRes.class);
				if (res == null) {
					response.responseResult(false, url, null);
				} else {
					response.responseResult(true, url, res);
				}
			}

			@Override
			public void resHandler(JsonRes arg0) {
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				response.onJRHttpRequestFailure(t, errorNo, strMsg, MainInfoRes.class.getName());
			}
		});
	}

	/**
	 * 点赞
	 * 
	 * @param userId
	 *            用户id
	 * @param click
	 */
	public static void clickFond(String userId, int click, final JrhttpRes response) {
		// userId and click pass into the request unchanged.
		ClickFondReq req = new ClickFondReq(userId, click);
		final String url = BasicConfig.clickFond;
		JsonService.getInstance().post(url, req, new SimpleJsonHandler() {
			@Override
			public void onSuccess(String t) {
				LogUtil.printLogE("点赞", t);
				ClickFondRes res = Tools.json2Obj(t, ClickFondRes.class);
				if (res == null) {
					response.responseResult(false, url, null);
				} else {
					response.responseResult(true, url, res);
				}
			}

			@Override
			public void resHandler(JsonRes arg0) {
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				response.onJRHttpRequestFailure(t, errorNo, strMsg, ClickFondRes.class.getName());
			}
		});
	}

	/**
	 * 取消屏蔽
	 * 
	 * @param bId
	 */
	public static void doCancelBan(String bId, final JrhttpRes response) {
		// bId names the entry to lift.
		CancelBanReq req = new CancelBanReq(bId);
		final String url = BasicConfig.cancelBan;
		JsonService.getInstance().post(url, req, new SimpleJsonHandler() {
			@Override
			public void onSuccess(String t) {
				// The log label here reuses the text of clickFond's label.
				LogUtil.printLogE("点赞", t);
				CancelBanRes res = Tools.json2Obj(t, CancelBanRes.class);
				if (res == null) {
					response.responseResult(false, url, null);
				} else {
					response.responseResult(true, url, res);
				}
			}

			@Override
			public void resHandler(JsonRes arg0) {
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				response.onJRHttpRequestFailure(t, errorNo, strMsg, CancelBanRes.class.getName());
			}
		});
	}

	/**
	 * 根据群组id获取群组详情
	 * 
	 * @param groupid
	 *            群组id
	 */
	public static void groupDetail(String groupid, final JrhttpRes response) {
		// Unlike the rest of the class, this call sends form parameters instead of going through
		// JsonService.
		final GroupDetailReq req = new GroupDetailReq(groupid);
		final String url = BasicConfig.groupDetail;

		// A new client is made per call, so the timeout set below applies to this request alone.
		AsyncHttpClient ahc = new AsyncHttpClient();
		// The form fields are copied one by one from the request object; a field added to
		// GroupDetailReq is not sent unless it is also added here.
		final RequestParams rp = new RequestParams();
		rp.put("clientKey", req.getClientKey());
		rp.put("deviceType", req.getDeviceType());
		rp.put("version", req.getVersion());
		rp.put("groupId", req.getGroupId());
		rp.put("sign", req.getSign());
		rp.put("time", req.getTime());
		// id is sent only when non-empty.
		if (!TextUtils.isEmpty(req.getId())) {
			rp.put("id", req.getId());
		}
		// Coordinates are sent only when both are above zero; lat 31.2 with lon 0 sends neither,
		// and so does any negative value.
		if (req.getLat() > 0 && req.getLon() > 0) {
			rp.put("lon", req.getLon());
			rp.put("lat", req.getLat());
		}
		// 60 * 1000 milliseconds is a 60-second timeout.
		ahc.setTimeout(60 * 1000);
		// The full URL is appurl plus the path, while the callback's url argument is the bare
		// path, matching what the other methods report.
		ahc.post(BasicConfig.appurl + BasicConfig.groupDetail, rp, new TextHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				// TextHttpResponseHandler supplies status, headers, body and error in its own
				// order; they are rearranged into the common onJRHttpRequestFailure shape.
				response.onJRHttpRequestFailure(throwable, statusCode, responseString, GroupDetailRes.class.getName());
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				LogUtil.printLogE("群组详情", responseString);
				GroupDetailRes res = Tools.json2Obj(responseString, GroupDetailRes.class);
				if (res == null) {
					response.responseResult(false, url, null);
				} else {
					// On status 2000 the group's id, avatar and name are cached as a GROUP entry
					// through ChatDataUtil before the callback runs.
					if (res.getStatusCode() == JRErrorCode.STATUS_2000.getValue()) {
						ChatData chatData = new ChatData();
						chatData.setType(ChatData.GROUP);
						chatData.setUserId(res.getGroup().getGroupId());
						chatData.setUrl(res.getGroup().getGroupAvaURL());
						chatData.setName(res.getGroup().getGroupName());
						ChatDataUtil.getInstant().updateChatData(chatData);
					}

					// Any parsed reply is reported as true, including non-2000 ones, which skip
					// the cache update.
					response.responseResult(true, url, res);
				}
			}
		});

	}

	/**  3.2.14 群组搜索 */
	public static void groupSearch(String searchKey, int page, final JrhttpRes response) {

		// searchKey and page are copied into GroupSearchReq.
		final GroupSearchReq req = new GroupSearchReq(searchKey, page);
		final String url = BasicConfig.groupSearch;

		JsonService.getInstance().post(url, req, new SimpleJsonHandler() {
			@Override
			public void onSuccess(String t) {
				LogUtil.printLogE("3.2.14 群组搜索", t);
				GroupSearchRes res = Tools.json2Obj(t, GroupSearchRes.class);
				if (res == null) {
					response.responseResult(false, url, null);
				} else {
					response.responseResult(true, url, res);
				}
			}

			@Override
			public void resHandler(JsonRes res) {
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				response.onJRHttpRequestFailure(t, errorNo, strMsg, GroupSearchRes.class.getName());
			}
		});

	}



    /**
     * 3.1.26 【4.9.1版本】想去&&取消想去
     *
     * @param id   实体ID
     * @param type 类型
     */
    public static void postWant(String id, int type, final JrhttpRes response) {
        // id names the entity and type chooses marking or unmarking it.
        PostWantReq req = new PostWantReq(id, type);
        final String url = BasicConfig.postWant;
        JsonService.getInstance().post(url, req, new SimpleJsonHandler() {
            @Override
            public void resHandler(JsonRes res) {
            }

            @Override
            public void onSuccess(String res) {
                LogUtil.printLogE("3.1.26 【4.9.1版本】想去&&取消想去", res);
                PostWantRes resObj = Tools.json2Obj(res, PostWantRes.class);
                if (resObj == null) {
                    response.responseResult(false, url, null);
                } else {
                    response.responseResult(true, url, resObj);
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                response.onJRHttpRequestFailure(t, errorNo, strMsg, PostWantRes.class.getName());
            }
        });
    }

    /**
     * 3.3.39 获取用户相册总容量和已用容量
     */
    public static void getUserPhotoNumber(final JrhttpRes response) {
        // No arguments; totals come back in GetUserPhotoNumberRes.
        GetUserPhotoNumberReq req = new GetUserPhotoNumberReq();
        final String url = BasicConfig.getUserPhotoNumber;
        JsonService.getInstance().post(url, req, new SimpleJsonHandler() {
            @Override
            public void resHandler(JsonRes res) {
            }

            @Override
            public void onSuccess(String res) {
                LogUtil.printLogE("3.3.39 获取用户相册总容量和已用容量", res);
                GetUserPhotoNumberRes resObj = Tools.json2Obj(res, GetUserPhotoNumberRes.class);
                if (resObj == null) {
                    response.responseResult(false, url, null);
                } else {
                    response.responseResult(true, url, resObj);
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                response.onJRHttpRequestFailure(t, errorNo, strMsg, GetUserPhotoNumberRes.class.getName());
            }
        });
    }

    /**
     * 提交本地认证信息
     */
    public static void addLocalsAuth(String realName, String phoneNumber, String cardId, String cityName, String localsType,
                                     String businessURL, String selfIntro, String frontCardURL, String backCardURL, String localsPhoto,
                                     String localTypeIds,int type,String tags,final JrhttpRes response) {
        // Thirteen values are copied positionally into LocalVerifyReq, with type and tags last.
        LocalVerifyReq req = new LocalVerifyReq(realName, phoneNumber, cardId, cityName, localsType, businessURL, selfIntro,
                frontCardURL, backCardURL, localsPhoto, localTypeIds,type,tags);
        final String url = BasicConfig.addLocalsAuth;
        JsonService.getInstance().post(url, req, new SimpleJsonHandler(){

            @Override
            public void resHandler(JsonRes jsonRes) {

            }

            @Override
            public void onSuccess(String s) {
                LogUtil.printLogE("认证",s);
                LocalVerifyRes res = Tools.json2Obj(s,LocalVerifyRes.class);
                if(res == null){
                    response.responseResult(false,url,null);
                }else{
                    response.responseResult(true,url,res);
                }
            }

            @Override
            public void onFailure(Throwable t, int i, String s) {
                response.onJRHttpRequestFailure(t, i, s,LocalVerifyRes.class.getName());
            }
        });
    }

    /**
     * 3.11.5 订单付款前效验
     */
    public static void checkPayOrder(String orderId, final JrhttpRes response) {
        // Any parsed reply counts as true, so the verdict on orderId must be read from
        // CheckPayOrderRes.
        CheckPayOrderReq req = new CheckPayOrderReq(orderId);
        final String url = BasicConfig.checkPayOrder;
        JsonService.getInstance().post(url, req, new SimpleJsonHandler() {
            @Override
            public void resHandler(JsonRes res) {
            }

            @Override
            public void onSuccess(String res) {
                LogUtil.printLogE("3.11.5 订单付款前效验", res);
                CheckPayOrderRes resObj = Tools.json2Obj(res, CheckPayOrderRes.class);
                if (resObj == null) {
                    response.responseResult(false, url, null);
                } else {
                    response.responseResult(true, url, resObj);
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                response.onJRHttpRequestFailure(t, errorNo, strMsg, CheckPayOrderRes.class.getName());
            }
        });
    }

    /**
     * 3.12.1 获取酒店信息
     *
     * @param hId      酒店ID
     * @param joinDate 入住时间
     * @param outDate  离店时间
     * @param response 结果回调对象
     */
    public static void getHotelInfo(String hId, String joinDate, String outDate, final JrhttpRes response) {
        // joinDate and outDate are passed through; nothing here checks that outDate follows
        // joinDate.
        GetHotelInfoReq req = new GetHotelInfoReq(hId, joinDate, outDate);
        final String url = BasicConfig.getHotelInfo;
        JsonService.getInstance().post(url, req, new SimpleJsonHandler() {
            @Override
            public void resHandler(JsonRes res) {

            }

            @Override
            public void onSuccess(String res) {
                LogUtil.printLogE("3.12.1 获取酒店信息", res);
                GetHotelInfoRes resObj = Tools.json2Obj(res, GetHotelInfoRes.class);
                if (resObj == null) {
                    response.responseResult(false, url, null);
                } else {
                    response.responseResult(true, url, resObj);
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                response.onJRHttpRequestFailure(t, errorNo, strMsg, GetHotelInfoRes.class.getName());
            }
        });
    }

    /**
     * 3.12.2 获取酒店房型列表
     *
     * @param hId      酒店ID
     * @param joinDate 入住时间
     * @param outDate  离店时间
     * @param response 结果回调对象
     */
    public static void getHouseList(String hId, String joinDate, String outDate, final JrhttpRes response) {
        // Takes the same three values as getHotelInfo.
        GetHouseListReq req = new GetHouseListReq(hId, joinDate, outDate);
        final String url = BasicConfig.getHouseList;
        JsonService.getInstance().post(url, req, new SimpleJsonHandler() {
            @Override
            public void resHandler(JsonRes res) {

            }

            @Override
            public void onSuccess(String res) {
                LogUtil.printLogE(" 3.12.2 获取酒店房型列表", res);
                // GetHouseListGsonAdapter drives this parse.
                GetHouseListRes resObj = Tools.json2Obj(res, GetHouseListRes.class, new GetHouseListGsonAdapter());
                if (resObj == null) {
                    response.responseResult(false, url, null);
                } else {
                    response.responseResult(true, url, resObj);
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                response.onJRHttpRequestFailure(t, errorNo, strMsg, GetHouseListRes.class.getName());
            }
        });
    }

    /**
     * 3.12.3 获取酒店列表
     *
     * @param city       城市
     * @param key        搜索关键字
     * @param joinDate   入住时间
     * @param outDate    离店时间
     * @param pageNumber 页码
     * @param response   结果回调对象
     */
    public static void getHotelList(String city, String key, String joinDate, String outDate, int pageNumber, final JrhttpRes response) {
        // city, key, dates and pageNumber are copied in that order.
        GetHotelListReq req = new GetHotelListReq(city, key, joinDate, outDate, pageNumber);
        final String url = BasicConfig.getHotelList;
        JsonService.getInstance().post(url, req, new SimpleJsonHandler() {
            @Override
            public void resHandler(JsonRes res) {

            }

            @Override
            public void onSuccess(String res) {
                LogUtil.printLogE("3.12.3 获取酒店列表", res);
                GetHotelListRes resObj = Tools.json2Obj(res, GetHotelListRes.class);
                if (resObj == null) {
                    response.responseResult(false, url, null);
                } else {
                    response.responseResult(true, url, resObj);
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                response.onJRHttpRequestFailure(t, errorNo, strMsg, GetHotelListRes.class.getName());
            }
        });
    }

    /**
     * 3.12.4 获取酒店图片列表
     *
     * @param hId      酒店ID
     * @param response 结果回调对象
     */
    public static void getHotelImgList(String hId, final JrhttpRes response) {
        // hId is the only value passed in.
        GetHotelImgListReq req = new GetHotelImgListReq(hId);
        final String url = BasicConfig.getHotelImgList;
        JsonService.getInstance().post(url, req, new SimpleJsonHandler() {
            @Override
            public void resHandler(JsonRes res) {

            }

            @Override
            public void onSuccess(String res) {
                LogUtil.printLogE("3.12.4 获取酒店图片列表", res);
                GetHotelImgListRes resObj = Tools.json2Obj(res, GetHotelImgListRes.class);
                if (resObj == null) {
                    response.responseResult(false, url, null);
                } else {
                    response.responseResult(true, url, resObj);
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                response.onJRHttpRequestFailure(t, errorNo, strMsg, GetHotelImgListRes.class.getName());
            }
        });
    }

    /**
     * 3.12.5 获取房型价格详情
     *
     * @param hId      酒店ID
     * @param hpTitle  房型价格名称
     * @param htId     房型ID
     * @param joinDate 入住时间
     * @param outDate  离店时间
     * @param response 结果回调对象
     */
    public static void getHousePriceInfo(String hId, String hpTitle, String htId, String joinDate, String outDate, final JrhttpRes response) {
        // hId, hpTitle, htId and the two dates are copied in that order.
        GetHousePriceInfoReq req = new GetHousePriceInfoReq(hId, hpTitle, htId, joinDate, outDate);
        final String url = BasicConfig.getHousePriceInfo;
        JsonService.getInstance().post(url, req, new SimpleJsonHandler() {
            @Override
            public void resHandler(JsonRes res) {

            }

            @Override
            public void onSuccess(String res) {
                LogUtil.printLogE("3.12.5 获取房型价格详情", res);
                GetHousePriceInfoRes resObj = Tools.json2Obj(res, GetHousePriceInfoRes.class);
                if (resObj == null) {
                    response.responseResult(false, url, null);
                } else {
                    response.responseResult(true, url, resObj);
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                response.onJRHttpRequestFailure(t, errorNo, strMsg, GetHousePriceInfoRes.class.getName());
            }
        });
    }

    /**
     * 3.12.6 判断酒店房态
     *
     * @param hId      酒店ID
     * @param htId     房型ID
     * @param joinDate 入住时间
     * @param outDate  离店时间
     * @param response 结果回调对象
     */
    public static void checkHouseStatus(String hId, String htId, String joinDate, String outDate, final JrhttpRes response) {
        // hId, htId and the two dates are copied in that order.
        CheckHouseStatusReq req = new CheckHouseStatusReq(hId, htId, joinDate, outDate);
        final String url = BasicConfig.checkHouseStatus;
        JsonService.getInstance().post(url, req, new SimpleJsonHandler() {
            @Override
            public void resHandler(JsonRes res) {

            }

            @Override
            public void onSuccess(String res) {
                LogUtil.printLogE("3.12.6 判断酒店房态", res);
                CheckHouseStatusRes resObj = Tools.json2Obj(res, CheckHouseStatusRes.class);
                if (resObj == null) {
                    response.responseResult(false, url, null);
                } else {
                    response.responseResult(true, url, resObj);
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                response.onJRHttpRequestFailure(t, errorNo, strMsg, CheckHouseStatusRes.class.getName());
            }
        });
    }

    /**
     * 3.12.7 生成Ping++预订单
     *
     * @param contactName 入住人名字
     * @param desc        备注
     * @param hId         酒店ID
     * @param houseCount  房间数量
     * @param hpTitle     房型价格名称
     * @param htId        房型ID
     * @param joinDate    入住时间
     * @param outDate     离店时间
     * @param phone       手机号码
     * @param price       价格
     * @param ticketId    门票ID
     * @param channel     支付渠道
     * @param response    结果回调对象
     */
    public static void createHostelPayOrder(String contactName, String desc, String hId, int houseCount, String hpTitle,
                                            String htId, String joinDate, String outDate, String phone, double price,
                                            String ticketId, String channel, final JrhttpRes response) {
        // channel comes last here but first in createPayOrder; the two build different requests
        // yet deliver the same CreatePayOrderRes.
        CreateHostelPayOrderReq req = new CreateHostelPayOrderReq(contactName, desc, hId, houseCount, hpTitle, htId,
                joinDate, outDate, phone, price, ticketId, channel);
        final String url = BasicConfig.createHostelPayOrder;
        JsonService.getInstance().post(url, req, new SimpleJsonHandler() {
            @Override
            public void resHandler(JsonRes res) {

            }

            @Override
            public void onSuccess(String res) {
                LogUtil.printLogE("3.12.7 生成Ping++预订单", res);
                // The shared CreatePayOrderAdapter parses the reply; any parsed reply is true.
                CreatePayOrderRes resObj = Tools.json2Obj(res, CreatePayOrderRes.class, new CreatePayOrderAdapter());
                if (resObj == null) {
                    response.responseResult(false, url, null);
                } else {
                    response.responseResult(true, url, resObj);
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                response.onJRHttpRequestFailure(t, errorNo, strMsg, CreatePayOrderRes.class.getName());
            }
        });
    }

    /**
     * 3.12.8 获取订单详情
     *
     * @param hoId     订单ID
     * @param response 结果回调对象
     */
    public static void getOrderDetail(String hoId, final JrhttpRes response) {
        // Uses its own path and GetOrderDetailGsonAdapter, separate from orderDetail.
        GetOrderDetailReq req = new GetOrderDetailReq(hoId);
        final String url = BasicConfig.getOrderDetail;
        JsonService.getInstance().post(url, req, new SimpleJsonHandler() {
            @Override
            public void resHandler(JsonRes res) {

            }

            @Override
            public void onSuccess(String res) {
                LogUtil.printLogE("3.12.8 获取订单详情", res);
                GetOrderDetailRes resObj = Tools.json2Obj(res, GetOrderDetailRes.class, new GetOrderDetailGsonAdapter());
                if (resObj == null) {
                    response.responseResult(false, url, null);
                } else {
                    response.responseResult(true, url, resObj);
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                response.onJRHttpRequestFailure(t, errorNo, strMsg, GetOrderDetailRes.class.getName());
            }
        });
    }

    /**
     * 3.6.12 获取附近的群组(最近的一个)
     */
    public static void getNearFirstGroup(final JrhttpRes response) {
        // No arguments; the reply comes back in GetNearFirstGroupRes.
        GetNearFirstGroupReq req = new GetNearFirstGroupReq();
        final String url = BasicConfig.getNearFirstGroup;
        JsonService.getInstance().post(url, req, new SimpleJsonHandler() {
            @Override
            public void resHandler(JsonRes res) {
            }

            @Override
            public void onSuccess(String res) {
                LogUtil.printLogE("3.6.12 获取附近的群组最近的一个(修改)", res);
                GetNearFirstGroupRes resObj = Tools.json2Obj(res, GetNearFirstGroupRes.class);
                if (resObj == null) {
                    response.responseResult(false, url, null);
                } else {
                    response.responseResult(true, url, resObj);
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                response.onJRHttpRequestFailure(t, errorNo, strMsg, GetNearFirstGroupRes.class.getName());
            }
        });
    }

    /**
     * 查看用户信息，成功时同步更新本地聊天资料
     */
    public static void show(final String userId, final JrhttpRes callBack) {
        // userId is set only when non-empty; otherwise the request keeps what ShowReq builds from
        // the application.
        ShowReq req = new ShowReq(MyApplication.getInstance());
        if (!TextUtils.isEmpty(userId))
            req.setId(userId);
        final String url = BasicConfig.show;
        JsonService.getInstance().post(url, req, new SimpleJsonHandler() {

            @Override
            public void resHandler(JsonRes jsonRes) {
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                if (callBack != null)
                    callBack.onJRHttpRequestFailure(t, errorNo, strMsg, ShowRes.class.getName());
                super.onFailure(t, errorNo, strMsg);
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                ShowRes res = Tools.json2Obj(result, ShowRes.class);
                if (res == null) {
                    if (callBack != null)
                        callBack.responseResult(false, url, null);
                } else {
                    // On status 2000 the user's id, avatar and nickname are cached as a PERSON
                    // entry before the callback; other statuses give false with null and leave the
                    // cache alone.
                    if (res.getStatusCode() == JRErrorCode.STATUS_2000.getValue()) {
                        ChatData data = new ChatData();
                        data.setType(ChatData.PERSON);
                        data.setUserId(res.getUser().getId());
                        data.setUrl(res.getUser().getAvatarHd());
                        data.setName(res.getUser().getNickName());
                        ChatDataUtil.getInstant().updateChatData(data);
                        if (callBack != null)
                            callBack.responseResult(true, url, res);
                    } else {
                        if (callBack != null)
                            callBack.responseResult(false, url, null);
                    }
                }
            }
        });
    }

    /**
     * 3.12.10 订单付款前效验
     */
    public static void checkOrder(String id, final JrhttpRes response) {
        // id is the only value passed in; any parsed reply counts as true.
        CheckOrderReq req = new CheckOrderReq(id);
        final String url = BasicConfig.checkOrder;
        JsonService.getInstance().post(url, req, new SimpleJsonHandler() {
            @Override
            public void resHandler(JsonRes res) {
            }

            @Override
            public void onSuccess(String res) {
                LogUtil.printLogE("3.12.10 订单付款前效验", res);
                CheckOrderRes resObj = Tools.json2Obj(res, CheckOrderRes.class);
                if (resObj == null) {
                    response.responseResult(false, url, null);
                } else {
                    response.responseResult(true, url, resObj);
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                response.onJRHttpRequestFailure(t, errorNo, strMsg, CheckOrderRes.class.getName());
            }
        });
    }

    /**
     * 提交Ping++支付状态
     */
    public static void orderHostelSynStatus(String id, int status, final JrhttpRes response) {
        // id and status are copied into the request; response may be null.
        OrderHostelSynStatusReq req = new OrderHostelSynStatusReq(id, status);
        final String url = BasicConfig.orderHostelSynStatus;
        JsonService.getInstance().post(url, req, new SimpleJsonHandler() {
            @Override
            public void resHandler(JsonRes res) {
            }

            @Override
            public void onSuccess(String res) {
                LogUtil.printLogE("3.12.8 提交Ping++支付状态", res);
                OrderHostelSynStatusRes resObj = Tools.json2Obj(res, OrderHostelSynStatusRes.class);
                // The null check wraps the whole if-else, so with no callback the parsed reply is
                // dropped.
                if (response != null)
                    if (resObj == null) {
                        response.responseResult(false, url, null);
                    } else {
                        response.responseResult(true, url, resObj);
                    }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                if (response != null)
                    response.onJRHttpRequestFailure(t, errorNo, strMsg, OrderHostelSynStatusRes.class.getName());
            }
        });
    }

    /**
     * 3.11.5 获取我的订单列表
     */
    public static void getMyOrderList(int status, final JrhttpRes response) {
        // Uses GetMyOrderListGsonAdapter; unlike myOrder, transport failures here arrive through
        // onJRHttpRequestFailure.
        GetMyOrderListReq req = new GetMyOrderListReq(status);
        final String url = BasicConfig.getMyOrderList;
        JsonService.getInstance().post(url, req, new SimpleJsonHandler() {
            @Override
            public void resHandler(JsonRes res) {
            }

            @Override
            public void onSuccess(String res) {
                LogUtil.printLogE("3.11.5 我的订单", res);
                GetMyOrderListRes resObj = Tools.json2Obj(res, GetMyOrderListRes.class, new GetMyOrderListGsonAdapter());
                if (resObj == null) {
                    response.responseResult(false, url, null);
                } else {
                    response.responseResult(true, url, resObj);
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                response.onJRHttpRequestFailure(t, errorNo, strMsg, GetMyOrderListRes.class.getName());
            }
        });
    }

    /**
     * 3.12.11 评价酒店
     */
    public static void evaluateHotel(String heContent, String heImgs, int heScore, String hId, String hoId, String htId, final JrhttpRes response) {
        // heScore is not range-checked here.
        EvaluateHotelReq req = new EvaluateHotelReq(heContent, heImgs, heScore, hId, hoId, htId);
        final String url = BasicConfig.evaluateHotel;
        JsonService.getInstance().post(url, req, new SimpleJsonHandler() {
            @Override
            public void resHandler(JsonRes res) {
            }

            @Override
            public void onSuccess(String res) {
                LogUtil.printLogE(" 3.12.11 评价酒店", res);
                EvaluateHotelRes resObj = Tools.json2Obj(res, EvaluateHotelRes.class);
                if (resObj == null) {
                    response.responseResult(false, url, null);
                } else {
                    response.responseResult(true, url, resObj);
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                response.onJRHttpRequestFailure(t, errorNo, strMsg, EvaluateHotelRes.class.getName());
            }
        });
    }



    /**
     * 忘记密码 验证验证码
     *
     * @param uPwd
     * @param response
     */
    public static void valForgetPwd(String uPwd, String randCode,
                                    final JrhttpRes response) {
        // uPwd and randCode go into the request in that order.
        ValForgetPwdReq req = new ValForgetPwdReq(uPwd, randCode);
        final String url = BasicConfig.valForgetPwd;
        JsonService.getInstance().post(url, req,
                new SimpleJsonHandler() {
                    @Override
                    public void onSuccess(String s) {
                        LogUtil.printLogE("验证验证码", s);
                        ValForgetPwdRes res = Tools.json2Obj(s, ValForgetPwdRes.class);
                        if (res == null)
                            response.responseResult(false, url, null);
                        else
                            response.responseResult(true, url, res);
                    }

                    @Override
                    public void resHandler(JsonRes jsonRes) {

                    }

                    @Override
                    public void onFailure(Throwable throwable, int i, String s) {
                        response.onJRHttpRequestFailure(throwable, i, s, ValForgetPwdRes.class.getName());
                    }
                });

    }

    /**
     * 忘记密码 获取验证码接口,忘记密码
     *
     * @param uPwd
     * @param response
     */
    public static void forgetPwd(String uPwd,
                                 final JrhttpRes response) {
        // uPwd is the only value passed in.
        ForgetPwdReq req = new ForgetPwdReq(uPwd);
        final String url = BasicConfig.forgetPwd;
        JsonService.getInstance().post(url, req,
                new SimpleJsonHandler() {
                    @Override
                    public void onSuccess(String s) {
                        LogUtil.printLogE("获取验证码", s);
                        ForgetPwdRes res = Tools.json2Obj(s, ForgetPwdRes.class);
                        if (res == null)
                            response.responseResult(false, url, null);
                        else
                            response.responseResult(true, url, res);
                    }

                    @Override
                    public void resHandler(JsonRes jsonRes) {

                    }

                    @Override
                    public void onFailure(Throwable throwable, int i, String s) {
                        response.onJRHttpRequestFailure(throwable, i, s, ForgetPwdRes.class.getName());
                    }
                });

    }

    /**
     * 3.3.31 用户修改密码
     *
     * @param userId
     * @param oldPwd
     * @param newPwd
     * @param response
     */
    public static void modifPwd(String userId, String oldPwd, String newPwd,
                                final JrhttpRes response) {
        // userId, oldPwd and newPwd go into the request; the reply is logged, the arguments are
        // not.
        ModifPwdReq req = new ModifPwdReq(userId, oldPwd, newPwd);
        final String url = BasicConfig.modifPwd;
        JsonService.getInstance().post(url, req,
                new SimpleJsonHandler() {
                    @Override
                    public void onSuccess(String s) {
                        LogUtil.printLogE(" 3.3.31用户修改密码", s);
                        ModifPwdRes res = Tools.json2Obj(s, ModifPwdRes.class);
                        if (res == null)
                            response.responseResult(false, url, null);
                        else
                            response.responseResult(true, url, res);
                    }

                    @Override
                    public void resHandler(JsonRes jsonRes) {

                    }

                    @Override
                    public void onFailure(Throwable throwable, int i, String s) {
                        response.onJRHttpRequestFailure(throwable, i, s, ModifPwdRes.class.getName());
                    }
                });

    }

    /**
     * 加好友同意 拒绝
     *
     * @param id
     * @param status
     * @param response
     */
    public static void agreeFr(String id, int status,
                               final JrhttpRes response) {
        // status chooses agreeing or refusing the request named by id.
        AgreeFrReq req = new AgreeFrReq(id, status);
        final String url = BasicConfig.agreeFr;
        JsonService.getInstance().post(url, req,
                new SimpleJsonHandler() {
                    @Override
                    public void onSuccess(String s) {
                        LogUtil.printLogE(" agreeFr", s);
                        AgreeFrRes res = Tools.json2Obj(s, AgreeFrRes.class);
                        if (res == null)
                            response.responseResult(false, url, null);
                        else
                            response.responseResult(true, url, res);
                    }

                    @Override
                    public void resHandler(JsonRes jsonRes) {

                    }

                    @Override
                    public void onFailure(Throwable throwable, int i, String s) {
                        response.onJRHttpRequestFailure(throwable, i, s, AgreeFrRes.class.getName());
                    }
                });
    }

    /**
     * 评论修改
     *
     * @param commentId
     * @param commentType
     * @param content
     * @param commentVoiceURL
     * @param response
     */
    public static void updateComment(String commentId,
                                     int commentType, String content, String commentVoiceURL,
                                     final JrhttpRes response) {
        // commentId, commentType, content and commentVoiceURL are copied in that order.
        UpdateCommentReq req = new UpdateCommentReq(commentId, commentType,
                content, commentVoiceURL);
        final String url = BasicConfig.updateComment;
        JsonService.getInstance().post(url, req,
                new SimpleJsonHandler() {
                    @Override
                    public void onSuccess(String s) {
                        LogUtil.printLogE(" updateComment", s);
                        UpdateCommentRes res = Tools.json2Obj(s, UpdateCommentRes.class);
                        if (res == null)
                            response.responseResult(false, url, null);
                        else
                            response.responseResult(true, url, res);
                    }

                    @Override
                    public void resHandler(JsonRes jsonRes) {

                    }

                    @Override
                    public void onFailure(Throwable throwable, int i, String s) {
                        response.onJRHttpRequestFailure(throwable, i, s, UpdateCommentRes.class.getName());
                    }
                });

    }

    /**
     * 个人回复列表
     *
     * @param pageIndex
     * @param response
     */
    public static void personRePostList(int pageIndex,
                                        final JrhttpRes response) {
        // Unlike most methods above, the reply is not logged.
        PersonRePostListReq req = new PersonRePostListReq(pageIndex);
        final String url = BasicConfig.personRePostList;
        JsonService.getInstance().post(url, req,
                new SimpleJsonHandler() {
                    @Override
                    public void onSuccess(String s) {
                        PersonRePostListRes res = Tools.json2Obj(s, PersonRePostListRes.class);
                        if (res == null)
                            response.responseResult(false, url, null);
                        else
                            response.responseResult(true, url, res);
                    }

                    @Override
                    public void resHandler(JsonRes jsonRes) {

                    }

                    @Override
                    public void onFailure(Throwable throwable, int i, String s) {
                        response.onJRHttpRequestFailure(throwable, i, s, PersonRePostListRes.class.getName());
                    }
                });

    }

    /**
     * 搜索好友
     *
     * @param frAccount
     * @param response
     */
    public static void searchFr(String frAccount,
                                final JrhttpRes response) {
        // frAccount is the only value passed in.
        SearchFrReq req = new SearchFrReq(frAccount);
        final String url = BasicConfig.searchFr;
        JsonService.getInstance().post(url, req,
                new SimpleJsonHandler() {
                    @Override
                    public void onSuccess(String s) {
                        SearchFrRes res = Tools.json2Obj(s, SearchFrRes.class);
                        if (res == null)
                            response.responseResult(false, url, null);
                        else
                            response.responseResult(true, url, res);
                    }

                    @Override
                    public void resHandler(JsonRes jsonRes) {

                    }

                    @Override
                    public void onFailure(Throwable throwable, int i, String s) {
                        response.onJRHttpRequestFailure(throwable, i, s, SearchFrRes.class.getName());
                    }
                });

    }

    /**
     * 加好友
     *
     * @param frId
     * @param fromWay
     * @param response
     */
    public static void addFr(String frId, String fromWay,
                             final JrhttpRes response) {
        // frId and fromWay are copied into AddFrReq.
        AddFrReq req = new AddFrReq(frId, fromWay);
        final String url = BasicConfig.addFr;
        JsonService.getInstance().post(url, req,
                new SimpleJsonHandler() {
                    @Override
                    public void onSuccess(String s) {
                        AddFrRes res = Tools.json2Obj(s, AddFrRes.class);
                        if (res == null)
                            response.responseResult(false, url, null);
                        else
                            response.responseResult(true, url, res);
                    }

                    @Override
                    public void resHandler(JsonRes jsonRes) {

                    }

                    @Override
                    public void onFailure(Throwable throwable, int i, String s) {
                        response.onJRHttpRequestFailure(throwable, i, s, AddFrRes.class.getName());
                    }
                });

    }

    /**
     * 获取验证码接口，绑定手机 发送验证码
     *
     * @param account
     * @param randCode
     */
    public static void sendValMsgForReg(String account, String randCode,
                                        final JrhttpRes response) {
        // account and randCode are copied in that order.
        SendValMsgForRegReq req = new SendValMsgForRegReq(account, randCode);
        final String url = BasicConfig.sendValMsgForReg;
        JsonService.getInstance().post(url, req,
                new SimpleJsonHandler() {
                    @Override
                    public void onSuccess(String s) {
                        SendValMsgForRegRes res = Tools.json2Obj(s, SendValMsgForRegRes.class);
                        if (res == null)
                            response.responseResult(false, url, null);
                        else
                            response.responseResult(true, url, res);
                    }

                    @Override
                    public void resHandler(JsonRes jsonRes) {

                    }

                    @Override
                    public void onFailure(Throwable throwable, int i, String s) {
                        response.onJRHttpRequestFailure(throwable, i, s, SendValMsgForRegRes.class.getName());
                    }
                });

    }

    /**
     * 绑定手机接口
     *
     * @param userPwd
     * @param uAccount
     * @param valCode
     */
    public static void bindPhone(String userPwd, String uAccount,
                                 String valCode, final JrhttpRes response) {
        // userPwd, uAccount and valCode are copied in that order.
        BindPhoneReq req = new BindPhoneReq(userPwd, uAccount, valCode);
        final String url = BasicConfig.bindPhone;
        JsonService.getInstance().post(url, req,
                new SimpleJsonHandler() {
                    @Override
                    public void onSuccess(String s) {
                        BindPhoneRes res = Tools.json2Obj(s, BindPhoneRes.class);
                        if (res == null)
                            response.responseResult(false, url, null);
                        else
                            response.responseResult(true, url, res);
                    }

                    @Override
                    public void resHandler(JsonRes jsonRes) {
                    }

                    @Override
                    public void onFailure(Throwable throwable, int i, String s) {
                        response.onJRHttpRequestFailure(throwable, i, s, BindPhoneRes.class.getName());
                    }
                });
    }

    /**
     * 更新用户资料
     *
     * @param nickName
     * @param userMotto
     * @param userSex
     * @param userBirthday
     * @param occupation
     * @param maritalStatus
     * @param height
     * @param weight
     * @param country
     * @param province
     * @param city
     * @param response
     */
    public static void updateUserInfo(String nickName, String userMotto,
                                      String userSex, String userBirthday, String occupation,
                                      String maritalStatus, String height, String weight,
                                      String country, String province, String city,
                                      final JrhttpRes response) {
        // Eleven Strings are copied positionally into UpdateUserInfoReq, so a swap between two of
        // them compiles but sends wrong values.
        UpdateUserInfoReq req = new UpdateUserInfoReq(nickName, userMotto,
                userSex, userBirthday, occupation, maritalStatus, height, weight,
                country, province, city);
        final String url = BasicConfig.updateUserInfo;
        JsonService.getInstance().post(url, req,
                new SimpleJsonHandler() {
                    @Override
                    public void onSuccess(String s) {
                        UpdateUserInfoRes res = Tools.json2Obj(s, UpdateUserInfoRes.class);
                        if (res == null)
                            response.responseResult(false, url, null);
                        else
                            response.responseResult(true, url, res);
                    }

                    @Override
                    public void resHandler(JsonRes jsonRes) {

                    }

                    @Override
                    public void onFailure(Throwable throwable, int i, String s) {
                        response.onJRHttpRequestFailure(throwable, i, s, UpdateUserInfoRes.class.getName());
                    }
                });

    }

    /**
     * 获取酒店所有评论
     *
     * @param hId
     * @param page
     * @param response
     */
    public static void getHotelEvaluate(String hId, int page,
                                        final JrhttpRes response) {
        // hId and page select one page of reviews.
        GetHotelEvaluateReq req = new GetHotelEvaluateReq(hId, page);
        final String url = BasicConfig.getHotelEvaluate;
        JsonService.getInstance().post(url, req,
                new SimpleJsonHandler() {
                    @Override
                    public void onSuccess(String s) {
                        GetHotelEvaluateRes res = Tools.json2Obj(s, GetHotelEvaluateRes.class);
                        if (res == null)
                            response.responseResult(false, url, null);
                        else
                            response.responseResult(true, url, res);
                    }

                    @Override
                    public void resHandler(JsonRes jsonRes) {

                    }

                    @Override
                    public void onFailure(Throwable throwable, int i, String s) {
                        response.onJRHttpRequestFailure(throwable, i, s, GetHotelEvaluateRes.class.getName());
                    }
                });
    }

    /**
     * 获取列表
     *
     * @param pageindex
     * @param dbMoodId
     * @param response
     */
    public static void getPostList(int pageindex, String dbMoodId,
                                   final JrhttpRes response) {
        // pageindex and dbMoodId are copied in that order.
        GetPostListReq req = new GetPostListReq(pageindex, dbMoodId);
        final String url = BasicConfig.getPostList;
        JsonService.getInstance().post(url, req,
                new SimpleJsonHandler() {
                    @Override
                    public void onSuccess(String s) {
                        GetPostListRes res = Tools.json2Obj(s, GetPostListRes.class);
                        if (res == null)
                            response.responseResult(false, url, null);
                        else
                            response.responseResult(true, url, res);
                    }

                    @Override
                    public void resHandler(JsonRes jsonRes) {

                    }

                    @Override
                    public void onFailure(Throwable throwable, int i, String s) {
                        response.onJRHttpRequestFailure(throwable, i, s, GetPostListRes.class.getName());
                    }
                });
    }

    /**
     * 获取帖子详情
     *
     * @param dbPostId
     * @param response
     */
    public static void postInfo(String dbPostId,
                                final JrhttpRes response) {
        // dbPostId is the only value passed in.
        PostInfoReq req = new PostInfoReq(dbPostId);
        final String url = BasicConfig.postInfo;
        JsonService.getInstance().post(url, req,
                new SimpleJsonHandler() {
                    @Override
                    public void onSuccess(String s) {
                        PostInfoRes res = Tools.json2Obj(s, PostInfoRes.class);
                        if (res == null)
                            response.responseResult(false, url, null);
                        else
                            response.responseResult(true, url, res);
                    }

                    @Override
                    public void resHandler(JsonRes jsonRes) {

                    }

                    @Override
                    public void onFailure(Throwable throwable, int i, String s) {
                        response.onJRHttpRequestFailure(throwable, i, s, PostInfoRes.class.getName());
                    }
                });
    }

    /**
     * 获取最近房态
     *
     * @param hId
     * @param bId
     * @param response
     */
    public static void getLatelyHouseStatus(String hId, String bId,
                                            final JrhttpRes response) {
        // hId and bId are copied in that order.
        GetLatelyHouseStatusReq req = new GetLatelyHouseStatusReq(hId, bId);
        final String url = BasicConfig.getLatelyHouseStatus;
        JsonService.getInstance().post(url, req,
                new SimpleJsonHandler() {
                    @Override
                    public void onSuccess(String s) {
                        GetLatelyHouseStatusRes res = Tools.json2Obj(s, GetLatelyHouseStatusRes.class);
                        if (res == null)
                            response.responseResult(false, url, null);
                        else
                            response.responseResult(true, url, res);
                    }

                    @Override
                    public void resHandler(JsonRes jsonRes) {

                    }

                    @Override
                    public void onFailure(Throwable throwable, int i, String s) {
                        response.onJRHttpRequestFailure(throwable, i, s, GetLatelyHouseStatusRes.class.getName());
                    }
                });

    }

    /**
     * 确认 confBan 请求
     *
     * @param bId
     * @param response
     */
    public static void confBan(String bId,
                               final JrhttpRes response) {
        // bId is the only value passed in.
        ConfBanReq req = new ConfBanReq(bId);
        final String url = BasicConfig.confBan;
        JsonService.getInstance().post(url, req,
                new SimpleJsonHandler() {
                    @Override
                    public void onSuccess(String s) {
                        ConfBanRes res = Tools.json2Obj(s, ConfBanRes.class);
                        if (res == null)
                            response.responseResult(false, url, null);
                        else
                            response.responseResult(true, url, res);
                    }

                    @Override
                    public void resHandler(JsonRes jsonRes) {

                    }

                    @Override
                    public void onFailure(Throwable throwable, int i, String s) {
                        response.onJRHttpRequestFailure(throwable, i, s, ConfBanRes.class.getName());
                    }
                });
    }

    /**
     * 获取群组成员，并在后台线程中把成员信息写入本地聊天数据
     *
     * @param groupId
     * @param response
     */
    public static void groupMember(String groupId,
                                   final JrhttpRes response) {
        // groupId is the only value passed in.
        GroupMemberReq req = new GroupMemberReq(groupId);
        final String url = BasicConfig.groupMember;
        JsonService.getInstance().post(url, req,
                new SimpleJsonHandler() {
                    @Override
                    public void onSuccess(String s) {
                        final GroupMemberRes res = Tools.json2Obj(s, GroupMemberRes.class);
                        if (res == null)
                            response.responseResult(false, url, null);
                        else {
                            // Members are cached only for status 2000 and a non-empty list.
                            if (res.getStatusCode() == JRErrorCode.STATUS_2000.getValue()) {
                                final List<GroupMember> groupMembers = res.getGroupMembers();
                                if (groupMembers != null && !groupMembers.isEmpty()) {
                                    // The writes run on a new thread so the callback is not held
                                    // up; the callback below may run before any member is cached,
                                    // so a listener must not expect ChatDataUtil to be updated
                                    // yet.
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            for (GroupMember g : groupMembers) {
                                                ChatData data = new ChatData();
                                                data.setType(ChatData.PERSON);
                                                data.setUserId(g.getUserId());
                                                data.setUrl(g.getUserAvaURL());
                                                data.setName(g.getNickName());
                                                ChatDataUtil.getInstant().updateChatData(data);
                                            }
                                        }
                                    }).start();
                                }

                            }
                            // Reached for any parsed reply, so a non-2000 status is still reported
                            // as true.
                            response.responseResult(true, url, res);
                        }
                    }

                    @Override
                    public void resHandler(JsonRes jsonRes) {

                    }

                    @Override
                    public void onFailure(Throwable throwable, int i, String s) {
                        response.onJRHttpRequestFailure(throwable, i, s, GroupMemberRes.class.getName());
                    }
                });
    }
}
