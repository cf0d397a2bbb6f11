package cn.sh.scustom.janren.http;
import android.text.TextUtils;

import cn.mirilix.alisa.http.handler.JsonRes;
import cn.mirilix.alisa.http.handler.SimpleJsonHandler;
import cn.mirilix.alisa.http.jsonservice.JsonService;
import cn.mirilix.jr.gsonadapter.CreatePayOrderAdapter;
import cn.mirilix.jr.gsonadapter.OrderDetailGsonAdapter;
import cn.mirilix.jr.gsonadapter.PostDestinationAdapter;
import cn.mirilix.jr.gsonadapter.PostListNewAdapter;
import cn.mirilix.jr.model.AliPayOrderAsyStatusReq;
import cn.mirilix.jr.model.AliPayOrderAsyStatusRes;
import cn.mirilix.jr.model.BrowseGoodsReq;
import cn.mirilix.jr.model.CommentDyReq;
import cn.mirilix.jr.model.CommentDyRes;
import cn.mirilix.jr.model.CreatePayOrderReq;
import cn.mirilix.jr.model.CreatePayOrderRes;
import cn.mirilix.jr.model.DyCommentListReq;
import cn.mirilix.jr.model.DyCommentListRes;
import cn.mirilix.jr.model.DyInfoReq;
import cn.mirilix.jr.model.DyInfoRes;
import cn.mirilix.jr.model.DyListReq;
import cn.mirilix.jr.model.DyListRes;
import cn.mirilix.jr.model.GetChannelPostListReq;
import cn.mirilix.jr.model.GetLocalSauthReq;
import cn.mirilix.jr.model.GetLocalSauthRes;
import cn.mirilix.jr.model.GroupJoinReq;
import cn.mirilix.jr.model.GroupJoinRes;
import cn.mirilix.jr.model.NearPostListReq;
import cn.mirilix.jr.model.OrderDetailReq;
import cn.mirilix.jr.model.OrderDetailRes;
import cn.mirilix.jr.model.PostCommentListReq;
import cn.mirilix.jr.model.PostCommentListRes;
import cn.mirilix.jr.model.PostDestinationReq;
import cn.mirilix.jr.model.PostDestinationRes;
import cn.mirilix.jr.model.PostListNewReq;
import cn.mirilix.jr.model.PostListNewRes;
import cn.mirilix.jr.model.PostListReq;
import cn.mirilix.jr.url.BasicConfig;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.tools.JRErrorCode;
import cn.sh.scustom.janren.tools.LogUtil;
import cn.sh.scustom.janren.tools.Tools;

/**
 * Static wrappers for the app's JSON endpoints. Each method builds a request, posts it through the
 * JsonService singleton and reports back through JrhttpRes. responseResult gets the endpoint url
 * so a shared callback can tell which call answered. onJRHttpRequestFailure gets the response
 * class name instead. A null callback is accepted everywhere and only means the result is dropped.
 */
public class JRHTTPAPIService {

