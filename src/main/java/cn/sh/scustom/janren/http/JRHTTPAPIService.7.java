package cn.sh.scustom.janren.http;
import android.text.TextUtils;

import cn.mirilix.alisa.http.handler.JsonRes;
import cn.mirilix.alisa.http.handler.SimpleJsonHandler;
import cn.mirilix.alisa.http.jsonservice.JsonService;
import cn.mirilix.jr.gsonadapter.CreatePayOrderAdapter;
import cn.mirilix.jr.gsonadapter.GetHouseListGsonAdapter;
import cn.mirilix.jr.gsonadapter.GetMyOrderListGsonAdapter;
import cn.mirilix.jr.gsonadapter.GetOrderDetailGsonAdapter;
import cn.mirilix.jr.model.CheckHouseStatusReq;
import cn.mirilix.jr.model.CheckHouseStatusRes;
import cn.mirilix.jr.model.CheckOrderReq;
import cn.mirilix.jr.model.CheckOrderRes;
import cn.mirilix.jr.model.CheckPayOrderReq;
import cn.mirilix.jr.model.CheckPayOrderRes;
import cn.mirilix.jr.model.CreateHostelPayOrderReq;
import cn.mirilix.jr.model.CreatePayOrderRes;
import cn.mirilix.jr.model.EvaluateHotelReq;
import cn.mirilix.jr.model.EvaluateHotelRes;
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
import cn.mirilix.jr.model.GetMyOrderListReq;
import cn.mirilix.jr.model.GetMyOrderListRes;
import cn.mirilix.jr.model.GetNearFirstGroupReq;
import cn.mirilix.jr.model.GetNearFirstGroupRes;
import cn.mirilix.jr.model.GetOrderDetailReq;
import cn.mirilix.jr.model.GetOrderDetailRes;
import cn.mirilix.jr.model.GetUserPhotoNumberReq;
import cn.mirilix.jr.model.GetUserPhotoNumberRes;
import cn.mirilix.jr.model.LocalVerifyReq;
import cn.mirilix.jr.model.LocalVerifyRes;
import cn.mirilix.jr.model.OrderHostelSynStatusReq;
import cn.mirilix.jr.model.OrderHostelSynStatusRes;
import cn.mirilix.jr.model.PostWantReq;
import cn.mirilix.jr.model.PostWantRes;
import cn.mirilix.jr.model.ShowReq;
import cn.mirilix.jr.model.ShowRes;
import cn.mirilix.jr.url.BasicConfig;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.sqlite.chat.ChatData;
import cn.sh.scustom.janren.sqlite.chat.ChatDataUtil;
import cn.sh.scustom.janren.tools.JRErrorCode;
import cn.sh.scustom.janren.tools.LogUtil;
import cn.sh.scustom.janren.tools.Tools;

/**
 * Static wrappers around the JSON service. Each method posts one request and reports back through
 * the given JrhttpRes: a parse result on success, or the transport failure tagged with the
 * expected response class name. Only show and orderHostelSynStatus accept a null callback; the
 * others dereference it unconditionally.
 */
public class JRHTTPAPIService {

