/*
 * Central place for the server base address and every request path the client uses. appurl is the
 * one changeable base. roomHead, tokenUrl and pwdUrl are built from it by string concatenation, so
 * they keep the base they were built with until chatUrls runs again after appurl changes. The path
 * constants are relative with no host, so they follow whatever appurl holds when a request is
 * assembled. version and isTest are fixed once the class is initialised.
 */
package cn.mirilix.jr.url;

import cn.mirilix.alisa.debug.Testing;
import cn.sh.scustom.janren.BuildConfig;

/**
 * 服务器地址与接口路径. 接口路径是相对路径, 发送时加上 appurl 前缀;
 * appurl 在启动时由 Preference.url() 从 "url" 偏好设置 (PopupUrl 写入) 读取
 */
public class BasicConfig {
	/** 服务器地址 */
	public static String appurl = "http://app.sample-host.example:9898/jr4";
	/** 客户端版本号, 每个请求都带上 */
	public static final String version = BuildConfig.VERSION_NAME;
	/**
	 * Copied from Testing.isTest when this class is initialised; being final, it is never
	 * refreshed afterwards.
	 */
	public static final boolean isTest = Testing.isTest;

	/** 用户头像: appurl + getUserPic + 用户id */
	public static final String getUserPic = "/getUserPic?id=";
	/** 商家头像: roomHead + 商家id */
	public static String roomHead = appurl + "/roomHead?id=";
	/** 聊天服务的 token 与改密码地址, 在服务器地址下 */
	public static String tokenUrl;
	/**
	 * Both addresses are null from field initialisation until the static block below calls
	 * chatUrls. pwdUrl keeps the literal marker #userid# in its path, and nothing here replaces
	 * it, so a user id has to be substituted into the string before it names a real address.
	 */
	public static String pwdUrl;

	static {
		// Static initialisers run in textual order, so by now appurl holds its built-in default
		// and roomHead has already been built from it. This call fills tokenUrl and pwdUrl and
		// rebuilds roomHead to the same string. The path constants declared after this block are
		// constant expressions, initialised before any static code runs, so their position here
		// does not leave them unset.
		chatUrls();
	}

	/**
	 * 按当前的 appurl 设置聊天服务地址与商家头像地址; appurl 改变后调用
	 */
	public static void chatUrls() {
		// Worked example: with appurl set to A, this gives A + "/chat/token", and the next two
		// lines give A + "/chat/users/#userid#/password" and A + "/roomHead?id=". Calling this
		// again after appurl changes is the only step in this class that refreshes the three
		// derived fields.
		tokenUrl = appurl + "/chat/token";
		// The #userid# marker sits between two fixed segments; for user id 42 the substituted
		// result is A + "/chat/users/42/password".
		pwdUrl = appurl + "/chat/users/#userid#/password";
		// Ends in "?id=", so a merchant id is appended straight after it with no separator; unlike
		// getUserPic, it already contains the host.
		roomHead = appurl + "/roomHead?id=";
	}

