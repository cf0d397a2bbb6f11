package cn.sh.scustom.janren.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.mirilix.alisa.http.handler.JsonRes;
import cn.mirilix.alisa.http.handler.SimpleJsonHandler;
import cn.mirilix.alisa.http.jsonservice.JsonService;
import cn.mirilix.jr.model.AgreeFrReq;
import cn.mirilix.jr.model.AgreeFrRes;
import cn.mirilix.jr.url.BasicConfig;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.dao.PushRecord;
import cn.sh.scustom.janren.image.HeadLoadingListener;
import cn.sh.scustom.janren.image.ImageOption;
import cn.sh.scustom.janren.task.GetUserFriendsService;
import cn.sh.scustom.janren.tools.IntentUtil;
import cn.sh.scustom.janren.tools.JRErrorCode;
import cn.sh.scustom.janren.tools.TimeUtil;
import cn.sh.scustom.janren.tools.Tools;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 消息中心
 * 系统消息
 *
 */
public class SystemMsgAdapter1 extends BaseAdapter {

    private Context context;
    private MyApplication app;
    /**
     * The record of the friend request row (type 33) bound last; its status decides that row's
     * text and buttons.
     */
    private PushRecord record = null;
    /**
     * Built once in the constructor from the adapter's context.
     */
    private LayoutInflater inflater;
    private ImageLoader loader;
    /**
     * Null until setList is called; getCount then reports zero rows.
     */
    private List<PushRecord> list;
    /**
     * Overwritten while binding types 33–38, 51 and 52 and again by button clicks, so it holds the
     * id from whichever of these ran last, not the id of any particular row.
     */
    private String userId;

