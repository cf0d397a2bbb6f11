/*
 * Shows the message screen: one list that merges recent chat conversations, an entry for the
 * current waiter user, a nearby-group entry and the latest stored push record. The order of calls
 * is fixed: getNearFirstGroup fetches the group over HTTP, then posts message 1 to the handler;
 * runDataBeforHandler then builds the rows on a worker thread and posts message 0, and the handler
 * hands the rows to the adapter. The isRunning flag is shared by the fetch and the rebuild, so
 * only one of them runs at a time. The refresh map holds a small counter that replays rebuilds
 * requested while one was busy and ends the pull-to-refresh animation. Chat broadcasts, row clicks
 * and pull-to-refresh all feed into this same path.
 */
package cn.sh.scustom.janren.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import cn.mirilix.alisa.debug.ToastUtil;
import cn.mirilix.jr.model.GetNearFirstGroupRes;
import cn.mirilix.jr.model.data.GroupData;
import cn.mirilix.jr.model.data.PersonalUser;
import cn.mirilix.jr.model.data.PushModel;
import cn.mirilix.jr.url.BasicRes;
import cn.sh.scustom.janren.BasicFragment;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.activity.NearGroupsActivity;
import cn.sh.scustom.janren.activity.SearchFriendsActivity;
import cn.sh.scustom.janren.activity.SystemMsgActivity;
import cn.sh.scustom.janren.adapter.MsgAdapter;
import cn.sh.scustom.janren.chat.ChatUtil;
import cn.sh.scustom.janren.http.JRHTTPAPIService;
import cn.sh.scustom.janren.http.JrhttpRes;
import cn.sh.scustom.janren.popup.PopMsg;
import cn.sh.scustom.janren.sqlite.ObjectConver;
import cn.sh.scustom.janren.sqlite.getui.GetuiData;
import cn.sh.scustom.janren.sqlite.getui.GetuiUtil;
import cn.sh.scustom.janren.tools.IntentUtil;
import cn.sh.scustom.janren.tools.JRErrorCode;
import cn.sh.scustom.janren.view.ActionbarView;
import cn.sh.scustom.janren.widget.NewsPullToRefreshListView_circle;
import cn.sh.scustom.janren.widget.NewsRefreshListener;
import cn.sh.scustom.janren.zing.JRWaiter;