	// 接口路径
	public static final String actApplyCal = "/actApplyCal";
	/**
	 * Every value from here down is a slash followed by the constant's own name, with no host and
	 * no query string. Entries are sorted by name in plain character order, with uppercase before
	 * lowercase, so getHotUserTags comes before getHotelEvaluate. As static final fields set from
	 * literals they are compile-time constants that the compiler copies into each class reading
	 * them, so changing a value means recompiling those classes too.
	 */
	public static final String actBrowse = "/actBrowse";
	public static final String actCommentList = "/actCommentList";
	public static final String actDetail = "/actDetail";
	public static final String addActivityComment = "/addActivityComment";
	public static final String addDy = "/addDy";
	public static final String addFr = "/addFr";
	public static final String addInsurance = "/addInsurance";
	public static final String addLocalsAuth = "/addLocalsAuth";
	public static final String addPost = "/addPost";
	public static final String advancedSearch = "/advancedSearch";
	public static final String agreeFr = "/agreeFr";
	public static final String allTags = "/allTags";
	public static final String appRecommend = "/appRecommend";
	public static final String applyAct = "/applyAct";
	public static final String banGroupMsg = "/banGroupMsg";
	public static final String bindPhone = "/bindPhone";
	public static final String browseGoods = "/browseGoods";
	public static final String cancelBan = "/cancelBan";
	public static final String cancelOrder = "/cancelOrder";
	public static final String cancelTo = "/cancelTo";
	public static final String checkHouseStatus = "/checkHouseStatus";
	public static final String checkOrder = "/checkOrder";
	public static final String checkPayOrder = "/checkPayOrder";
	public static final String checkVersion = "/checkVersion";
	public static final String cityList = "/cityList";
	public static final String classifyGoods = "/classifyGoods";
	public static final String clickFond = "/clickFond";
	public static final String closePost = "/closePost";
	public static final String collectErrorInfo = "/collectErrorInfo";
	public static final String collectShareInfo = "/collectShareInfo";
	public static final String comeHerePostList = "/comeHerePostList";
	public static final String commentAct = "/commentAct";
	public static final String commentDy = "/commentDy";
	public static final String commentGoods = "/commentGoods";
	public static final String commentPost = "/commentPost";
	public static final String confBan = "/confBan";
	public static final String confirTo = "/confirTo";
	public static final String containConsume = "/containConsume";
	/**
	 * The four create paths sit together only because of the sort order; each is a separate
	 * endpoint and none is derived from another.
	 */
	public static final String createAliPayOrder = "/createAliPayOrder";
	public static final String createBuyVipOrder = "/createBuyVipOrder";
	public static final String createHostelPayOrder = "/createHostelPayOrder";
	public static final String createPayOrder = "/createPayOrder";
	public static final String delComment = "/delComment";
	public static final String delFr = "/delFr";
	public static final String delPhoto = "/delPhoto";
	public static final String destinationDetail = "/destinationDetail";
	public static final String disActClick = "/disActClick";
	public static final String discover = "/discover";
	public static final String dyBrowse = "/dyBrowse";
	public static final String dyCommentList = "/dyCommentList";
	public static final String dyInfo = "/dyInfo";
	public static final String dyList = "/dyList";
	public static final String evaluateHotel = "/evaluateHotel";
	public static final String exitGroup = "/exitGroup";
	public static final String favoriteList = "/favoriteList";
	public static final String favoritePost = "/favoritePost";
	public static final String forgetPwd = "/forgetPwd";
	public static final String frList = "/frList";
	public static final String getActivityComment = "/getActivityComment";
	public static final String getBanGroups = "/getBanGroups";
	public static final String getChannelList = "/getChannelList";
	public static final String getChannelPostList = "/getChannelPostList";
	public static final String getGoodsContent = "/getGoodsContent";
	public static final String getGoodsDetail = "/getGoodsDetail";
	public static final String getHotUserTags = "/getHotUserTags";
	public static final String getHotelEvaluate = "/getHotelEvaluate";
	public static final String getHotelImgList = "/getHotelImgList";
	public static final String getHotelInfo = "/getHotelInfo";
	public static final String getHotelList = "/getHotelList";
	public static final String getHouseList = "/getHouseList";
	public static final String getHousePriceInfo = "/getHousePriceInfo";
	public static final String getLatelyHouseStatus = "/getLatelyHouseStatus";
	public static final String getLikePost = "/getLikePost";
	public static final String getLocalSauth = "/getLocalSauth";
	public static final String getMyOrderList = "/getMyOrderList";
	public static final String getNearFirstGroup = "/getNearFirstGroup";
	public static final String getOrderDetail = "/getOrderDetail";
	public static final String getPingPlusPayStatus = "/getPingPlusPayStatus";
	public static final String getPostByCustom = "/getPostByCustom";
	public static final String getPostList = "/getPostList";
	public static final String getQiNiuUpToken = "/getQiNiuUpToken";
	public static final String getSchoolList = "/getSchoolList";
	public static final String getServiceDetail = "/getServiceDetail";
	public static final String getStartAct = "/getStartAct";
	public static final String getTagList = "/getTagList";
	public static final String getUserFollowList = "/getUserFollowList";
	public static final String getUserIsFollow = "/getUserIsFollow";
	public static final String getUserPhotoNumber = "/getUserPhotoNumber";
	public static final String getVipInfo = "/getVipInfo";
	public static final String globalSearch = "/globalSearch";
	public static final String globalSearchForPost = "/globalSearchForPost";
	public static final String goodsBookInfo = "/goodsBookInfo";
	public static final String goodsCollection = "/goodsCollection";
	public static final String goodsCombo = "/goodsCombo";
	public static final String goodsComments = "/goodsComments";
	public static final String goodsDetail = "/goodsDetail";
	public static final String goodsIntro = "/goodsIntro";
	public static final String goodsSearch = "/goodsSearch";
	public static final String groupDetail = "/groupDetail";
	public static final String groupList = "/groupList";
	public static final String groupMember = "/groupMember";
	public static final String groupSearch = "/groupSearch";
	public static final String groupjoin = "/groupjoin";
	public static final String gtBind = "/gtBind";
	/**
	 * homePage and homePageData are distinct paths even though one name is a prefix of the other;
	 * the sort puts the shorter first.
	 */
	public static final String homePage = "/homePage";
	public static final String homePageData = "/homePageData";
	public static final String hotSearchKey = "/hotSearchKey";
	public static final String imgInfo = "/imgInfo";
	public static final String imgOk = "/imgOk";
	public static final String indexList = "/indexList";
	public static final String interestMenu = "/interestMenu";
	public static final String isComeHereUpdate = "/isComeHereUpdate";
	public static final String isFr = "/isFr";
	public static final String isGroupMember = "/isGroupMember";
	public static final String isNearUpdate = "/isNearUpdate";
	public static final String joinedGroups = "/joinedGroups";
	/**
	 * The full address is the base plus the path, e.g. appurl + login gives the base followed by
	 * "/login"; request parameters are never part of a constant.
	 */
	public static final String login = "/login";
	public static final String mainInfo = "/mainInfo";
	public static final String modifPwd = "/modifPwd";
	public static final String myOrder = "/myOrder";
	public static final String nearGroups = "/nearGroups";
	public static final String nearList = "/nearList";
	public static final String nearPostList = "/nearPostList";
	public static final String okPost = "/okPost";
	public static final String orderAsyStatus = "/orderAsyStatus";
	public static final String orderDetail = "/orderDetail";
	public static final String orderHostelSynStatus = "/orderHostelSynStatus";
	public static final String orderSynStatus = "/orderSynStatus";
	public static final String personPostList = "/personPostList";
	public static final String personRePostList = "/personRePostList";
	public static final String postCommentList = "/postCommentList";
	public static final String postDestination = "/postDestination";
	public static final String postInfo = "/postInfo";
	public static final String postList = "/postList";
	public static final String postWant = "/postWant";
	public static final String priceCal = "/priceCal";
	public static final String publishStra = "/publishStra";
	public static final String recoGoods = "/recoGoods";
	public static final String recoSearch = "/recoSearch";
	public static final String refund = "/refund";
	public static final String regist = "/regist";
	public static final String reportGroup = "/reportGroup";
	public static final String searchFr = "/searchFr";
	public static final String selectGoods = "/selectGoods";
	public static final String sellTicket = "/sellTicket";
	public static final String sendValMsgForReg = "/sendValMsgForReg";
	public static final String servicesIntro = "/servicesIntro";
	public static final String setGroupNickName = "/setGroupNickName";
	public static final String show = "/show";
	public static final String smartSearch = "/smartSearch";
	public static final String straBrowse = "/straBrowse";
	public static final String straList = "/straList";
	public static final String subscribePost = "/subscribePost";
	public static final String tagCal = "/tagCal";
	public static final String tagPostList = "/tagPostList";
	public static final String themeBrowse = "/themeBrowse";
	public static final String themeData = "/themeData";
	public static final String themeDetail = "/themeDetail";
	public static final String themeList = "/themeList";
	public static final String topicHTMLCode = "/topicHTMLCode";
	public static final String updateComment = "/updateComment";
	public static final String updatePost = "/updatePost";
	public static final String updateTags = "/updateTags";
	public static final String updateUserInfo = "/updateUserInfo";
	public static final String uploadAvatar = "/uploadAvatar";
	public static final String uploadMain = "/uploadMain";
	public static final String uploadPhoto = "/uploadPhoto";
	public static final String userActs = "/userActs";
	public static final String userBanList = "/userBanList";
	public static final String userFollow = "/userFollow";
	public static final String userGoods = "/userGoods";
	public static final String userInfo = "/userInfo";
	public static final String valForgetPwd = "/valForgetPwd";
	/**
	 * Last entry in sort order; a new path whose name sorts after this one goes below it, and any
	 * other goes at its sorted place above.
	 */
	public static final String vipPrivilege = "/vipPrivilege";
}
