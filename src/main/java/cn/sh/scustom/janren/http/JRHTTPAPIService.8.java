package cn.sh.scustom.janren.http;

import cn.mirilix.alisa.http.handler.JsonRes;
import cn.mirilix.alisa.http.handler.SimpleJsonHandler;
import cn.mirilix.alisa.http.jsonservice.JsonService;
import cn.mirilix.jr.model.AddFrReq;
import cn.mirilix.jr.model.AddFrRes;
import cn.mirilix.jr.model.AgreeFrReq;
import cn.mirilix.jr.model.AgreeFrRes;
import cn.mirilix.jr.model.BindPhoneReq;
import cn.mirilix.jr.model.BindPhoneRes;
import cn.mirilix.jr.model.ConfBanReq;
import cn.mirilix.jr.model.ConfBanRes;
import cn.mirilix.jr.model.ForgetPwdReq;
import cn.mirilix.jr.model.ForgetPwdRes;
import cn.mirilix.jr.model.GetHotelEvaluateReq;
import cn.mirilix.jr.model.GetHotelEvaluateRes;
import cn.mirilix.jr.model.GetLatelyHouseStatusReq;
import cn.mirilix.jr.model.GetLatelyHouseStatusRes;
import cn.mirilix.jr.model.GetPostListReq;
import cn.mirilix.jr.model.GetPostListRes;
import cn.mirilix.jr.model.GroupMemberReq;
import cn.mirilix.jr.model.GroupMemberRes;
import cn.mirilix.jr.model.ModifPwdReq;
import cn.mirilix.jr.model.ModifPwdRes;
import cn.mirilix.jr.model.PersonRePostListReq;
import cn.mirilix.jr.model.PersonRePostListRes;
import cn.mirilix.jr.model.PostInfoReq;
import cn.mirilix.jr.model.PostInfoRes;
import cn.mirilix.jr.model.SearchFrReq;
import cn.mirilix.jr.model.SearchFrRes;
import cn.mirilix.jr.model.SendValMsgForRegReq;
import cn.mirilix.jr.model.SendValMsgForRegRes;
import cn.mirilix.jr.model.UpdateCommentReq;
import cn.mirilix.jr.model.UpdateCommentRes;
import cn.mirilix.jr.model.UpdateUserInfoReq;
import cn.mirilix.jr.model.UpdateUserInfoRes;
import cn.mirilix.jr.model.ValForgetPwdReq;
import cn.mirilix.jr.model.ValForgetPwdRes;
import cn.mirilix.jr.model.data.GroupMember;
import cn.mirilix.jr.url.BasicConfig;
import cn.sh.scustom.janren.sqlite.chat.ChatData;
import cn.sh.scustom.janren.sqlite.chat.ChatDataUtil;
import cn.sh.scustom.janren.tools.JRErrorCode;
import cn.sh.scustom.janren.tools.LogUtil;
import cn.sh.scustom.janren.tools.Tools;
import java.util.List;

/**
 * Static wrappers, one per endpoint, that post a request model to a BasicConfig URL and report
 * back through JrhttpRes. Every method keeps the same contract. responseResult(true, url, res) is
 * called when the body becomes the response class. responseResult(false, url, null) is called when
 * json2Obj yields null. onJRHttpRequestFailure is called when the request itself fails. A true
 * result only means the body parsed, so callers must still check the server's status code on res.
 */
public class JRHTTPAPIService {

    /**
     * 忘记密码 验证验证码
     *
     * @param uPwd
     * @param response
     */
    public static void valForgetPwd(String uPwd, String randCode,
                                    final JrhttpRes response) {
        // Pairs with forgetPwd, which requests the code that randCode carries.
        ValForgetPwdReq req = new ValForgetPwdReq(uPwd, randCode);
        // Kept final so the callbacks can hand back the exact URL that was posted to. This lets
        // one JrhttpRes tell apart answers from different endpoints.
        final String url = BasicConfig.valForgetPwd;
        JsonService.getInstance().post(url, req,
                new SimpleJsonHandler() {
                    @Override
                    public void onSuccess(String s) {
                        LogUtil.printLogE("验证验证码", s);
                        // The raw string is the only input parsed. A null from json2Obj is
                        // reported as a failed result with a null payload and is never passed on
                        // as a typed object.
                        ValForgetPwdRes res = Tools.json2Obj(s, ValForgetPwdRes.class);
                        if (res == null)
                            response.responseResult(false, url, null);
                        else
                            response.responseResult(true, url, res);
                    }

                    // Left empty because parsing happens from the raw string in onSuccess, so
                    // nothing is read from JsonRes.
                    @Override
                    public void resHandler(JsonRes jsonRes) {

                    }

                    @Override
                    public void onFailure(Throwable throwable, int i, String s) {
                        // Failures are tagged with the response class name, while successes carry
                        // the url. A caller handling both paths for one request has to match both
                        // keys.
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
        // Three strings in a row: a swapped oldPwd and newPwd still compiles but sends the wrong
        // values.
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
        // Only the page number is sent. Each call fetches one page and keeps nothing between
        // calls.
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
        // The code this requests is what bindPhone later takes as valCode.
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
        // userPwd comes before uAccount here, and the request is built in the same order. Swapping
        // the two strings compiles silently but fills the wrong fields.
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
        // The eleven string arguments are passed straight through in the same order as this
        // method's parameters. A pair swapped at the call site or here compiles but writes one
        // profile field into another.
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
        // The hotel id and page number go together. Each call fetches one page of comments and
        // keeps nothing between calls.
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
        // The page number and dbMoodId go together in one request. Each page is fetched
        // separately, and nothing is kept between calls.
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
        // hId and bId are both strings and go in that order. Swapping them compiles but queries
        // the wrong pair.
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
        // Only bId is sent, so the booking is identified by that value alone.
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
        GroupMemberReq req = new GroupMemberReq(groupId);
        final String url = BasicConfig.groupMember;
        JsonService.getInstance().post(url, req,
                new SimpleJsonHandler() {
                    @Override
                    public void onSuccess(String s) {
                        // res is read only on this thread, before the member list is handed to the
                        // background writer.
                        final GroupMemberRes res = Tools.json2Obj(s, GroupMemberRes.class);
                        if (res == null)
                            response.responseResult(false, url, null);
                        else {
                            // Only a STATUS_2000 reply updates local chat data. Any other status
                            // code still reaches the caller below as a successful result, with res
                            // carrying that code.
                            if (res.getStatusCode() == JRErrorCode.STATUS_2000.getValue()) {
                                // Kept final so the anonymous Runnable can capture it.
                                final List<GroupMember> groupMembers = res.getGroupMembers();
                                // A null or empty member list starts no thread, so nothing is
                                // written for it.
                                if (groupMembers != null && !groupMembers.isEmpty()) {
                                    // The cache writes run on a separate thread, and
                                    // responseResult is called right after start(). The caller can
                                    // therefore be told of success before any member is stored, so
                                    // code that reads ChatDataUtil straight from the callback may
                                    // not yet see these names or avatars.
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Members are written one after another, in list
                                            // order, on this single thread. A second groupMember
                                            // response starts its own thread, which can write
                                            // alongside this one.
                                            for (GroupMember g : groupMembers) {
                                                ChatData data = new ChatData();
                                                // Each member is stored as a PERSON entry with its
                                                // userId, avatar URL and nickname.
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
                            // Sent whether or not the cache update was started, and without
                            // waiting for it to finish.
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