import com.hyphenate.chat.EMConversation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MsgFragment extends BasicFragment implements ChatUtil.PersonUserInfo {

    /**
     * Given to the adapter when it is created; later rows reach the adapter through
     * adapter.setList in the handler, not by filling this list.
     */
    private List<Object> list = new ArrayList<Object>();
    private ActionbarView actionbarView;
    private NewsPullToRefreshListView_circle listview;
    private MsgAdapter adapter;
    private ProgressDialog progressDialog;
    private GroupData groupData;

    /**
     * Set while a group fetch or a list rebuild is in progress. It is read and cleared on the main
     * thread and also cleared on the worker thread when the user is not logged in.
     */
    private boolean isRunning;
    private PopMsg popMsg;

    /**
     * The only key ever used in the refresh map.
     */
    private static final String ref = "refresh";
    /**
     * Holds the refresh state under ref: missing or 0 means idle, 1 means a rebuild is pending,
     * and 2 means another request came in while one was pending. putRefresh raises the value and
     * the handler lowers it.
     */
    private Map<String, Integer> refresh = new HashMap<String, Integer>();

    public static MsgFragment getInstance() {
        MsgFragment fragment = new MsgFragment();
        return fragment;
    }

    @Override
    protected int getFragmentLayoutId() {
        // The receiver is registered here, each time the layout id is requested. A failed
        // registration is only printed, so the layout id is still returned.
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction("action_chatmessage");
            filter.addAction("action_fresh_msg_info");
            context.registerReceiver(receiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return R.layout.fragment_msg;
    }

    @Override
    protected void initComp() {
        actionbarView = (ActionbarView) findViewById(R.id.actionbar);
        listview = (NewsPullToRefreshListView_circle) findViewById(R.id.msg_listview);
        listview.setBottomEnable(false);
        adapter = new MsgAdapter(context, list);
        listview.setAdapter(adapter);
        // Created once here and shown by getNearFirstGroup only while the list is empty.
        progressDialog = new ProgressDialog(context);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initListener() {
        actionbarView
                .setRightOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // A new popup is built on every tap and given this fragment. It drops down
                        // from the tapped view, offset 15 pixels left and up.
                        popMsg = new PopMsg(context);
                        popMsg.setFragment(MsgFragment.this);
                        popMsg.showAsDropDown(v, -15, -15);

                    }
                }

                );
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Subtracts the list's header rows so the position matches the adapter's own
                // index.
                int headercount = listview.getHeaderViewsCount();
                Object ob = adapter.getItem(position - headercount);
                //点击小二
                if (ob instanceof PersonalUser) {
                    // Clearing unread messages is best effort: any exception is ignored, and the
                    // chat still opens with the waiter held by JRWaiter, not with the clicked
                    // object.
                    try {
                        PersonalUser use = (PersonalUser) ob;
                        ChatUtil.getInstance().clearNoReadMsg(use.getId());
                    } catch (Exception e) {
                    }
                    IntentUtil.go2ChatPerson(context, JRWaiter.getInstance()
                            .getJR());
                }
                else if (ob instanceof PushModel) {
                    PushModel pm = (PushModel) ob;
                    // Push rows open a screen chosen by their type: system messages, nearby
                    // groups, or a chat with the row's frId. Any other type opens nothing but
                    // still triggers the rebuild below.
                    if (pm.getType() == PushModel.TYPE_SYSTEM_MSG) {
                        startActivity(new Intent(activity,
                                SystemMsgActivity.class));
                    } else if (pm.getType() == PushModel.TYPE_GROUP) {
                        startActivity(new Intent(activity,
                                NearGroupsActivity.class));
                    } else if (pm.getType() == PushModel.TYPE_WAITER) {
                        IntentUtil.go2ChatPerson(context, pm.getFrId());
                    }
                    // Raises the refresh state and asks the handler for a rebuild, so the list is
                    // rebuilt after this click.
                    putRefresh();
                    handler.sendEmptyMessage(1);
                } else if (ob instanceof EMConversation) {
                    EMConversation item = (EMConversation) ob;
                    ChatUtil.getInstance().clearNoReadMsg(item.getUserName());
                    // The "admin" conversation skips the user lookup. A local PersonalUser with
                    // the system avatar is passed straight to getPersonUserInfo, which opens the
                    // chat.
                    if (item.getUserName().equals("admin")) {
                        PersonalUser user = new PersonalUser();
                        user.setAge(1);
                        user.setId(item.getUserName());
                        user.setAvatarHd("drawable://" + R.drawable.avatar_system);
                        user.setAvatarLarge("drawable://" + R.drawable.avatar_system);
                        user.setAvatarMiddle("drawable://" + R.drawable.avatar_system);
                        getPersonUserInfo(user);
                    } else if (item.isGroup()) {
                        IntentUtil.go2ChatGroup(context, item.getUserName());
                    } else {
                        // Other one-to-one chats look up the user through ChatUtil. This fragment
                        // is the callback, and getPersonUserInfo opens the chat once a non-null
                        // user arrives.
                        ChatUtil.getInstance().getPersonUser(activity,
                                item.getUserName(), null,
                                MsgFragment.this);
                    }
                    putRefresh();
                    handler.sendEmptyMessage(1);
                }
            }

        });
        listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int p, long id) {
                // Converts to an adapter index as the click handler does. Index 0 is never offered
                // for deletion, and only conversation rows get the dialog.
                final int position = p - listview.getHeaderViewsCount();
                if (position != 0) {
                    Object ob = adapter.getItem(position);
                    if (ob instanceof EMConversation) {
                        final EMConversation item = (EMConversation) ob;
                        View dialogview = LayoutInflater.from(activity).inflate(R.layout.alertdialog, null);
                        final Dialog dialog = new Dialog(activity, R.style.dialog);
                        dialog.setContentView(dialogview);
                        Button cancel = (Button) dialogview.findViewById(R.id.dialog_cancel);
                        Button confirm = (Button) dialogview.findViewById(R.id.dialog_confirm);
                        TextView textView = (TextView) dialogview.findViewById(R.id.dialog_content);
                        textView.setText("您确认要删除吗？");
                        dialog.show();
                        confirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Deletes the conversation's messages and then removes the row at
                                // the index captured on the long press. If the list is replaced
                                // before confirm is pressed, that index refers to the new list.
                                ChatUtil.getInstance().deletAllMsg(item.getUserName());
                                adapter.getList().remove(position);
                                adapter.notifyDataSetChanged();
                                dialog.dismiss();
                            }
                        });
                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    dialog.dismiss();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }
                // Returning true consumes the long press, so the normal item click does not fire
                // as well.
                return true;
            }
        });
        listview.setOnRefreshListener(new NewsRefreshListener() {

            @Override
            public void onRefresh() {
                // A pull refetches the group with no delay before the rebuild. The refresh state
                // set in the fetch callbacks later ends the pull animation through the handler.
                getNearFirstGroup(0L);
            }

            @Override
            public void onGetDown() {
            }

            @Override
            public void onFreshComplate() {
            }
        });
    }

    @Override
    protected void initData() {
        // The first load waits 500 ms after the group response before the list rebuild is posted.
        getNearFirstGroup(500L);
    }

    @Override
    public void onDestroy() {
        try {
            // The receiver is unregistered here and also in onDestroyView. Android throws
            // IllegalArgumentException for a receiver that is not registered, so the second call
            // ends up in this catch.
            context.unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        try {
            context.unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroyView();
    }

    /**
     * activity result
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on request code 9 with RESULT_OK. It reads the "id" extra and opens friend
        // search with it as "account". A null data intent would throw here.
        if (requestCode == 9
                && resultCode == Activity.RESULT_OK) {
            String stringExtra = data.getStringExtra("id");
            startActivity(new Intent(activity, SearchFriendsActivity.class)
                    .putExtra("account", stringExtra));
        }
    }

    /**
     * Builds the row list on a worker thread and hands it to the handler with what 0. isRunning is
     * set before the thread starts and cleared by the handler, so a second call before the
     * first result arrives does nothing. When the user is not logged in, the flag is cleared again
     * and the login screen opens instead.
     */
    private void runDataBeforHandler() {
        // Guard: a call made while a fetch or rebuild is running returns at once. It does not
        // queue; the refresh counter is what replays the request.
        if (!isRunning) {
            isRunning = true;
            try {
                new Thread(new Runnable() {

                    @Override
                    public void run() {

                        // When logged out, the flag is cleared and login opens, but no message 0
                        // is sent, so the refresh state stays where it was.
                        if (!MyApplication.getInstance().isLogin()) {
                            isRunning = false;
                            IntentUtil.go2Login(context);
                        } else {
                            List<Object> msgmessages = new ArrayList<Object>();
                            msgmessages.clear();
                            PersonalUser waiter = JRWaiter.getInstance()
                                    .getJR();
                            // Without a waiter, the recent chats are queried with an empty id.
                            if (waiter != null)
                                msgmessages.addAll(ChatUtil.getInstance()
                                        .getConversationsWithRecentChat(
                                                waiter.getId()));
                            else
                                msgmessages.addAll(ChatUtil.getInstance()
                                        .getConversationsWithRecentChat(""));

                            // Makes the waiter the first row. For example, if the first
                            // conversation belongs to someone else, or there are no conversations,
                            // a waiter PushModel is inserted at index 0; if the first conversation
                            // is already the waiter's, nothing is added.
                            if (waiter != null) {
                                if (msgmessages.size() > 0) {
                                    EMConversation e = (EMConversation) msgmessages
                                            .get(0);
                                    if (!e.getUserName().equals(
                                            waiter.getId())) {
                                        PushModel pm = ObjectConver
                                                .personalUser2PushModel(waiter);
                                        msgmessages.add(0, pm);
                                    }

                                } else {
                                    PushModel pm = ObjectConver
                                            .personalUser2PushModel(waiter);
                                    msgmessages.add(0, pm);
                                }
                            }

                            // add group data
                            List<Object> objs = new ArrayList<Object>();
                            // Collects up to two extra rows in this order: the group fetched by
                            // getNearFirstGroup (if any), then the last Getui record stored for
                            // the logged-in user.
                            if (groupData != null) {
                                objs.add(ObjectConver
                                        .groupData2PushModel(groupData));
                            }
                            if (MyApplication.getInstance().getLocalUser() != null) {
                                GetuiData lastGetuiData = GetuiUtil
                                        .getInstance()
                                        .getLastGetuiData(
                                                context,
                                                MyApplication.getInstance()
                                                        .getLocalUser().getId()
                                        );
                                if (lastGetuiData != null) {
                                    PushModel lastModel = ObjectConver
                                            .getuiData2PushModel(lastGetuiData);
                                    objs.add(lastModel);
                                }
                            }
                            // Placement of the extra rows: with no chats they form the whole list.
                            // After a leading waiter row (a conversation or a TYPE_WAITER
                            // PushModel) they go at index 1; otherwise they go at index 0.
                            if (msgmessages.isEmpty()) {
                                msgmessages.addAll(objs);
                            } else {

                                Object first = msgmessages.get(0);
                                boolean isAdd = false;
                                // The inner catch covers the waiter comparison. When it throws,
                                // isAdd stays false and the extra rows go to the front.
                                try {
                                    if (first instanceof EMConversation) {
                                        try {
                                            EMConversation e = (EMConversation) first;
                                            if (e.getUserName().equals(
                                                    waiter
                                                            .getId())) {
                                                msgmessages.addAll(1, objs);
                                                isAdd = true;
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else if (first instanceof PushModel) {
                                        PushModel p = (PushModel) first;
                                        if (p.getType() == PushModel.TYPE_WAITER) {
                                            msgmessages.addAll(1, objs);
                                            isAdd = true;
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (!isAdd)
                                    msgmessages.addAll(0, objs);
                            }
                            // Sends the built list as obj with what 0. The handler runs it on its
                            // own thread, where the adapter is updated and isRunning is cleared.
                            Message msg = handler.obtainMessage();
                            msg.obj = msgmessages;
                            msg.what = 0;
                            handler.sendMessage(msg);
                        }

                    }
                }).start();
            } catch (Exception e) {
                // If the thread cannot be started, the flag is cleared so later calls are not
                // blocked.
                isRunning = false;
            }


        }
    }

    @Override
    public void getPersonUserInfo(PersonalUser user) {
        // Callback from ChatUtil.getPersonUserInfo. A null user means no chat is opened.
        if (user != null)
            IntentUtil.go2ChatPerson(context, user);
    }

    /**
     * Created with no looper argument, so it runs on the looper of the thread that builds the
     * fragment. Message 0 delivers rebuilt rows and message 1 asks for a rebuild.
     */
    private Handler handler = new Handler() {
        @SuppressWarnings("unchecked")
        public void handleMessage(android.os.Message msg) {
            if (msg.what == 0) {
                isRunning = false;
                if (adapter != null) {
                    List<Object> list = (List<Object>) msg.obj;
                    adapter.setList(list);
                }
                // Drives the refresh state down. At 2, it drops to 1 and rebuilds once more. At 1,
                // it drops to 0 and ends the pull animation. For example, a chat broadcast during
                // a rebuild moves 1 to 2; the next result triggers one more rebuild, and the one
                // after that finishes the refresh.
                Integer re = refresh.get(ref);
                if (re != null) {
                    if (re == 1) {
                        refresh.put(ref, 0);
                        listview.onRefreshComplete();
                    } else if (re == 2) {
                        refresh.put(ref, 1);
                        // isRunning was cleared above, so this call is not skipped by the guard.
                        runDataBeforHandler();
                    }
                }
            } else if (msg.what == 1) {
                runDataBeforHandler();
            }

        }

        ;
    };

    /**
     * Fetches the nearby group, then schedules a list rebuild after delay milliseconds, whether
     * the request succeeds or fails. It does nothing while a fetch or rebuild is running.
     */
    private void getNearFirstGroup(final long delay) {
        if (!isRunning) {
            // The blocking dialog appears only when there are no rows yet; later refreshes keep
            // the current list visible.
            if (adapter == null || adapter.getCount() <= 0)
                progressDialog.show();
            isRunning = true;
            JRHTTPAPIService.getNearFirstGroup(new JrhttpRes() {

                @Override
                public void onJRHttpRequestFailure(Throwable t, int errorNo,
                                                   String strMsg, String className) {
                    try {
                        progressDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    isRunning = false;
                    putRefresh();
                    // On failure, groupData keeps its previous value and the list is still rebuilt
                    // with it.
                    handler.sendEmptyMessageDelayed(1, delay);
                    ToastUtil.toastShow(context,
                            context.getString(R.string.error_net));
                }

                @Override
                public void responseResult(boolean isSuccess, String reqUrl,
                                           BasicRes ress) {
                    try {
                        progressDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // groupData changes only on success with status 2000. An error status or a
                    // network failure shows a toast and keeps the previous group.
                    if (isSuccess) {
                        if (ress.getStatusCode() == JRErrorCode.STATUS_2000
                                .getValue()) {
                            GetNearFirstGroupRes res = (GetNearFirstGroupRes) ress;
                            groupData = res.getGroupData();
                        } else {
                            ToastUtil
                                    .toastShow(context, "获取消息错误: "
                                            + ress.getDiscribe());
                        }
                    } else {
                        ToastUtil.toastShow(context,
                                context.getString(R.string.error_net));
                    }
                    // The flag must be cleared before message 1 arrives, or runDataBeforHandler
                    // would skip the rebuild.
                    isRunning = false;
                    putRefresh();
                    handler.sendEmptyMessageDelayed(1, delay);
                }
            });
        }

    }

    /**
     * Raises the refresh state. Missing or 0 becomes 1, 1 becomes 2, and 2 stays 2, so any number
     * of requests made during one rebuild add at most one extra rebuild.
     */
    private void putRefresh() {
        Integer re = refresh.get(ref);
        if (re != null) {
            if (re == 1) {
                refresh.put(ref, 2);
            } else if (re == 0) {
                refresh.put(ref, 1);
            }
        } else
            refresh.put(ref, 1);
    }


    /**
     * New chat messages trigger a full rebuild through the refresh counter.
     * "action_fresh_msg_info" only redraws the current rows without rebuilding them.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("action_chatmessage".equals(intent.getAction())) {
                putRefresh();
                handler.sendEmptyMessage(1);
            } else if ("action_fresh_msg_info"
                    .equals(intent.getAction())) {
                if (adapter != null)
                    adapter.notifyDataSetChanged();
            }
        }
    };

}
