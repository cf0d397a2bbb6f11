package cn.sh.scustom.janren.http;

import android.content.Context;
import android.text.TextUtils;

import cn.mirilix.alisa.http.handler.JsonRes;
import cn.mirilix.alisa.http.handler.SimpleJsonHandler;
import cn.mirilix.alisa.http.jsonservice.JsonService;
import cn.mirilix.jr.model.AddDyReq;
import cn.mirilix.jr.model.AddDyRes;
import cn.mirilix.jr.model.AddPostReq;
import cn.mirilix.jr.model.AddPostRes;
import cn.mirilix.jr.model.DelPhotoReq;
import cn.mirilix.jr.model.DelPhotoRes;
import cn.mirilix.jr.model.FrListReq;
import cn.mirilix.jr.model.FrListRes;
import cn.mirilix.jr.model.GetChannelListReq;
import cn.mirilix.jr.model.GetChannelListRes;
import cn.mirilix.jr.model.GoodCommentReq;
import cn.mirilix.jr.model.GoodCommentRes;
import cn.mirilix.jr.model.GoodsDetailReq;
import cn.mirilix.jr.model.GoodsDetailRes;
import cn.mirilix.jr.model.GoodsIntroReq;
import cn.mirilix.jr.model.GoodsIntroRes;
import cn.mirilix.jr.model.UpdatePostReq;
import cn.mirilix.jr.model.UpdatePostRes;
import cn.mirilix.jr.model.UploadPhotoReq;
import cn.mirilix.jr.model.UploadPhotoRes;
import cn.mirilix.jr.model.UserBanListReq;
import cn.mirilix.jr.model.UserBanListRes;
import cn.mirilix.jr.url.BasicConfig;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.model.Channel5;
import cn.sh.scustom.janren.sqlite.channel.ChannelSharedPreferences;
import cn.sh.scustom.janren.sqlite.channel.bean.Channel;
import cn.sh.scustom.janren.sqlite.channel.bean.ChannelItem;
import cn.sh.scustom.janren.sqlite.channel.bean.LastChannel;
import cn.sh.scustom.janren.tools.JRErrorCode;
import cn.sh.scustom.janren.tools.LogUtil;
import cn.sh.scustom.janren.tools.TimeUtil;
import cn.sh.scustom.janren.tools.Tools;

/**
 * Every request here follows one pattern: a reply that Tools.json2Obj cannot turn into the
 * response class is reported as responseResult(false, url, null), and a transport failure goes to
 * onJRHttpRequestFailure with the response class name, so callers can tell which request failed.
 */
public class JRHTTPAPIService {
	