    /**
     * 3.1.26 【4.9.1版本】想去&&取消想去
     *
     * @param id   实体ID
     * @param type 类型
     */
    public static void postWant(String id, int type, final JrhttpRes response) {
        PostWantReq req = new PostWantReq(id, type);
        // Kept final so the anonymous handler can capture it and pass it back, letting one
        // JrhttpRes shared by several calls tell which endpoint answered.
        final String url = BasicConfig.postWant;
        // The handler's resHandler is left empty; results are taken from the raw string in
        // onSuccess and parsed here instead.
        JsonService.getInstance().post(url, req, new SimpleJsonHandler() {
            @Override
            public void resHandler(JsonRes res) {
            }

            @Override
            public void onSuccess(String res) {
                LogUtil.printLogE("3.1.26 【4.9.1版本】想去&&取消想去", res);
                PostWantRes resObj = Tools.json2Obj(res, PostWantRes.class);
                // A null from json2Obj is reported as false with a null body, so callers must
                // null-check before using the result. The server status code is not inspected, so
                // true only means the body parsed.
                if (resObj == null) {
                    response.responseResult(false, url, null);
                } else {
                    response.responseResult(true, url, resObj);
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                // The response class name serves as the failure tag, since no parsed object exists
                // on this path.
                response.onJRHttpRequestFailure(t, errorNo, strMsg, PostWantRes.class.getName());
            }
        });
    }

    /**
     * 3.3.39 获取用户相册总容量和已用容量
     */
    public static void getUserPhotoNumber(final JrhttpRes response) {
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
        // Arguments are positional and mostly Strings, so swapping two of them still compiles. The
        // order must match the LocalVerifyReq constructor exactly.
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
                // Same rule as the other calls: true means the body parsed, not that the
                // verification was accepted.
                LocalVerifyRes res = Tools.json2Obj(s,LocalVerifyRes.class);
                if(res == null){
                    response.responseResult(false,url,null);
                }else{
                    response.responseResult(true,url,res);
                }
            }

            @Override
            public void onFailure(Throwable t, int i, String s) {
                // The tag is LocalVerifyRes even though the request type is LocalVerifyReq;
                // listeners match on the response name.
                response.onJRHttpRequestFailure(t, i, s,LocalVerifyRes.class.getName());
            }
        });
    }

    /**
     * 3.11.5 订单付款前效验
     */
    public static void checkPayOrder(String orderId, final JrhttpRes response) {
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
        GetHouseListReq req = new GetHouseListReq(hId, joinDate, outDate);
        final String url = BasicConfig.getHouseList;
        JsonService.getInstance().post(url, req, new SimpleJsonHandler() {
            @Override
            public void resHandler(JsonRes res) {

            }

            @Override
            public void onSuccess(String res) {
                LogUtil.printLogE(" 3.12.2 获取酒店房型列表", res);
                // Parsed with its own Gson adapter rather than plain field mapping. If the adapter
                // is removed, this response is read with default mapping instead.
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
        // hpTitle and htId are adjacent Strings and must stay in the constructor's order: hotel
        // ID, price name, room-type ID, then dates.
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
        // Twelve positional arguments in the same order as the method signature. houseCount is an
        // int and price a double, but the surrounding Strings can be transposed without a compile
        // error.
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
                // Uses CreatePayOrderAdapter, and the result type is the shared CreatePayOrderRes
                // rather than a hostel-specific one.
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
        GetOrderDetailReq req = new GetOrderDetailReq(hoId);
        final String url = BasicConfig.getOrderDetail;
        JsonService.getInstance().post(url, req, new SimpleJsonHandler() {
            @Override
            public void resHandler(JsonRes res) {

            }

            @Override
            public void onSuccess(String res) {
                LogUtil.printLogE("3.12.8 获取订单详情", res);
                // Order detail needs its dedicated adapter; without it the body falls back to
                // default mapping.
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
        // Built from the application instance rather than from explicit fields.
        ShowReq req = new ShowReq(MyApplication.getInstance());
        // A null or empty userId leaves the request's id unset instead of sending an empty value.
        if (!TextUtils.isEmpty(userId))
            req.setId(userId);
        final String url = BasicConfig.show;
        JsonService.getInstance().post(url, req, new SimpleJsonHandler() {

            @Override
            public void resHandler(JsonRes jsonRes) {
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                // callBack is optional for this call, so every use is guarded.
                if (callBack != null)
                    callBack.onJRHttpRequestFailure(t, errorNo, strMsg, ShowRes.class.getName());
                // The base handler runs after the caller has been told of the failure.
                super.onFailure(t, errorNo, strMsg);
            }

            @Override
            public void onSuccess(String result) {
                // Unlike the other calls, the base handler sees the raw result before it is
                // parsed.
                super.onSuccess(result);
                ShowRes res = Tools.json2Obj(result, ShowRes.class);
                if (res == null) {
                    if (callBack != null)
                        callBack.responseResult(false, url, null);
                } else {
                    // Only status 2000 counts as success here. Any other status reports false with
                    // a null body, whereas the other methods hand back any response that parses.
                    if (res.getStatusCode() == JRErrorCode.STATUS_2000.getValue()) {
                        // A PERSON record keyed by the returned user ID carries the HD avatar and
                        // nickname into the local chat store.
                        ChatData data = new ChatData();
                        data.setType(ChatData.PERSON);
                        data.setUserId(res.getUser().getId());
                        data.setUrl(res.getUser().getAvatarHd());
                        data.setName(res.getUser().getNickName());
                        // The local chat data is updated before the callback fires, so a listener
                        // that reads the store sees the new profile.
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
                // The callback is optional for this call. The braceless nesting pairs the else
                // with the inner null check, so a null callback skips both branches.
                if (response != null)
                    if (resObj == null) {
                        response.responseResult(false, url, null);
                    } else {
                        response.responseResult(true, url, resObj);
                    }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                // A failure with no callback is dropped silently.
                if (response != null)
                    response.onJRHttpRequestFailure(t, errorNo, strMsg, OrderHostelSynStatusRes.class.getName());
            }
        });
    }

    /**
     * 3.11.5 获取我的订单列表
     */
    public static void getMyOrderList(int status, final JrhttpRes response) {
        GetMyOrderListReq req = new GetMyOrderListReq(status);
        final String url = BasicConfig.getMyOrderList;
        JsonService.getInstance().post(url, req, new SimpleJsonHandler() {
            @Override
            public void resHandler(JsonRes res) {
            }

            @Override
            public void onSuccess(String res) {
                LogUtil.printLogE("3.11.5 我的订单", res);
                // The order list goes through GetMyOrderListGsonAdapter, the same pattern as order
                // detail.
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
        // heScore and the three IDs are forwarded unchecked; any range rule for the score lives
        // with the server or the caller.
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

}