	/**
	 * 3.9.19 查询订单异步通知的支付状态
	 * 
	 * @param out_trade_no
	 *            商户网站唯一订单号
	 * @param callBack
	 *            实现JrhttpRes接口回调
	 */
	public static void orderAsyStatus(String out_trade_no, final JrhttpRes callBack) {

		AliPayOrderAsyStatusReq req = new AliPayOrderAsyStatusReq(out_trade_no);
		// Kept final because the anonymous handler captures it and passes it back to the callback.
		final String url = BasicConfig.orderAsyStatus;
		JsonService.getInstance().post(url, req, new SimpleJsonHandler() {

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				LogUtil.printLogE("3.9.19 查询订单异步通知的支付状态", t);
				AliPayOrderAsyStatusRes res = Tools.json2Obj(t, AliPayOrderAsyStatusRes.class);
				// json2Obj gives null when the body cannot be parsed. That case is reported as a
				// failed result, not through onJRHttpRequestFailure.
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
					// The callback is notified before the base handler's onFailure runs.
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
		OrderDetailReq req = new OrderDetailReq(out_trade_no);
		final String url = BasicConfig.orderDetail;
		JsonService.getInstance().post(url, req, new SimpleJsonHandler() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				// OrderDetailGsonAdapter is used for parsing, so fields this adapter handles are
				// not read by default Gson mapping.
				OrderDetailRes res = Tools.json2Obj(t, OrderDetailRes.class, new OrderDetailGsonAdapter());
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
		// The request is built with the application instance.
		PostDestinationReq req = new PostDestinationReq(MyApplication.getInstance(), postId);
		final String url = BasicConfig.postDestination;
		JsonService.getInstance().post(url, req, new SimpleJsonHandler() {
			
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				// Parsed with PostDestinationAdapter. The result then follows the same STATUS_2000
				// rule as orderDetail.
				PostDestinationRes res = Tools.json2Obj(t, PostDestinationRes.class, new PostDestinationAdapter());
				LogUtil.printLogE("3.1.12 获取帖子详情相关广告、话题、攻略、目的地",t);
				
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
		// A null or empty goodsId sends nothing. This call has no callback, so the caller is never
		// told whether the count was recorded.
		if(!TextUtils.isEmpty(goodsId)){
			BrowseGoodsReq req = new BrowseGoodsReq(goodsId);
			final String url = BasicConfig.browseGoods;
			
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
		DyInfoReq req = new DyInfoReq(dyId);
		final String url = BasicConfig.dyInfo;
		JsonService.getInstance().post(url, req, new SimpleJsonHandler() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				DyInfoRes res = Tools.json2Obj(t, DyInfoRes.class);
				LogUtil.printLogE("获取群动态详情", t);

				// No status code check: any body that parses is reported as success, unlike
				// orderDetail or postCommentList, which require STATUS_2000.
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
		// pageIndex is passed straight into the request. No range is checked here.
		DyCommentListReq req = new DyCommentListReq(dyId,pageIndex);
		final String url = BasicConfig.dyCommentList;

		JsonService.getInstance().post(url, req, new SimpleJsonHandler() {
			@Override
			public void onSuccess(String t) {
				DyCommentListRes res = Tools.json2Obj(t, DyCommentListRes.class);
				LogUtil.printLogE("获取动态评论列表", t);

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
		// Each page request sends the fixed string "15" together with the caller's page number.
		PostCommentListReq req = new PostCommentListReq(postId, "15", page);
		final String url = BasicConfig.postCommentList;

		JsonService.getInstance().post(url, req, new SimpleJsonHandler() {
			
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

				// Success means only that the body parsed. The status code is not inspected, so a
				// rejected comment still reaches the caller as true with its res.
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
				// The body is parsed only when a callback exists. With a null callback the
				// response is just logged. Any non-null parse counts as success here; no status
				// code is checked.
				if (callBack != null) {
					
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
		// The page index is sent as a string, so 3 becomes "3".
		PostListReq req = new PostListReq("" + pageIndex, desCityNameS, currentType);
		// These four lines read the current location from MyApplication on every call. The
		// location data and its city must already be set, or a NullPointerException is thrown here
		// before any request is sent.
		req.setAddress(MyApplication.getInstance().getLocationData().getAddress());//地址
		req.setProvince(MyApplication.getInstance().getLocationData().getProvince());//省
		req.setCity(MyApplication.getInstance().getLocationData().getCity().getCityName());// 城市
		req.setArea(MyApplication.getInstance().getLocationData().getDistrict()); //地区
		final String url = BasicConfig.comeHerePostList;

		JsonService.getInstance().post(url, req, new SimpleJsonHandler() {

			public void onFailure(Throwable t, int errorNo, String strMsg) {
				if (callBack != null) {
					// The four post-list calls (postListNew, comeHerePostList, nearPostList,
					// getChannelPostList) all tag failures with PostListNewRes, so the failure
					// call alone cannot show which of them failed.
					callBack.onJRHttpRequestFailure(t, errorNo, strMsg, PostListNewRes.class.getName());
				}
				
				super.onFailure(t, errorNo, strMsg);
			}
			
			public void onSuccess(String t) {
				super.onSuccess(t);
				LogUtil.printLogE("来这里捡人", t);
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
	 * 获取附近捡人列表
	 * @param pageIndex 请求第几页
	 * @param callBack 回调
	 */
	public static void nearPostList(final int pageIndex, final JrhttpRes callBack) {

		// Every call sends the same fixed leading values; only pageIndex changes between requests.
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
		// This overload sends no QR information. The one below is the same request with qrInfo
		// added.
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
					// Success here only means the body parsed. Whether the join was accepted is
					// left to the caller through res.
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
		final GroupJoinReq req = new GroupJoinReq(MyApplication.getInstance(), groupId);
		final String url = BasicConfig.groupjoin;
		// qrInfo is set before post so that it is part of the request handed over.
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
		// channelId, data and pageIndex are passed through unchanged, and no argument is checked.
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
		// The price goes in as a double exactly as given. Any rounding or currency conversion is
		// left to the request class and the server.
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
					// The response is parsed with CreatePayOrderAdapter, and any non-null result
					// is reported as success.
					CreatePayOrderRes res = Tools.json2Obj(t, CreatePayOrderRes.class, new CreatePayOrderAdapter());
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
		// The request takes no arguments; everything it sends is set inside GetLocalSauthReq.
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
				if (callBack != null) {
					// Parsing is skipped when there is no callback, because nothing else uses the
					// result.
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

}