	/**
	 * 修改帖子
	 */	
	public static void updatePost(String token, String postId,String tripTime,String postContext,String postVoiceURL, String postPlace,
			String postImg,String delPostImgs,
			int postIsNeedAuth, int postType, String label,String takePlace, double takePlaceLon,double takePlaceLat,String videoCoverImg,String videoUrl, final JrhttpRes response)
	{
		// Arguments are passed by position; updatePost takes lon before lat and videoCoverImg
		// before videoUrl, the reverse of addPost, so keep each call in the order its request
		// constructor expects.
		final UpdatePostReq req = new UpdatePostReq(token,postId,tripTime,postContext,postVoiceURL,postPlace,postImg,delPostImgs,postIsNeedAuth,postType,label,takePlace, takePlaceLon,takePlaceLat,videoCoverImg,videoUrl);
		final String url = BasicConfig.updatePost;
		JsonService.getInstance().post(url, req, new SimpleJsonHandler() {

			@Override
			public void onSuccess(String t) {
				LogUtil.printLogE("修改帖子", t);
				UpdatePostRes res = Tools.json2Obj(t, UpdatePostRes.class);
				if(res == null){
					response.responseResult(false, url,null);
				}else{
					response.responseResult(true,url,res);					
				}
			}

			// Left empty; results reach the caller only through onSuccess and onFailure.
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

		final AddPostReq req = new AddPostReq(postType,token,tripTime,postContext,postVoiceURL,postImg,postPlace,
				country, province, city, area,pldetail,plmark,trip, tripDays,
				tagId,postIsNeedAuth,takePlace,label,takePlaceLat,takePlaceLon,videoUrl,videoCoverImg);
		final String url = BasicConfig.addPost;
		JsonService.getInstance().post(url, req, new SimpleJsonHandler() {

			@Override
			public void onSuccess(String t) {
				LogUtil.printLogE("发帖子", t);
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
		final GoodCommentReq req = new GoodCommentReq(goodsId,oid, commentLevel,commentContent,imgs);
		final String url = BasicConfig.commentGoods;
		JsonService.getInstance().post(url, req, new SimpleJsonHandler() {

			@Override
			public void onSuccess(String t) {
				LogUtil.printLogE("评价、评论商品", t);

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


	/**
	 * 商品介绍, with the same result handling as goodsDetail.
	 */
	public static void goodsIntro(String goodsId, String preview,final JrhttpRes response) {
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
		final String url = BasicConfig.userBanList;
		// Without a login or a cached user no request is sent, and the callback gets false with a
		// null result before this method returns.
		if(!(MyApplication.getInstance().isLogin()&&MyApplication.getInstance().getUser_2()!=null)) {
			response.responseResult(false,url,null);
			return;
		}
		// The user id comes from the application's cached user, not from a parameter.
		final UserBanListReq req = new UserBanListReq(MyApplication.getInstance().getUser_2().getId());
		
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
		final GetChannelListReq req = new GetChannelListReq(lastUpdateTime);
		final String url = BasicConfig.getChannelList;
		final LastChannel lastChannel = ChannelSharedPreferences.readChannel(context);
		// On first use the stored layout is seeded with a 主题频道 category whose ctId is empty,
		// followed by the 自定义 group with ctId -20. That group stays last, because new categories
		// are inserted at size() - 1.
		if(lastChannel.getAllChannels().isEmpty()) {
			Channel5 channel5 = new Channel5("", "主题频道");
			lastChannel.getAllChannels().add(channel5);
			if(!lastChannel.getAllChannels().get(lastChannel.getAllChannels().size() - 1).getCtId().equals("-20")) {
				channel5 = new Channel5("-20", "自定义");
				channel5.getChannels().add(new ChannelItem("-20", "", "-10", 0));
				lastChannel.getAllChannels().add(channel5);
			}
		}
		// The time is taken when the request is sent, not when the reply arrives, so the next
		// lastUpdateTime also covers changes the server makes while this request is in flight.
		final String nowtime = TimeUtil.long2String(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");				
		
		JsonService.getInstance().post(url, req, new SimpleJsonHandler() {

			@Override
			public void onSuccess(String t) {
				LogUtil.printLogE(" 获取用户频道数据", t);
				GetChannelListRes res = Tools.json2Obj(t, GetChannelListRes.class);
				if(res == null){
					response.responseResult(false,url,null);
				}else{
					// The loop merges each server change into the stored layout. Default channels
					// (cDefaultSelect 1) go to the user channel list as type 1, and the others (0)
					// go into their category in the full list as type 0.
					if(res.getStatusCode()==JRErrorCode.STATUS_2000.getValue()) {
						for(Channel channel : res.getList()) {
							if(channel.getcStatus() == 0) { // 0添加
								if(channel.getcDefaultSelect() == 1) { // 1默认
									boolean isExist = false;
									ChannelItem channelItem;
									// Skips the add if the id is already a user channel, so a
									// repeated add from the server causes no duplicate.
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
									boolean isAdd = false;
									for(Channel5 channel5 : lastChannel.getAllChannels()) {
										// The seeded 主题频道 entry has no ctId yet, so it takes the
										// ctId of the first server channel whose loop reaches it.
										// After that it matches like any other category.
										if(TextUtils.isEmpty(channel5.getCtId()) && channel5.getCtName().equals("主题频道")) {
											channel5.setCtId(channel.getCtId());
										}
										boolean isExist = false;
										for(int i = 0; i < channel5.getChannels().size(); i++) { // 检测频道是否存在
											ChannelItem item = channel5.getChannels().get(i);
											if(item.getId().equals(channel.getcId())) {
												isExist = true;
												break;
											}
										}

										// The channel is added only to the category whose ctId
										// equals the server's ctId. The loop stops at the first
										// match.
										if(!isExist && channel5.getCtId().equals(channel.getCtId())) { // 不存在但找到类别
											isAdd = channel5.getChannels().add(new ChannelItem(channel.getcId(), channel.getcName(), channel.getCtId(), 0));
											break;
										}
									}
									// If no category with that ctId exists, a new one is created.
									// It goes just before the last entry, so the 自定义 group stays
									// at the end.
									if(!isAdd) { // 不存在类别
										Channel5 channel5 = new Channel5(channel.getCtId(), channel.getCtName());
										channel5.getChannels().add(new ChannelItem(channel.getcId(), channel.getcName(), channel.getCtId(), 0));
										lastChannel.getAllChannels().add(lastChannel.getAllChannels().size() - 1, channel5);	
									}
								}
							} else if(channel.getcStatus() == 2) { // 2删除
								boolean isDel = false;
								// A deleted channel is first looked for among the user channels
								// and, only if not found there, among the category lists.
								for(ChannelItem channelItem : lastChannel.getUserChannels()) {
									if(channel.getcId().equals(channelItem.getId())) {
										// The for-each loop breaks right after the removal, so the
										// iterator is not advanced over the changed list. Removing
										// without the break would throw
										// ConcurrentModificationException.
										isDel = lastChannel.getUserChannels().remove(channelItem);
										break;
									}									
								}
								if(!isDel) {
									for(Channel5 channel5 : lastChannel.getAllChannels()) {
										if(TextUtils.isEmpty(channel5.getCtId()) && channel5.getCtName().equals("主题频道")) {
											channel5.setCtId(channel.getCtId());
										}
										if(channel.getCtId().equals(channel5.getCtId())) { // 找到类别
											for(int i = 0; i < channel5.getChannels().size(); i++) { // 删除频道
												ChannelItem item = channel5.getChannels().get(i);
												if(item.getId().equals(channel.getcId())) {
													channel5.getChannels().remove(i);
													isDel = true;
													break;
												}
											}

											// A category left with no channels by this delete is
											// removed from the full list, again with an immediate
											// break out of the loop that iterates that list.
											if(isDel && channel5.getChannels().isEmpty()) { // 删除类别
												lastChannel.getAllChannels().remove(channel5);
												break;
											}
										}
									}
								}
							} else if(channel.getcStatus() == 1) { // 1 改
								boolean isSame = false;
								ChannelItem item;
								ChannelItem itemTemp = null;
								// A changed user channel is updated in place: its type becomes the
								// server ctId and its name is refreshed.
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
									// The label lets the inner match end both loops at once, once
									// the channel is found in any category.
									channel5_check:
									for(Channel5 channel5 : lastChannel.getAllChannels()) {
										if(TextUtils.isEmpty(channel5.getCtId()) && channel5.getCtName().equals("主题频道")) {
											channel5.setCtId(channel.getCtId());
										}
										for(int i = 0; i < channel5.getChannels().size(); i++) {
											item = channel5.getChannels().get(i);
											if(item.getId().equals(channel.getcId())) {
												item.setName(channel.getcName()); // 改名
												// If the category is unchanged, the rename is all
												// that is needed. If it changed, the item is taken
												// out here and re-added under its new category
												// below.
												if(item.getItemType().equals(channel.getCtId())) { // 类别没变
													isFind = true;
													break channel5_check;
												} else { // 类别变了
													isFind = true;
													isMove = true;
													// itemTemp keeps the old itemType, so the lookup
													// below searches for the category that held it
													// before.
													itemTemp = channel5.getChannels().remove(i);
													break channel5_check;
												}											
											}
										}
									} 
									if(isMove && itemTemp != null) { // 频道转类别
										boolean isAdd = true;
										for(Channel5 channel5 : lastChannel.getAllChannels()) {
											if(itemTemp.getItemType().equals(channel5.getCtId())) {
												channel5.getChannels().add(itemTemp);
												isAdd = false;
												break;
											}
										}
										if(isAdd) {
											Channel5 channel5 = new Channel5(itemTemp.getId(), itemTemp.getName());
											channel5.getChannels().add(itemTemp);
											lastChannel.getAllChannels().add(channel5);	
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
											for(Channel5 channel5 : lastChannel.getAllChannels()) {
												if(TextUtils.isEmpty(channel5.getCtId()) && channel5.getCtName().equals("主题频道")) {
													channel5.setCtId(channel.getCtId());
												}
												boolean isExist = false;
												for(int i = 0; i < channel5.getChannels().size(); i++) { // 检测频道是否存在
													ChannelItem channelItem = channel5.getChannels().get(i);
													if(channelItem.getId().equals(channel.getcId())) {
														isExist = true;
														break;
													}
												}

												if(!isExist && channel5.getCtId().equals(channel.getCtId())) { // 不存在但找到类别
													isAdd = channel5.getChannels().add(new ChannelItem(channel.getcId(), channel.getcName(), channel.getCtId(), 0));
													break;
												}
											}
											if(!isAdd) { // 不存在类别
												Channel5 channel5 = new Channel5(channel.getCtId(), channel.getCtName());
												channel5.getChannels().add(new ChannelItem(channel.getcId(), channel.getcName(), channel.getCtId(), 0));
												lastChannel.getAllChannels().add(lastChannel.getAllChannels().size() - 1, channel5);	
											}
										}
									}									
								}
							}
						}
						// The update time moves forward only when the server reports STATUS_2000.
						// Other statuses leave it as it was, so the next call asks for the same
						// range again.
						lastChannel.setUpdateTime(nowtime);
					}
					if(lastChannel!=null) {
						// The layout is saved for any reply that parses, including non-2000
						// statuses. In that case only the first-use seeding, if any, has changed
						// it.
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
				// Saving on failure as well keeps the seeded default layout even when the request
				// never reaches the server.
				ChannelSharedPreferences.writeChannel(context, lastChannel);
				response.onJRHttpRequestFailure(t, errorNo, strMsg,
						UserBanListRes.class.getName());
			}
		});
	}
	
	
	

}
