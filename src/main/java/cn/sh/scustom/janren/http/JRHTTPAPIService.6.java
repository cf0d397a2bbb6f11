package cn.sh.scustom.janren.http;
import android.text.TextUtils;

import cn.mirilix.alisa.http.handler.JsonRes;
import cn.mirilix.alisa.http.handler.SimpleJsonHandler;
import cn.mirilix.alisa.http.jsonservice.JsonService;
import cn.mirilix.jr.gsonadapter.CreateBuyVipOrderAdapter;
import cn.mirilix.jr.model.CancelBanReq;
import cn.mirilix.jr.model.CancelBanRes;
import cn.mirilix.jr.model.ClickFondReq;
import cn.mirilix.jr.model.ClickFondRes;
import cn.mirilix.jr.model.CreateBuyVipOrderReq;
import cn.mirilix.jr.model.CreateBuyVipOrderRes;
import cn.mirilix.jr.model.GetLikePostReq;
import cn.mirilix.jr.model.GetLikePostRes;
import cn.mirilix.jr.model.GetPingPlusPayStatusReq;
import cn.mirilix.jr.model.GetPingPlusPayStatusRes;
import cn.mirilix.jr.model.GetStartActReq;
import cn.mirilix.jr.model.GetStartActRes;
import cn.mirilix.jr.model.GetUserFollowListReq;
import cn.mirilix.jr.model.GetUserFollowListRes;
import cn.mirilix.jr.model.GetUserIsFollowReq;
import cn.mirilix.jr.model.GetUserIsFollowRes;
import cn.mirilix.jr.model.GetVipInfoReq;
import cn.mirilix.jr.model.GetVipInfoRes;
import cn.mirilix.jr.model.GlobalSearchForPostReq;
import cn.mirilix.jr.model.GlobalSearchForPostRes;
import cn.mirilix.jr.model.GlobalSearchReq;
import cn.mirilix.jr.model.GlobalSearchRes;
import cn.mirilix.jr.model.GroupDetailReq;
import cn.mirilix.jr.model.GroupDetailRes;
import cn.mirilix.jr.model.GroupSearchReq;
import cn.mirilix.jr.model.GroupSearchRes;
import cn.mirilix.jr.model.MainInfoReq;
import cn.mirilix.jr.model.MainInfoRes;
import cn.mirilix.jr.model.SelectGoodsReq;
import cn.mirilix.jr.model.SelectGoodsRes;
import cn.mirilix.jr.model.UploadMainReq;
import cn.mirilix.jr.model.UploadMainRes;
import cn.mirilix.jr.model.UserFollowReq;
import cn.mirilix.jr.model.UserFollowRes;
import cn.mirilix.jr.model.VipPrivilegeReq;
import cn.mirilix.jr.model.VipPrivilegeRes;
import cn.mirilix.jr.url.BasicConfig;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.sqlite.chat.ChatData;
import cn.sh.scustom.janren.sqlite.chat.ChatDataUtil;
import cn.sh.scustom.janren.tools.JRErrorCode;
import cn.sh.scustom.janren.tools.LogUtil;
import cn.sh.scustom.janren.tools.Tools;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * Static wrappers around the JSON API. Each call posts one request object and reports back through
 * the given JrhttpRes: a body that parses becomes responseResult(true, url, res), a body that does
 * not parse becomes responseResult(false, url, null), and a transport failure becomes
 * onJRHttpRequestFailure tagged with the expected response class name. Callers that share one
 * listener tell the calls apart by the url or by that class name.
 */
public class JRHTTPAPIService {

