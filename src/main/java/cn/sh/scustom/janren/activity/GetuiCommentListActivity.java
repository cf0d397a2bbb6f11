/*
 * Lists the signed-in user's comment and reply notifications from GetuiUtil's local store in a
 * vertical RecyclerView. The list is reloaded in onResume and whenever an "action_chatmessage"
 * broadcast arrives. The row handlers send that same broadcast themselves after marking an item
 * read or deleting it, so every change refreshes the screen through the receiver. Tapping a row
 * opens the commented content chosen by the item's dataType, and tapping the avatar opens the
 * sender's home page. The receiver is registered in initComp and unregistered in onDestroy.
 */
package cn.sh.scustom.janren.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mirilix.jr.url.BasicConfig;
import cn.sh.scustom.janren.BasicActivity;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.image.ImageOption;
import cn.sh.scustom.janren.sqlite.getui.GetuiData;
import cn.sh.scustom.janren.sqlite.getui.GetuiUtil;
import cn.sh.scustom.janren.tools.IntentUtil;
import cn.sh.scustom.janren.tools.TimeUtil;
import cn.sh.scustom.janren.tools.Tools;
import cn.sh.scustom.janren.view.ActionbarView;
import cn.sh.scustom.janren.widget.AlertDialogDefault;
import cn.sh.scustom.janren.widget.BasicDialog;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class GetuiCommentListActivity extends BasicActivity {
    private ActionbarView actionbarView;
    private RecyclerView recyclerView;
    private Adapter adapter;

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_getui_comment_list;
    }

    @Override
    protected void initComp() {
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction("action_chatmessage");
            // Registered in a try block, so a failure here only logs and the screen still builds.
            context.registerReceiver(br, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }

        actionbarView = (ActionbarView) findViewById(R.id.actionbar);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        adapter = new Adapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        // Reloads on every return to the screen, so read and deleted states changed elsewhere
        // appear. The adapter gets the returned list itself.
        List<GetuiData> commentData = GetuiUtil.getInstance().getCommentData(context, MyApplication.getInstance().getLocalUser().getId());
        adapter.setList(commentData);
        adapter.notifyDataSetChanged();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        try {
            unregisterReceiver(br);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Also fires for this activity's own broadcasts from row clicks and deletes, which is how
     * those changes reach the list.
     */
    private BroadcastReceiver br = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The adapter check guards against a broadcast arriving before initComp has built the
            // adapter.
            if ("action_chatmessage".equals(intent.getAction()) && adapter != null) {
                List<GetuiData> commentData = GetuiUtil.getInstance().getCommentData(context, MyApplication.getInstance().getLocalUser().getId());
                adapter.setList(commentData);
                adapter.notifyDataSetChanged();
            }
        }
    };

    private class Adapter extends RecyclerView.Adapter<Adapter.Hold> {
        /**
         * Replaced wholesale by setList; a null list gives zero rows.
         */
        private List<GetuiData> list;

        @Override
        public void onBindViewHolder(Hold holder, int position) {
            final GetuiData item = getItem(position);
            String title = "";
            // Title is the item's title (empty when null or empty) followed by a phrase for the
            // type. For example, an empty title with type 36 gives " 评论了您的动态", with a leading
            // space. Reply types 31, 35, 37 and 51 share one phrase.
            switch (item.getDataType()) {
                case 31:// 帖子评论回复
                case 35:// 动态评论回复
                case 37:// 攻略评论回复
                case 51:// 活动评论回复
                    title = (TextUtils.isEmpty(item.getTitle()) ? "" : item.getTitle()) + " 回复了您的评论";
                    break;
                case 32:// 帖子评论
                    title = (TextUtils.isEmpty(item.getTitle()) ? "" : item.getTitle()) + " 评论了您的帖子";
                    break;
                case 36:// 评论动态
                    title = (TextUtils.isEmpty(item.getTitle()) ? "" : item.getTitle()) + " 评论了您的动态";
                    break;
                // 攻略评论
                case 38:
                    title = (TextUtils.isEmpty(item.getTitle()) ? "" : item.getTitle()) + " 评论了您的攻略";
                    break;
                case 52:// 评论活动
                    title = (TextUtils.isEmpty(item.getTitle()) ? "" : item.getTitle()) + " 评论了您的活动";
                    break;
                // Any other type leaves the title empty.
                default:
                    break;
            }
            holder.title.setText(title);
            holder.content.setText(item.getSubTitle());
            String drawable = item.getHeadUrl();
            ImageLoader.getInstance().displayImage(drawable, holder.iv, ImageOption.getInstance().getOptions_head());

            // The receive time is formatted to a date-time string first, because Tools.CountTime
            // takes that string.
            String strTime = TimeUtil.long2String(item.getRecieveTime(), "yyyy-MM-dd HH:mm:ss");
            holder.time.setText(Tools.CountTime(strTime));
            // Status 0 shows the unread marker; any other status hides it but keeps its space
            // (INVISIBLE).
            if (item.getStatus() == 0) {
                holder.read.setVisibility(View.VISIBLE);
            } else {
                holder.read.setVisibility(View.INVISIBLE);
            }

            holder.iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The avatar opens the home page for key2Id, while the row itself uses keyId.
                    IntentUtil.go2HomePage(context, item.getKey2Id());
                }
            });

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String keyId = item.getKeyId();
                    // Marked read before the broadcast, so the reload it triggers sees the new
                    // status.
                    GetuiUtil.getInstance().setGeituiRead(context, MyApplication.getInstance().getLocalUser().getId(), keyId);
                    sendBroadcast(new Intent("action_chatmessage"));

                    switch (item.getDataType()) {
                        case 31:// 帖子评论回复
                        case 32:// 帖子评论
                            IntentUtil.go2PostDetail(context, keyId);
                            break;
                        case 35:// 动态评论回复
                        case 36:// 评论动态
                            IntentUtil.go2GroupDTDetail(context, keyId);
                            break;
                        case 37:// 攻略评论回复
                        case 38:// 评论攻略
                            // Strategy types open a web page whose address is BasicConfig.appurl
                            // plus "/fx/stra/" plus keyId.
                            String url_str = BasicConfig.appurl + "/fx/stra/" + keyId;
                            IntentUtil.go2Web(context, url_str);
                            break;
                        case 51:// 活动评论回复
                        case 52:// 评论活动
                            IntentUtil.go2ActionDetail(context, keyId);
                            break;
                        default:
                            break;
                    }
                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    AlertDialogDefault add = new AlertDialogDefault(context);
                    add.setContent("删除该评论通知?");
                    add.setCancelConfirmListener(new BasicDialog.CancelConfirmListener() {
                        @Override
                        public void onCancelClick(View view) {

                        }

                        @Override
                        public void onConfirmClick(View view) {

                            // Deletes by the item's own userId and keyId. Only a true result
                            // broadcasts, which reloads the list.
                            boolean b = GetuiUtil.getInstance().deletCommentData(context, item.getUserId(), item.getKeyId());
                            if (b) {
                                sendBroadcast(new Intent("action_chatmessage"));
                            }
                        }
                    });
                    add.show();

                    // Returning true consumes the long press, so the normal row click does not
                    // also fire.
                    return true;
                }
            });

        }

        @Override
        public Hold onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with no parent, so the row does not receive the RecyclerView's layout
            // params.
            Hold h = new Hold(View.inflate(context, R.layout.adapter_systemmsg, null));
            return h;
        }

        @Override
        public int getItemCount() {
            return list == null ? 0 : list.size();
        }

        class Hold extends RecyclerView.ViewHolder {
            View read;
            TextView title, content, time;
            ImageView iv;

            public Hold(View v) {
                super(v);
                title = (TextView) v.findViewById(R.id.title);
                time = (TextView) v.findViewById(R.id.time);
                iv = (ImageView) v.findViewById(R.id.head);
                content = (TextView) v.findViewById(R.id.content);
                read = v.findViewById(R.id.read);
            }
        }

        /**
         * Assumes list is non-null; RecyclerView only asks for positions below getItemCount.
         */
        public GetuiData getItem(int position) {
            return list.get(position);
        }

        public void setList(List<GetuiData> list) {
            this.list = list;
        }
    }
}
