package cn.sh.scustom.janren.http;

import cn.mirilix.alisa.http.handler.JsonRes;
import cn.mirilix.alisa.http.handler.SimpleJsonHandler;
import cn.mirilix.alisa.http.jsonservice.JsonService;
import cn.mirilix.jr.gsonadapter.PostListNewAdapter;
import cn.mirilix.jr.model.AddActivityCommentReq;
import cn.mirilix.jr.model.AddActivityCommentRes;
import cn.mirilix.jr.model.AdvancedSearchReq;
import cn.mirilix.jr.model.AdvancedSearchRes;
import cn.mirilix.jr.model.CheckVersionReq;
import cn.mirilix.jr.model.CheckVersionRes;
import cn.mirilix.jr.model.ClosePostReq;
import cn.mirilix.jr.model.ClosePostRes;
import cn.mirilix.jr.model.DelFrReq;
import cn.mirilix.jr.model.DelFrRes;
import cn.mirilix.jr.model.FavoriteListReq;
import cn.mirilix.jr.model.FavoriteListRes;
import cn.mirilix.jr.model.FavoritePostReq;
import cn.mirilix.jr.model.FavoritePostRes;
import cn.mirilix.jr.model.GetActivityCommentReq;
import cn.mirilix.jr.model.GetActivityCommentRes;
import cn.mirilix.jr.model.GetBanGroupsReq;
import cn.mirilix.jr.model.GetBanGroupsRes;
import cn.mirilix.jr.model.GetGoodsContentReq;
import cn.mirilix.jr.model.GetGoodsContentRes;
import cn.mirilix.jr.model.GetGoodsDetailReq;
import cn.mirilix.jr.model.GetGoodsDetailRes;
import cn.mirilix.jr.model.GetPostByCustomReq;
import cn.mirilix.jr.model.GetPostByCustomRes;
import cn.mirilix.jr.model.GetQiNiuUpTokenReq;
import cn.mirilix.jr.model.GetQiNiuUpTokenRes;
import cn.mirilix.jr.model.GetSchoolListReq;
import cn.mirilix.jr.model.GetSchoolListRes;
import cn.mirilix.jr.model.GetTagListReq;
import cn.mirilix.jr.model.GetTagListRes;
import cn.mirilix.jr.model.GoodsCollectionReq;
import cn.mirilix.jr.model.GoodsCollectionRes;
import cn.mirilix.jr.model.InsuranceInfoReq;
import cn.mirilix.jr.model.JRHomePageReq;
import cn.mirilix.jr.model.JRHomePageRes;
import cn.mirilix.jr.model.PersonPostListReq;
import cn.mirilix.jr.model.PersonPostListRes;
import cn.mirilix.jr.model.PostListNewRes;
import cn.mirilix.jr.model.RegistReq;
import cn.mirilix.jr.model.RegistRes;
import cn.mirilix.jr.url.BasicConfig;
import cn.mirilix.jr.url.BasicRes;
import cn.sh.scustom.janren.tools.LogUtil;
import cn.sh.scustom.janren.tools.Tools;

/**
 * 捡人网相关的接口请求
 */
public class JRHTTPAPIService {

	/** 根据名称获取学校列表 */
	public static void getSchoolList(String name, final JrhttpRes callBack) {
		GetSchoolListReq req = new GetSchoolListReq(name);
		// The url is final because the anonymous handler captures it, and it is passed back with
		// every result so one listener can tell which request answered.
		final String url = BasicConfig.getSchoolList;
		JsonService.getInstance().post(url, req, new SimpleJsonHandler() {
			@Override
			public void onSuccess(String content) {
				// The whole response body goes to the log here and in the other requests; only the
				// upload-token request keeps its body out.
				LogUtil.printLogE("3.1.21 根据名称获取学校数据", content);
				// Here a null callBack is allowed: the body is still logged, but nothing is parsed
				// or reported. The same holds for regist and addInsurance.
				if (callBack != null) {
					GetSchoolListRes res = Tools.json2Obj(content,
							GetSchoolListRes.class);
					// A null from json2Obj is reported as false with no object; true only means a
					// response object was built and says nothing about the status carried inside
					// it.
					if (res == null) {
						callBack.responseResult(false, url, null);
					} else {
						callBack.responseResult(true, url, res);
					}
				}
			}

			// Left empty; the raw content is parsed in onSuccess instead.
			@Override
			public void resHandler(JsonRes arg0) {
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				// Failures carry the response class name instead of the url, so a listener matches
				// them by that name.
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
		RegistReq req = new RegistReq(regUserId, regPwd, userType, uid,
				accessToken, nickName, avatarMiddle, sex, age, birthday,
				randcode);
		final String url = BasicConfig.regist;
		JsonService.getInstance().post(url, req, new SimpleJsonHandler() {
			@Override
			public void onSuccess(String content) {
				LogUtil.printLogE("注册账号", content);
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
		InsuranceInfoReq req = new InsuranceInfoReq(insurance, orderId);
		final String url = BasicConfig.addInsurance;
		JsonService.getInstance().post(url, req, new SimpleJsonHandler() {
			@Override
			public void onSuccess(String content) {
				LogUtil.printLogE("添加保险", content);
				if (callBack != null) {
					// The add-insurance answer is read as the plain BasicRes, with no
					// endpoint-specific fields.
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
		// From here on the handlers call response without a null check, so every method below
		// needs a non-null response, or the callback throws once the answer arrives.
		JRHomePageReq req = new JRHomePageReq();
		final String url = BasicConfig.homePageData;
		JsonService.getInstance().post(url, req, new SimpleJsonHandler() {

			@Override
			public void resHandler(JsonRes arg0) {
			}

			@Override
			public void onSuccess(String content) {
				LogUtil.printLogE("捡人页数据", content);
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
		CheckVersionReq req = new CheckVersionReq();
		final String url = BasicConfig.checkVersion;
		// Only checkVersion guards the post call itself: an exception while starting the request
		// is reported straight away as a false result with no object, and its stack trace is
		// printed.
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
							JRHomePageRes.class.getName());
				}
			});
		} catch (Exception e) {
			response.responseResult(false, url, null);
			e.printStackTrace();
		}
	}

	/** 删除好友 */
	public static void delFr(String frIds, final JrhttpRes response) {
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
		// The constructor takes only the page index; the user id is set on the request afterwards.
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
		// Results arrive through the same callbacks as the two-argument form.
		getQiNiuUpToken("",ress);
	}
	
	/** 获取七牛token */
	public static void getQiNiuUpToken(String bucketName,final JrhttpRes response){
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
				// This is the only response parsed with an extra adapter, and the success object
				// is a PostListNewRes, so listeners must cast it to that type rather than to the
				// request's own response class.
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
						AddActivityCommentRes.class.getName());				
			}
		});
	}
	
}