	/** 3.8.12.获取APP启动闪屏广告　 */
	public static void getStartAct(final JrhttpRes response) {
		final String url = BasicConfig.getStartAct;
		// Only this call guards the setup. An exception thrown while building or posting the
		// request is reported as a plain false result, not through onJRHttpRequestFailure.
		try {
		
			GetStartActReq req = new GetStartActReq();
			JsonService.getInstance().post(url, req, new SimpleJsonHandler() {

				@Override
				public void onSuccess(String t) {
					LogUtil.printLogE(" 3.8.12 获取APP启动闪屏广告", t);
					GetStartActRes res = Tools.json2Obj(t, GetStartActRes.class);
					// A null result means the body could not be parsed into the response class.
					// The server's own status code is not checked, so true only means "parsed".
					if (res == null) {
						response.responseResult(false, url, null);
					} else {
						response.responseResult(true, url, res);
					}

				}

				// Results are taken from the raw string in onSuccess. This hook is left empty in
				// every handler in this class.
				@Override
				public void resHandler(JsonRes arg0) {

				}

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {

					// The response class name is passed as a tag so that a shared listener can
					// work out which request failed.
					response.onJRHttpRequestFailure(t, errorNo, strMsg, GetStartActRes.class.getName());

				}
			});

		} catch (Exception e) {
			// The failure is reported with a null result, so listeners cannot tell this case from
			// an unparseable body.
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

		GlobalSearchReq req = new GlobalSearchReq(keywords);
		final String url = BasicConfig.globalSearch;
		JsonService.getInstance().post(url, req, new SimpleJsonHandler() {
			@Override
			public void onSuccess(String t) {
				LogUtil.printLogE("3.6.23 全局搜索", t);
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

		// The constructor takes price last, unlike this method's parameter order. Keep the
		// argument order in step if either signature changes.
		CreateBuyVipOrderReq req = new CreateBuyVipOrderReq(time, channel, goodsId, goodsName, price);
		final String url = BasicConfig.createBuyVipOrder;
		JsonService.getInstance().post(url, req, new SimpleJsonHandler() {

			@Override
			public void onSuccess(String t) {
				LogUtil.printLogE("3.3.34 生成购买会员预订单", t);
				// This response needs its own Gson adapter. Parsing it with the plain two-argument
				// json2Obj would not go through CreateBuyVipOrderAdapter.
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
		// Arguments are passed in the same order as this method's parameters, and type selects
		// follow or unfollow on the server side.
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
		MainInfoReq req = new MainInfoReq(id);
		// The caller's own user id is attached only when a logged-in user with a non-empty id
		// exists. Otherwise the request keeps whatever userId the constructor gave it.
		if(MyApplication.getInstance().getUser_2()!=null&&!TextUtils.isEmpty(MyApplication.getInstance().getUser_2().getId())){
			req.setUserId(MyApplication.getInstance().getUser_2().getId());
		}
		req.setId(id);
		final String url = BasicConfig.mainInfo;
		JsonService.getInstance().post(url, req, new SimpleJsonHandler() {
			@Override
			public void onSuccess(String t) {
				LogUtil.printLogE("查询用户信息 如个人主页的", t);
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
		// click is forwarded unchanged. The values it may take are set by ClickFondReq and the
		// server.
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
		CancelBanReq req = new CancelBanReq(bId);
		final String url = BasicConfig.cancelBan;
		JsonService.getInstance().post(url, req, new SimpleJsonHandler() {
			@Override
			public void onSuccess(String t) {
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
		final GroupDetailReq req = new GroupDetailReq(groupid);
		final String url = BasicConfig.groupDetail;

		// Unlike every other call here, group details go through a fresh AsyncHttpClient with
		// hand-built form fields instead of JsonService. Any field added to GroupDetailReq is not
		// sent unless it is also put into rp below.
		AsyncHttpClient ahc = new AsyncHttpClient();
		final RequestParams rp = new RequestParams();
		rp.put("clientKey", req.getClientKey());
		rp.put("deviceType", req.getDeviceType());
		rp.put("version", req.getVersion());
		rp.put("groupId", req.getGroupId());
		rp.put("sign", req.getSign());
		rp.put("time", req.getTime());
		// The optional id is left out when it is null or empty, rather than sent as an empty
		// field.
		if (!TextUtils.isEmpty(req.getId())) {
			rp.put("id", req.getId());
		}
		// Coordinates are sent only when both lat and lon are strictly positive. A zero or
		// negative value on either one drops both, so for example lat 31.2 with lon -121.5 sends
		// no location at all.
		if (req.getLat() > 0 && req.getLon() > 0) {
			rp.put("lon", req.getLon());
			rp.put("lat", req.getLat());
		}
		// 60 * 1000 = 60000 ms, a sixty second timeout that applies only to this client instance.
		ahc.setTimeout(60 * 1000);
		// The request goes to appurl + groupDetail, but the url handed to the callbacks is the
		// bare groupDetail path, the same form the JsonService calls report. Listeners should
		// compare against that path.
		ahc.post(BasicConfig.appurl + BasicConfig.groupDetail, rp, new TextHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				// This handler's failure signature differs from SimpleJsonHandler's. The HTTP
				// status code goes into the errorNo slot and the raw response body goes into the
				// message slot.
				response.onJRHttpRequestFailure(throwable, statusCode, responseString, GroupDetailRes.class.getName());
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				LogUtil.printLogE("群组详情", responseString);
				GroupDetailRes res = Tools.json2Obj(responseString, GroupDetailRes.class);
				if (res == null) {
					response.responseResult(false, url, null);
				} else {
					// The local chat record is refreshed only when the server status is 2000. On
					// that status the group object is read without a null check, so a 2000 reply
					// must carry a group.
					if (res.getStatusCode() == JRErrorCode.STATUS_2000.getValue()) {
						ChatData chatData = new ChatData();
						chatData.setType(ChatData.GROUP);
						chatData.setUserId(res.getGroup().getGroupId());
						chatData.setUrl(res.getGroup().getGroupAvaURL());
						chatData.setName(res.getGroup().getGroupName());
						// The cache is written before the listener is called, so code reacting to
						// the result already sees the updated group name and avatar.
						ChatDataUtil.getInstant().updateChatData(chatData);
					}

					// Any parsed body counts as success here, including non-2000 statuses. The
					// listener has to check the status code itself.
					response.responseResult(true, url, res);
				}
			}
		});

	}

	/**  3.2.14 群组搜索 */
	public static void groupSearch(String searchKey, int page, final JrhttpRes response) {

		// Paging starts from whatever value the caller passes. No bounds are applied here.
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
}
