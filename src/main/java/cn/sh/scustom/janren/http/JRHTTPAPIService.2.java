package cn.sh.scustom.janren.http;

import cn.mirilix.alisa.http.handler.JsonRes;
import cn.mirilix.alisa.http.handler.SimpleJsonHandler;
import cn.mirilix.alisa.http.jsonservice.JsonService;
import cn.mirilix.jr.model.ActApplyCalReq;
import cn.mirilix.jr.model.ActApplyCalRes;
import cn.mirilix.jr.model.AliPayOrderSynStatusReq;
import cn.mirilix.jr.model.AliPayOrderSynStatusRes;
import cn.mirilix.jr.model.AllTagsReq;
import cn.mirilix.jr.model.AllTagsRes;
import cn.mirilix.jr.model.AppRecommendReq;
import cn.mirilix.jr.model.AppRecommendRes;
import cn.mirilix.jr.model.CityListReq;
import cn.mirilix.jr.model.CityListRes;
import cn.mirilix.jr.model.CreateAliPayOrderReq;
import cn.mirilix.jr.model.CreateAliPayOrderRes;
import cn.mirilix.jr.model.GoodsBookInfoReq;
import cn.mirilix.jr.model.GoodsBookInfoRes;
import cn.mirilix.jr.model.GoodsComboReq;
import cn.mirilix.jr.model.GoodsComboRes;
import cn.mirilix.jr.model.GoodsCommentsReq;
import cn.mirilix.jr.model.GoodsCommentsRes;
import cn.mirilix.jr.model.HomePageReq;
import cn.mirilix.jr.model.HomePageRes;
import cn.mirilix.jr.model.PriceCalReq;
import cn.mirilix.jr.model.PriceCalRes;
import cn.mirilix.jr.model.RecoGoodsReq;
import cn.mirilix.jr.model.RecoGoodsRes;
import cn.mirilix.jr.model.SellTicketReq;
import cn.mirilix.jr.model.SellTicketRes;
import cn.mirilix.jr.model.ThemeDataReq;
import cn.mirilix.jr.model.ThemeDataRes;
import cn.mirilix.jr.model.UserActsReq;
import cn.mirilix.jr.model.UserActsRes;
import cn.mirilix.jr.model.UserInfoReq;
import cn.mirilix.jr.model.UserInfoRes;
import cn.mirilix.jr.url.BasicConfig;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.tools.JRErrorCode;
import cn.sh.scustom.janren.tools.LogUtil;
import cn.sh.scustom.janren.tools.Tools;

/*
 * Static helper methods that send HTTP requests for the app's activity, user,
 * goods and order features, and pass the parsed responses or failures to a callback.
 */
public class JRHTTPAPIService {

	///////////////////////////////3 活动接口///////////////////////////////

	public static void actApplyCal(String actId, JrhttpRes callBack) {
		// url is kept final so the handler reports back exactly the address the request was posted
		// to.
		final String url = BasicConfig.actApplyCal;
		ActApplyCalReq req = new ActApplyCalReq(actId);
		// The result comes back only through callBack, and this method returns nothing to the
		// caller.
		JsonService.getInstance().post(url, req, new SimpleJsonHandler(){
			@Override
			public void onFailure(Throwable t,int errorNo, String strMsg) {
				// callBack may be null. The request is still sent and its result is then dropped
				// without notice.
				if (callBack != null) {
					// Failures are tagged with the response class name, but successes are tagged
					// with url. A callback shared by several requests must match on both to know
					// which call finished.
					callBack.onJRHttpRequestFailure(t, errorNo, strMsg, ActApplyCalRes.class.getName());
				}
				// callBack is notified before the base handler runs its own failure handling. A
				// callback that throws will stop that base handling from running.
				super.onFailure(t, errorNo, strMsg);
			}
			@Override
			public void resHandler(JsonRes arg0) {
			}
			@Override
			public void onSuccess(String t) {
				// The base handler sees the raw string first. Parsing and the callback only follow
				// once it returns.
				super.onSuccess(t);
				// The full response body is logged under this label before it is parsed.
				LogUtil.printLogE("3.8.8 获取活动报名日历", t);
				ActApplyCalRes res = Tools.json2Obj(t, ActApplyCalRes.class);
				// Only a body that cannot be parsed is treated as failure here. There is no status
				// check, so a response carrying a server error status still reaches callBack with
				// true. Callers of this method must check the status themselves.
				if(res == null) {
					if (callBack != null) {
						// Parsing returned null, so the body is either empty or does not match
						// ActApplyCalRes. Only a false flag and the url go back.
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
		// The page number goes into the request as given. It is not checked for zero or negative
		// values.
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
		// This is the only request built with the application instance as well as the id. Unlike
		// the other calls, it does not log the response body.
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
				AllTagsRes res = Tools.json2Obj(t, AllTagsRes.class);
				// Here the body is logged after parsing, so the log line appears even when parsing
				// fails.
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
		// cityName goes in as given. A null or empty name is not rejected here.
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
		// pageIndex is passed through unchanged. Its starting value is whatever the server
		// expects.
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
		// goodsId is not checked. An empty id is still posted, and the outcome depends on the
		// status code the server returns.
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
				// A parsed body with any other status is reported the same way as a parse failure:
				// false with a null result. The status code and the rest of the response are not
				// passed on, so the caller cannot tell the two cases apart.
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
		// ymTime is the year-month string for the calendar, sent in the form the caller supplies.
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
		// ymdTime is a full year-month-day string, unlike the year-month value used by priceCal.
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
		// count and the date strings are forwarded unchanged. This method does not check count
		// against zero or against the combo.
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
		// type selects the comment list variant on the server. It is forwarded as an int without
		// checks.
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
				if(res == null) {
					if (callBack != null) {
						callBack.responseResult(false, url, null);
					}
					return;
				}
				// Comment lists are returned whenever parsing succeeds, whatever status the server
				// reports.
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
		// themeId and type go into the request as given, alongside the page number.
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
				ThemeDataRes res = Tools.json2Obj(t, ThemeDataRes.class);
				LogUtil.printLogE("3.9.15 主题分页数据", t);
				if(res == null) {
					if (callBack != null) {
						callBack.responseResult(false, url, null);
					}
					return;
				} 
				// Theme pages are returned whenever parsing succeeds, with no status check.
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
		// goodsCount is a String while price is a double, and both are passed to the request as
		// they arrive. No rounding or parsing happens here.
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
		// out_trade_no and resultStatus are sent to the server exactly as supplied.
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
	
}