    /**
     * Looks up the inflater and the ImageLoader singleton once, so getView does not repeat these
     * lookups for each row.
     */
    public SystemMsgAdapter1(Context context) {
        this.context = context;
        app = MyApplication.getInstance();
        inflater = LayoutInflater.from(context);
        loader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public PushRecord getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View v, ViewGroup parent) {
        Holder holder;
        if (v == null) {
            holder = new Holder();
            // Inflated without a parent; the ListView attaches the returned view itself.
            v = inflater.inflate(R.layout.adapter_systemmsg, null);
            holder.title = (TextView) v.findViewById(R.id.adapter_systemmsg_title);
            holder.time = (TextView) v.findViewById(R.id.adapter_systemmsg_time);
            holder.iv = (ImageView) v.findViewById(R.id.adapter_systemmsg_headicon);
            holder.content = (TextView) v.findViewById(R.id.adapter_systemmsg_content);
            holder.agree = (TextView) v.findViewById(R.id.adapter_systemmsg_agree);
            holder.refuse = (TextView) v.findViewById(R.id.adapter_systemmsg_refuse);
            v.setTag(holder);
        } else {
            holder = (Holder) v.getTag();
        }
        final PushRecord item = getItem(position);
        // Stays null for type 53 and for any type the switch does not list, and that null is what
        // reaches displayImage below.
        String headUrl = null;
        // Hides and re-enables both buttons on every bind, because a recycled row may still carry
        // a previous friend-request row's visible or disabled buttons; only the pending branch of
        // type 33 shows them again.
        holder.agree.setVisibility(View.GONE);
        holder.refuse.setVisibility(View.GONE);
        holder.agree.setEnabled(true);
        holder.refuse.setEnabled(true);
        holder.title.setText("");
        holder.content.setText("");
        switch (item.getPushType()) {
            case 13:
                holder.title.setText("有不一样的捡人");
                holder.content.setText(item.getContent());
                headUrl = "drawable://" + R.drawable.avatar_system;
                break;
            case 14://14 推荐攻略
                holder.title.setText("去" + item.getDestinationName() + "看看");
                holder.content.setText(item.getContent());
                headUrl = "drawable://" + R.drawable.avatar_system;
                break;
            case 15://15 网页驱动
                holder.title.setText("网页惊喜");
                // Type 15 always shows the fixed title and uses the HTML URL itself as the body.
                holder.content.setText(item.getHtmlURL());
                headUrl = "drawable://" + R.drawable.avatar_system;
                break;
            case 16://16 群聊邀请
                holder.title.setText("欢迎您加入");
                holder.content.setText(item.getContent());
                headUrl = "drawable://" + R.drawable.avatar_system;
                break;
            case 17://17 对方想聊天
                holder.title.setText("一起来聊天");
                holder.content.setText(item.getContent());
                // 类型 0 为单聊，显示对方头像
                if (item.getType() == 0) {
                    // Same URL scheme as the comment avatars: base URL, user-picture path, then
                    // the chat id appended.
                    headUrl = BasicConfig.appurl + BasicConfig.getUserPic + item.getChatId();
                } else {
                    headUrl = "drawable://" + R.drawable.avatar_system;
                }
                break;
            case 18://18 用户推荐
                holder.title.setText("用户推荐");
                holder.content.setText(item.getContent());
                headUrl = "drawable://" + R.drawable.avatar_system;
                break;
            case 21:
            case 22:
            case 23:
            case 24:
                holder.title.setText("您的帖子信息");
                holder.content.setText(item.getContent());
                headUrl = "drawable://" + R.drawable.avatar_system;
                break;
            case 31:
            case 32:
                holder.title.setText("评论通知");
                holder.content.setText(item.getCommentNickName() + "评论了你的评论");
                headUrl = BasicConfig.appurl + BasicConfig.getUserPic + item.getCommentUserId();
                break;
            case 33://33 好友请求
                userId = item.getFrId();
                // Only this row's item is written here; each later type-33 row overwrites it.
                record = item;
                holder.title.setText("好友请求");
                holder.content.setEms(8);
                // The record's status decides the text: 0 is pending with both buttons, -1
                // refused, 1 agreed. A missing id shows both buttons and leaves the content
                // blank.
                if (record != null && record.getFrId() != null && record.getUserId() != null) {
                    // A status other than 0, -1 or 1 leaves the content blank and both buttons
                    // hidden.
                    if (record.getStatus() == 0) {
                        holder.agree.setVisibility(View.VISIBLE);
                        holder.refuse.setVisibility(View.VISIBLE);
                        holder.content.setText("用户" + item.getFrNickName() + "请求加您为好友");
                    } else if (record.getStatus() == -1) {
                        holder.content.setText("您已拒绝 " + item.getFrNickName() + " 的好友请求");
                    } else if (record.getStatus() == 1) {
                        holder.content.setText("您已同意 " + item.getFrNickName() + " 的好友请求");
                    }
                } else {
                    holder.agree.setVisibility(View.VISIBLE);
                    holder.refuse.setVisibility(View.VISIBLE);
                }
                headUrl = BasicConfig.appurl + BasicConfig.getUserPic + item.getFrId();
                break;
            case 34://34 好友请求被处理
                userId = item.getFrId();
                holder.title.setText("好友请求");
                holder.content.setEms(8);
                // Here 1 means agreed and 2 means refused, unlike type 33, where refused is -1.
                // Any other value leaves the body blank.
                if (item.getFrAgreeStatus() == 1) {
                    holder.content.setText("用户 " + item.getFrNickName() + " 同意了您的好友请求");
                } else if (item.getFrAgreeStatus() == 2) {
                    holder.content.setText("用户 " + item.getFrNickName() + "拒绝了您的好友请求");
                }
                headUrl = BasicConfig.appurl + BasicConfig.getUserPic + item.getFrId();
                break;
            case 35:
            case 36:
                userId = item.getCommentUserId();
                holder.title.setText("动态评论通知");
                holder.content.setText(item.getCommentNickName() + "评论了你的动态");
                // Types 35–38 and 51 take a ready-made avatar URL from the record, while type 52
                // uses getCommentAvatarMiddle instead of building one from a user id.
                headUrl = item.getCommentAvaMiddleURL();
                break;
            case 37:
            case 38:
                userId = item.getCommentUserId();
                holder.title.setText("攻略评论通知");
                holder.content.setText(item.getCommentNickName() + "评论了你的攻略");
                headUrl = item.getCommentAvaMiddleURL();
                break;
            case 39://39 新订单
                holder.title.setText("您有一个订单信息");
                holder.content.setText(item.getContent());
                headUrl = "drawable://" + R.drawable.avatar_system;
                break;
            case 51:
                userId = item.getCommentUserId();
                holder.title.setText("评论通知");
                holder.content.setText(item.getCommentNickName() + "评论了你的评论");
                headUrl = item.getCommentAvaMiddleURL();
                break;
            case 52:
                userId = item.getCommentUserId();
                holder.title.setText("评论通知");
                holder.content.setText(item.getCommentNickName() + "评论了你");
                headUrl = item.getCommentAvatarMiddle();
                break;
            // No headUrl is set, so this row's icon is loaded from a null URL.
            case 53://53 活动推荐
                holder.title.setText("活动推荐");
                holder.content.setText(item.getContent());
                break;
        }
        // The push time is turned into a "yyyy-MM-dd HH:mm:ss" string first, because that string
        // is what Tools.CountTime takes.
        String pushTime = TimeUtil.long2String(item.getPushTime(), "yyyy-MM-dd HH:mm:ss");
        holder.time.setText(Tools.CountTime(pushTime));
        // Each bind issues a new load for this ImageView, which replaces whatever image the
        // recycled row showed before.
        loader.displayImage(headUrl, holder.iv, ImageOption.getInstance().getOptions_head(), new HeadLoadingListener());

        // Rebound on every getView, capturing this row's item. Group invites go to group info.
        // Type 17 goes to the home page only when its type is 0. Types 18 and 31–38 go to the home
        // page of the chat, friend or commenter id. Other types ignore the tap.
        holder.iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (item.getPushType()) {
                    case 16://16 群聊邀请
                        IntentUtil.go2GroupInfo(context, item.getChatId());
                        break;
                    case 17://17 对方想聊天
                        if (item.getType() == 0) {
                            IntentUtil.go2HomePage(context, item.getChatId());
                        } else {
                            IntentUtil.go2GroupInfo(context, item.getChatId());
                        }
                        break;
                    case 18://18 用户推荐
                        IntentUtil.go2HomePage(context, item.getChatId());
                        break;

                    case 31:
                    case 32:
                        IntentUtil.go2HomePage(context, item.getCommentUserId());
                        break;

                    case 33://33 好友请求
                    case 34://34 好友请求被接受和拒绝
                        IntentUtil.go2HomePage(context, item.getFrId());
                        break;
                    case 35:
                    case 36:
                    case 37:
                    case 38:
                        IntentUtil.go2HomePage(context, item.getCommentUserId());
                        break;
                }
            }
        });
        // The button disables itself at once, so a second tap cannot send another request while
        // the first is in flight. It stays disabled until the row is bound again, where it is
        // re-enabled. Only type 33 sends anything, passing status 1 for agree; the other cases
        // only overwrite userId.
        holder.agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.agree.setEnabled(false);
                switch (item.getPushType()) {
                    case 33://33 好友请求
                        userId = item.getFrId();
                        doAgreeFrReq(item.getFrId(), 1);
                        break;
                    case 11:
                        userId = item.getFrId();
                        break;
                    case 12:
                        userId = item.getFrId();
                        break;
                    case 21:
                        userId = item.getCommentUserId();
                        break;
                    case 22:
                        userId = item.getCommentUserId();
                        break;
                    case 31:
                        userId = item.getCommentUserId();
                        break;
                    case 32:
                        userId = item.getCommentUserId();
                        break;
                }
            }
        });
        // Mirrors the agree listener, but type 33 sends status 2, meaning refuse.
        holder.refuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.refuse.setEnabled(false);
                switch (item.getPushType()) {
                    case 33://33 好友请求
                        userId = item.getFrId();
                        doAgreeFrReq(item.getFrId(), 2);
                        break;
                    case 11:
                        userId = item.getFrId();
                        break;
                    case 12:
                        userId = item.getFrId();
                        break;
                    case 21:
                        userId = item.getCommentUserId();
                        break;
                    case 22:
                        userId = item.getCommentUserId();
                        break;
                    case 31:
                        userId = item.getCommentUserId();
                        break;
                    case 32:
                        userId = item.getCommentUserId();
                        break;
                }
            }
        });
        return v;
    }

    /**
     * Returns the adapter's own list reference, not a copy.
     */
    public List<PushRecord> getList() {
        return list;
    }

    /**
     * Only stores the reference; the caller must call notifyDataSetChanged to redraw.
     */
    public void setList(List<PushRecord> list) {
        this.list = list;
    }

    /**
     * Caches the row's child views, including both friend-request buttons, in the view's tag.
     */
    private class Holder {
        TextView title;
        TextView time;
        TextView content;
        TextView agree;
        TextView refuse;
        ImageView iv;
    }


    /**
     * 同意或者拒绝好友请求
     */
    private void doAgreeFrReq(String frId, final int status) {
        final AgreeFrReq req = new AgreeFrReq(frId, status);
        JsonService.getInstance().post(BasicConfig.agreeFr, req,
                new SimpleJsonHandler() {
                    @Override
                    public void resHandler(JsonRes jsonRes) {
                    }

                    @Override
                    public void onSuccess(String t) {
                        // Tools.json2Obj gives null when the body cannot be turned into an
                        // AgreeFrRes; that case shows a generic failure toast.
                        AgreeFrRes res = Tools.json2Obj(t,
                                AgreeFrRes.class);
                        if (res == null) {
                            Toast.makeText(context, "请求数据失败", Toast.LENGTH_SHORT).show();
                        } else if (res.getStatusCode() == JRErrorCode.STATUS_2000.getValue()) {
                            if (status == 1) {//同意
                                Toast.makeText(context, "已同意对方的好友请求", Toast.LENGTH_SHORT)
                                        .show();
                                // The friend list is refreshed only after an agree, by starting
                                // GetUserFriendsService with an explicit intent from the adapter's
                                // context.
                                context.startService(new Intent(context, GetUserFriendsService.class));
                            }
                            if (status == 2) {//拒绝
                                Toast.makeText(context, "已拒绝对方的好友请求", Toast.LENGTH_SHORT)
                                        .show();
                            }
                            // Rebinding runs getView again for visible rows, which re-enables the
                            // button that was disabled on click.
                            notifyDataSetChanged();
                        } else {
                            Toast.makeText(context, "错误码:" + res.getStatusCode(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                        // Network failures are left to SimpleJsonHandler's own handling; this
                        // adapter shows no toast for them.
                        super.onFailure(t, errorNo, strMsg);
                    }
                });
    }
}
