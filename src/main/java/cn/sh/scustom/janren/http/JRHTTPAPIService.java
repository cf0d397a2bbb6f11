package cn.sh.scustom.janren.http;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.mirilix.alisa.http.handler.JsonRes;
import cn.mirilix.alisa.http.handler.SimpleJsonHandler;
import cn.mirilix.alisa.http.jsonservice.JsonService;
import cn.mirilix.jr.gsonadapter.MyOrderGsonAdapter;
import cn.mirilix.jr.model.ActCommentListReq;
import cn.mirilix.jr.model.ActCommentListRes;
import cn.mirilix.jr.model.ActDetailReq;
import cn.mirilix.jr.model.ActDetailRes;
import cn.mirilix.jr.model.ApplyActReq;
import cn.mirilix.jr.model.ApplyActRes;
import cn.mirilix.jr.model.BindGTReq;
import cn.mirilix.jr.model.CancelOrderReq;
import cn.mirilix.jr.model.CancelOrderRes;
import cn.mirilix.jr.model.ClassifyGoodsReq;
import cn.mirilix.jr.model.ClassifyGoodsRes;
import cn.mirilix.jr.model.CollectErrorInfoReq;
import cn.mirilix.jr.model.CollectShareInfoReq;
import cn.mirilix.jr.model.CommentActReq;
import cn.mirilix.jr.model.CommentActRes;
import cn.mirilix.jr.model.ContainConsumeReq;
import cn.mirilix.jr.model.ContainConsumeRes;
import cn.mirilix.jr.model.DyBrowseReq;
import cn.mirilix.jr.model.GoodsSearchReq;
import cn.mirilix.jr.model.GoodsSearchRes;
import cn.mirilix.jr.model.IsGroupMemberReq;
import cn.mirilix.jr.model.IsGroupMemberRes;
import cn.mirilix.jr.model.JoinedGroupsReq;
import cn.mirilix.jr.model.JoinedGroupsRes;
import cn.mirilix.jr.model.MyOrderReq;
import cn.mirilix.jr.model.MyOrderRes;
import cn.mirilix.jr.model.PublishStraReq;
import cn.mirilix.jr.model.PublishStraRes;
import cn.mirilix.jr.model.RecoSearchReq;
import cn.mirilix.jr.model.RecoSearchRes;
import cn.mirilix.jr.model.RefundReq;
import cn.mirilix.jr.model.RefundRes;
import cn.mirilix.jr.model.StraBrowseReq;
import cn.mirilix.jr.model.StraListReq;
import cn.mirilix.jr.model.StraListRes;
import cn.mirilix.jr.model.ThemeBrowseReq;
import cn.mirilix.jr.model.ThemeDetailReq;
import cn.mirilix.jr.model.ThemeDetailRes;
import cn.mirilix.jr.model.ThemeListReq;
import cn.mirilix.jr.model.ThemeListRes;
import cn.mirilix.jr.model.TopicHTMLCodeReq;
import cn.mirilix.jr.model.TopicHTMLCodeRes;
import cn.mirilix.jr.model.UserGoodsReq;
import cn.mirilix.jr.model.UserGoodsRes;
import cn.mirilix.jr.url.BasicConfig;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.tools.JRErrorCode;
import cn.sh.scustom.janren.tools.LogUtil;
import cn.sh.scustom.janren.tools.Tools;

