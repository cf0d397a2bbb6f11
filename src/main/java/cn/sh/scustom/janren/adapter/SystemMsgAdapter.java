/*
 * Binds a list of GetuiData push records to rows of a list view. Each row shows a title and body
 * chosen by the record's data type, an unread marker, a relative receive time and an icon. The
 * icon is a built-in drawable or, for one-to-one chat invites, the sender's avatar loaded through
 * ImageLoader. Rows reuse inflated views through a Holder stored as the view's tag, so getView
 * clears text and cancels pending image loads before binding. Tapping the icon opens a group or a
 * user's home page for types 16, 17 and 18.
 */
package cn.sh.scustom.janren.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mirilix.jr.url.BasicConfig;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.image.HeadLoadingListener;
import cn.sh.scustom.janren.image.ImageOption;
import cn.sh.scustom.janren.sqlite.getui.GetuiData;
import cn.sh.scustom.janren.tools.IntentUtil;
import cn.sh.scustom.janren.tools.TimeUtil;
import cn.sh.scustom.janren.tools.Tools;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SystemMsgAdapter extends BaseAdapter {

    /**
     * Null until setList is called; getCount treats null as zero rows, while getItem needs a
     * non-null list and an index inside it.
     */
    private List<GetuiData> list;
    private Context context;

    public SystemMsgAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public GetuiData getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable across setList calls.
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        Holder holder;
        // First use inflates the row layout and caches its child views in a Holder stored as the
        // view's tag. A recycled view reuses that tag, so every view handed back here must come
        // from this adapter.
        if (v == null) {
            holder = new Holder();
            v = View.inflate(context, R.layout.adapter_systemmsg, null);
            holder.title = (TextView) v.findViewById(R.id.title);
            holder.time = (TextView) v.findViewById(R.id.time);
            holder.iv = (ImageView) v.findViewById(R.id.head);
            holder.content = (TextView) v.findViewById(R.id.content);
            holder.read = v.findViewById(R.id.read);
            v.setTag(holder);
        } else {
            holder = (Holder) v.getTag();
        }
        final GetuiData item = getItem(position);
        // Cleared first because a recycled row still carries the previous item's text; a data type
        // not listed in the switch leaves both blank.
        holder.title.setText("");
        holder.content.setText("");
        // Status 0 shows the unread marker. Any other value uses INVISIBLE rather than GONE, so
        // the row keeps the marker's space and its layout does not shift.
        if (item.getStatus() == 0) {
            holder.read.setVisibility(View.VISIBLE);
        } else {
            holder.read.setVisibility(View.INVISIBLE);
        }

        // Cancels an avatar download still pending for this ImageView, so a late result for the
        // row's previous item cannot replace the icon set below.
        ImageLoader.getInstance().cancelDisplayTask(holder.iv);
        switch (item.getDataType()) {
            case 13:
                holder.title.setText("有不一样的捡人");
                holder.content.setText(item.getSubTitle());
                holder.iv.setImageResource(R.drawable.icon_system);
                break;
            case 14://14 推荐攻略
                holder.title.setText("去" + item.getContent() + "看看");
                holder.content.setText(item.getSubTitle());
                holder.iv.setImageResource(R.drawable.icon_system);
                break;
            case 15://15 网页驱动
                // TextUtils.isEmpty is true for both null and "", so either case falls back to the
                // fixed title while the content text is still shown.
                if (TextUtils.isEmpty(item.getSubTitle())) {
                    holder.title.setText("网页惊喜");
                    holder.content.setText(item.getContent());
                } else {
                    holder.title.setText(item.getSubTitle());
                    holder.content.setText(item.getContent());
                }
                holder.iv.setImageResource(R.drawable.icon_system);
                break;
            case 16://16 群聊邀请
                holder.title.setText("欢迎您加入");
                holder.content.setText(item.getSubTitle());
                holder.iv.setImageResource(R.drawable.icon_system);
                break;
            case 17://17 对方想聊天
                holder.title.setText("一起来聊天");
                holder.content.setText(item.getSubTitle());
                // 类型 0 为单聊，显示对方头像
                if (item.getType() == 0) {
                    // The avatar URL is the base URL, then the user-picture path, then the key id
                    // appended verbatim; a key id of "123" simply ends the URL with "123".
                    String url = BasicConfig.appurl + BasicConfig.getUserPic + item.getKeyId();
                    ImageLoader.getInstance().displayImage(url, holder.iv, ImageOption.getInstance().getOptions_head(), new HeadLoadingListener());
                } else {
                    holder.iv.setImageResource(R.drawable.icon_system);
                }
                break;
            case 18://18 用户推荐
                holder.title.setText("用户推荐");
                holder.content.setText(item.getSubTitle());
                holder.iv.setImageResource(R.drawable.icon_system);
                break;
            case 19:
                holder.title.setText(item.getTitle());
                holder.content.setText(item.getSubTitle());
                holder.iv.setImageResource(R.drawable.icon_system);
                break;
            case 21:
            case 22:
            case 23:
            case 24:
                holder.title.setText("您的帖子信息");
                holder.content.setText(item.getSubTitle());
                holder.iv.setImageResource(R.drawable.icon_system);
                break;
            case 31:
            case 32:
                holder.title.setText("评论");
                holder.content.setText(item.getSubTitle());
                item.getHeadUrl();
                holder.iv.setImageResource(R.drawable.icon_comment);
                break;
            case 35:
            case 36:
                holder.title.setText("评论");
                holder.content.setText(item.getSubTitle());
                item.getHeadUrl();
                holder.iv.setImageResource(R.drawable.icon_comment);
                break;
            case 37:
            case 38:
                holder.title.setText("评论");
                holder.content.setText(item.getSubTitle());
                item.getHeadUrl();
                holder.iv.setImageResource(R.drawable.icon_comment);
                break;
            case 39:
                holder.title.setText(item.getTitle());
                holder.content.setText(item.getSubTitle());
                holder.iv.setImageResource(R.drawable.icon_system);
                break;
            case 41:
            case 42:
                holder.title.setText("认证信息");
                holder.content.setText(item.getSubTitle());
                holder.iv.setImageResource(R.drawable.icon_system);
                break;
            case 51:
            case 52:
                holder.title.setText("评论");
                holder.content.setText(item.getSubTitle());
                holder.iv.setImageResource(R.drawable.icon_comment);
                break;
            case 53:
                /**
                 * 以 h 开头的是住宿，否则为景点
                 */
                holder.title.setText(item.getTitle());
                holder.content.setText(item.getContent());

                String key = item.getKeyId();
                // The key is lower-cased before the check, so "H12" and "h12" both give the hostel
                // icon. getKeyId must not be null here.
                if (key.toLowerCase().startsWith("h")) {
                    holder.iv.setImageResource(R.drawable.icon_hostel);
                } else {
                    holder.iv.setImageResource(R.drawable.icon_travel);
                }
                break;
        }
        // The receive time, a long, is first turned into a "yyyy-MM-dd HH:mm:ss" string, because
        // that string is what Tools.CountTime takes; its result is the text shown.
        String recieveTime = TimeUtil.long2String(item.getRecieveTime(), "yyyy-MM-dd HH:mm:ss");
        holder.time.setText(Tools.CountTime(recieveTime));

        // A new listener is set on each bind, replacing the one from the view's previous item, and
        // it captures this row's final item. Type 17 follows the same split as the icon above:
        // type 0 opens the user's home page, any other type opens group info. Types not listed do
        // nothing on tap.
        holder.iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (item.getDataType()) {
                    case 16://16 群聊邀请
                        IntentUtil.go2GroupInfo(context, item.getKeyId());
                        break;
                    case 17://17 对方想聊天
                        if (item.getType() == 0) {
                            IntentUtil.go2HomePage(context, item.getKeyId());
                        } else {
                            IntentUtil.go2GroupInfo(context, item.getKeyId());
                        }
                        break;
                    case 18://18 用户推荐
                        IntentUtil.go2HomePage(context, item.getKeyId());
                        break;
                }
            }
        });
        return v;
    }

    /**
     * Only stores the reference; the caller must call notifyDataSetChanged for the list view to
     * redraw.
     */
    public void setList(List<GetuiData> list) {
        this.list = list;
    }

    /**
     * Caches the row's child views so getView does not call findViewById on every bind.
     */
    private class Holder {
        TextView title;
        TextView time;
        TextView content;
        View read;
        ImageView iv;
    }

}