// Static methods that send requests through the JSON service and hand parsed results or
// failures to a response callback.
public class JRHTTPAPIService{
    /**
     * 商家列表
     *
     * @param response
     * @param req
     */
    public static void userGoods(final JRHTTPResponse response, UserGoodsReq req) {
        JsonService.getInstance().post(BasicConfig.userGoods, req, new SimpleJsonHandler() {
            @Override
            public void resHandler(JsonRes jsonRes) {
            }

            @Override
            public void onSuccess(String stringRes) {
                UserGoodsRes userGoodsRes = Tools.json2Obj(stringRes, UserGoodsRes.class);
                // The response class name is passed as a tag so one JRHTTPResponse can tell which
                // request answered. The parsed object is handed on without a null check, so
                // whatever json2Obj returns reaches the caller.
                response.onJRHttpRequestSuccess(userGoodsRes, UserGoodsRes.class.getName());
            }

            @Override
            public void onFailure(Throwable error, int statusCode, String content) {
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
        JsonService.getInstance().post(BasicConfig.cancelOrder, req, new SimpleJsonHandler() {
            @Override
            public void resHandler(JsonRes jsonRes) {
            }

            @Override
            public void onSuccess(String stringRes) {
                CancelOrderRes cancelOrderRes = Tools.json2Obj(stringRes, CancelOrderRes.class);
                // The cancel result is tagged with CancelOrderRes's class name; a null parse
                // result is passed through unchanged.
                response.onJRHttpRequestSuccess(cancelOrderRes, CancelOrderRes.class.getName());
            }

            @Override
            public void onFailure(Throwable error, int statusCode, String content) {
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
        JsonService.getInstance().post(BasicConfig.containConsume, req, new SimpleJsonHandler() {
            @Override
            public void resHandler(JsonRes jsonRes) {
            }

            @Override
            public void onSuccess(String stringRes) {
                ContainConsumeRes containConsumeRes = Tools.json2Obj(stringRes, ContainConsumeRes.class);
                // The result is tagged with ContainConsumeRes's class name and is not checked for
                // null or status code.
                response.onJRHttpRequestSuccess(containConsumeRes, ContainConsumeRes.class.getName());
            }

            @Override
            public void onFailure(Throwable error, int statusCode, String content) {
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
        JsonService.getInstance().post(BasicConfig.refund, req, new SimpleJsonHandler() {
            @Override
            public void resHandler(JsonRes jsonRes) {
            }

            @Override
            public void onSuccess(String stringRes) {
                RefundRes refundRes = Tools.json2Obj(stringRes, RefundRes.class);
                // The refund result is handed on with RefundRes's class name as its tag and no
                // status check.
                response.onJRHttpRequestSuccess(refundRes, RefundRes.class.getName());
            }

            @Override
            public void onFailure(Throwable error, int statusCode, String content) {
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
        // The request is built here from the page index and status alone, so callers pass plain
        // values rather than a prepared MyOrderReq.
        MyOrderReq req = new MyOrderReq(pageIndex, status);
        JsonService.getInstance().post(BasicConfig.myOrder, req,
                new SimpleJsonHandler() {
                    @Override
                    public void resHandler(JsonRes jsonRes) {
                    }

                    @Override
                    public void onSuccess(String stringRes) {
                        LogUtil.printLogE("3.9.20 我的订单", stringRes);
                        // Order replies are parsed through MyOrderGsonAdapter rather than the
                        // plain json2Obj overload. Success here means only that parsing produced
                        // an object; the status code is left to the caller.
                        MyOrderRes res = Tools.json2Obj(stringRes, MyOrderRes.class, new MyOrderGsonAdapter());
                        if (res == null)
                            response.responseResult(false, BasicConfig.myOrder, null);
                        else
                            response.responseResult(true, BasicConfig.myOrder, res);
                    }

                    @Override
                    public void onFailure(Throwable error, int statusCode, String content) {
                        // Failures are folded into responseResult(false, ...) instead of
                        // onJRHttpRequestFailure, so callers of myOrder handle both outcomes in
                        // one callback.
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
        JsonService.getInstance().post(BasicConfig.classifyGoods, req, new SimpleJsonHandler() {
            @Override
            public void resHandler(JsonRes jsonRes) {
            }

            @Override
            public void onSuccess(String stringRes) {
                ClassifyGoodsRes classifyGoodsRes = Tools.json2Obj(stringRes, ClassifyGoodsRes.class);
                // The parsed category list goes to the caller tagged with ClassifyGoodsRes's class
                // name.
                response.onJRHttpRequestSuccess(classifyGoodsRes, ClassifyGoodsRes.class.getName());
            }

            @Override
            public void onFailure(Throwable error, int statusCode, String content) {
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
        JsonService.getInstance().post(BasicConfig.goodsSearch, req, new SimpleJsonHandler() {
            @Override
            public void resHandler(JsonRes jsonRes) {
            }

            @Override
            public void onSuccess(String stringRes) {
                GoodsSearchRes goodsSearchRes = Tools.json2Obj(stringRes, GoodsSearchRes.class);
                // Search results are tagged with GoodsSearchRes's class name; parsing failures
                // reach the caller as whatever json2Obj returns.
                response.onJRHttpRequestSuccess(goodsSearchRes, GoodsSearchRes.class.getName());
            }

            @Override
            public void onFailure(Throwable error, int statusCode, String content) {
            }
        });
    }

    /**
     * 获取推荐搜索
     *
     * @param response
     */
    public static void recoSearch(MyApplication application, final JRHTTPResponse response) {
        // The request is built from the application object, so callers only pass the application
        // and the callback.
        RecoSearchReq req = new RecoSearchReq(application);
        JsonService.getInstance().post(BasicConfig.recoSearch, req, new SimpleJsonHandler() {
            @Override
            public void resHandler(JsonRes jsonRes) {
            }

            @Override
            public void onSuccess(String stringRes) {
                RecoSearchRes recoSearchRes = Tools.json2Obj(stringRes, RecoSearchRes.class);
                // The result is tagged with RecoSearchRes's class name for the shared response
                // callback.
                response.onJRHttpRequestSuccess(recoSearchRes, RecoSearchRes.class.getName());
            }

            @Override
            public void onFailure(Throwable error, int statusCode, String content) {
            }
        });
    }

    /**
     * 获取专题HTML代码
     *
     * @param response
     */
    public static void topicHTMLCode(final JRHTTPResponse response, TopicHTMLCodeReq req) {
        JsonService.getInstance().post(BasicConfig.topicHTMLCode, req, new SimpleJsonHandler() {
            @Override
            public void resHandler(JsonRes jsonRes) {
            }

            @Override
            public void onSuccess(String stringRes) {
                TopicHTMLCodeRes topicHTMLCodeRes = Tools.json2Obj(stringRes, TopicHTMLCodeRes.class);
                // The HTML code reply is tagged with TopicHTMLCodeRes's class name.
                response.onJRHttpRequestSuccess(topicHTMLCodeRes, TopicHTMLCodeRes.class.getName());
            }

            @Override
            public void onFailure(Throwable error, int statusCode, String content) {
            }
        });
    }

    /**
     * 获取活动详情
     *
     * @param response
     */
    public static void actDetail(final JRHTTPResponse response, ActDetailReq req) {
        JsonService.getInstance().post(BasicConfig.actDetail, req, new SimpleJsonHandler() {
            @Override
            public void resHandler(JsonRes jsonRes) {
            }

            @Override
            public void onSuccess(String stringRes) {
                ActDetailRes actDetailRes = Tools.json2Obj(stringRes, ActDetailRes.class);
                // Activity detail is tagged with ActDetailRes's class name and is not checked for
                // status.
                response.onJRHttpRequestSuccess(actDetailRes, ActDetailRes.class.getName());
            }

            @Override
            public void onFailure(Throwable error, int statusCode, String content) {
            }
        });
    }

    /**
     * 收集分享信息
     */
    public static void collectShareInfo(int shareType, int shareResult, String shareURL, String shareTitle, String shareDesc) {
        // Share statistics are sent fire-and-forget: no callback is taken, and success or failure
        // is never reported to the caller.
        CollectShareInfoReq req = new CollectShareInfoReq(shareType, shareResult, shareURL, shareTitle, shareDesc);
        JsonService.getInstance().post(BasicConfig.collectShareInfo, req, new SimpleJsonHandler() {
            @Override
            public void resHandler(JsonRes jsonRes) {
            }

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
        JsonService.getInstance().post(BasicConfig.publishStra, req, new SimpleJsonHandler() {
            @Override
            public void resHandler(JsonRes jsonRes) {
            }

            @Override
            public void onSuccess(String stringRes) {
                PublishStraRes publishStraRes = Tools.json2Obj(stringRes, PublishStraRes.class);
                // The publish result is tagged with PublishStraRes's class name; the caller must
                // inspect it to learn whether publishing succeeded.
                response.onJRHttpRequestSuccess(publishStraRes, PublishStraRes.class.getName());
            }

            @Override
            public void onFailure(Throwable error, int statusCode, String content) {
            }
        });
    }

    /**
     * 获取已加入群列表
     *
     * @param response
     */
    public static void joinedGroups(final JRHTTPResponse response, JoinedGroupsReq req) {
        JsonService.getInstance().post(BasicConfig.joinedGroups, req, new SimpleJsonHandler() {
            @Override
            public void resHandler(JsonRes jsonRes) {
            }

            @Override
            public void onSuccess(String stringRes) {
                JoinedGroupsRes joinedGroupsRes = Tools.json2Obj(stringRes, JoinedGroupsRes.class);
                // The group list is tagged with JoinedGroupsRes's class name.
                response.onJRHttpRequestSuccess(joinedGroupsRes, JoinedGroupsRes.class.getName());
            }

            @Override
            public void onFailure(Throwable error, int statusCode, String content) {
            }
        });
    }

    /**
     * 达人点击量
     */
    public static void dyBrowse(String dyId) {
        // Click count report for dyId; the request is built from the application instance and
        // nothing is reported back.
        DyBrowseReq req = new DyBrowseReq(MyApplication.getInstance(), dyId);
        JsonService.getInstance().post(BasicConfig.dyBrowse, req, new SimpleJsonHandler() {
            @Override
            public void resHandler(JsonRes jsonRes) {
            }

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
        // The request carries the application and the error text. The Context is kept only so the
        // success handler can reach SharedPreferences.
        CollectErrorInfoReq req = new CollectErrorInfoReq(application, errorInfo);
        JsonService.getInstance().post(BasicConfig.collectErrorInfo, req, new SimpleJsonHandler() {
            @Override
            public void resHandler(JsonRes jsonRes) {

            }

            @Override
            public void onSuccess(String stringRes) {
                LogUtil.printLogE("=====errorInfo","=====errorInfo sssss");
                // Clearing happens only after the server accepted the upload, so a failed upload
                // leaves the saved error text in place for a later attempt.
                SharedPreferences preferences = c.getSharedPreferences("errorSP",Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                // The key is overwritten with an empty string rather than removed, so a later read
                // gets an empty value instead of the reader's default. apply() writes to disk
                // asynchronously and does not report whether the write succeeded.
                editor.putString("errorValue","");
                editor.apply();
            }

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
        // No request is sent unless the user is logged in and has a non-empty ID, and the caller
        // is not told when the bind is skipped. The CID itself is not checked, so an empty or null
        // CID is passed through to BindGTReq.
        if (MyApplication.getInstance().isLogin() && !TextUtils.isEmpty(MyApplication.getInstance().getUser_2().getId())) {
            BindGTReq req = new BindGTReq(CID, MyApplication.getInstance().getUser_2().getId());
            JsonService.getInstance().post(BasicConfig.gtBind, req, new SimpleJsonHandler() {
                @Override
                public void resHandler(JsonRes jsonRes) {
                }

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
        // The URL is captured once as a final local so the request and every responseResult call
        // use the same string. Callers can match the result against the BasicConfig constant they
        // expect.
        final String url = BasicConfig.straList;
        JsonService.getInstance().post(url, req, new SimpleJsonHandler() {
            @Override
            public void resHandler(JsonRes jsonRes) {
            }

            @Override
            public void onSuccess(String stringRes) {
                LogUtil.printLogE(" 3.7.13 获取目的地攻略列表", stringRes);
                StraListRes res = Tools.json2Obj(stringRes, StraListRes.class);
                // Success requires both a parsed object and status 2000. Any other case reports
                // false with null, so the caller never sees the server's status code for this
                // request.
                if (res != null && res.getStatusCode() == JRErrorCode.STATUS_2000.getValue())
                    response.responseResult(true, url, res);
                else
                    response.responseResult(false, url, null);
                super.onSuccess(stringRes);
            }

            @Override
            public void onFailure(Throwable e, int statusCode, String content) {
                // Transport failures go to onJRHttpRequestFailure, tagged with the response class
                // name, rather than to responseResult. Callers therefore need both callbacks to
                // see every outcome.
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
                // Unlike getStraList, the false branch still passes the parsed object (null only
                // if parsing failed), so the caller can read a non-2000 status code from it.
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
                // The failure is tagged with ThemeDetailRes's class name so a shared callback can
                // tell which request failed.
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
        final String url = BasicConfig.straBrowse;
        // Click report for a strategy; the reply is only logged, and nothing reaches the caller.
        StraBrowseReq req = new StraBrowseReq(MyApplication.getInstance(), straId);
        JsonService.getInstance().post(url, req, new SimpleJsonHandler() {
            @Override
            public void resHandler(JsonRes jsonRes) {
            }

            @Override
            public void onSuccess(String stringRes) {
                LogUtil.printLogE(" 3.7.20 攻略点击(新增)", stringRes);
                super.onSuccess(stringRes);
            }

            @Override
            public void onFailure(Throwable e, int statusCode, String content) {
                // The int status code is turned into a string only so it can be passed to the log
                // call.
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
        final String url = BasicConfig.themeList;
        // The request is built from the page index and destination ID; both are final only because
        // the anonymous handler captures the surrounding scope.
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
                // As in themeDetail, a non-2000 reply is reported as false together with the
                // parsed object, not null.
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
        final String url = BasicConfig.themeBrowse;
        // Theme click report: unlike the other click reports, the request is built from the theme
        // ID alone, and the result is ignored.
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
        final String url = BasicConfig.isGroupMember;
        // Membership is checked for group_chat using the application instance to build the
        // request.
        IsGroupMemberReq req = new IsGroupMemberReq(MyApplication.getInstance(), group_chat);
        JsonService.getInstance().post(url, req, new SimpleJsonHandler() {
            @Override
            public void resHandler(JsonRes jsonRes) {
            }

            @Override
            public void onFailure(Throwable e, int statusCode, String content) {
                // Every use of callBack is null-guarded, so a caller may pass null and the request
                // still runs, with its result dropped.
                if (callBack != null) {
                    callBack.onJRHttpRequestFailure(e, statusCode, content, IsGroupMemberRes.class.getName());
                }
                super.onFailure(e, statusCode, content);
            }

            @Override
            public void onSuccess(String stringRes) {
                // Here the base handler's onSuccess runs before parsing and the callback.
                // getStraList, themeDetail and themeList call it only after the callback.
                super.onSuccess(stringRes);
                LogUtil.printLogE("判断用户是否已加入群", stringRes);
                IsGroupMemberRes res = Tools.json2Obj(stringRes, IsGroupMemberRes.class);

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
        final String url = BasicConfig.actCommentList;
        // Comments are requested one page at a time, starting at pageNum.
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
                // A reply that fails to parse is reported as false with a null result.
                if (res == null) {
                    if (callBack != null) {
                        callBack.responseResult(false, url, null);
                    }
                } else {
                    if (res.getStatusCode() == JRErrorCode.STATUS_2000.getValue()) {
                        if (callBack != null) {
                            callBack.responseResult(true, url, res);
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
        final String url = BasicConfig.applyAct;
        // All applicant details go into one request; none of them is validated before sending.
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
                // Any parsed reply, whatever its status code, is reported as true, so the caller
                // has to read the status from the result itself. Only a parse that yields null
                // reports false.
                ApplyActRes res = Tools.json2Obj(stringRes, ApplyActRes.class);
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
        final String url = BasicConfig.commentAct;
        // The rating, text and image string are passed to the request as given.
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
                // As in applyAct, true only means the reply parsed; the status code is not
                // examined here.
                CommentActRes res = Tools.json2Obj(stringRes, CommentActRes.class);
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

}
