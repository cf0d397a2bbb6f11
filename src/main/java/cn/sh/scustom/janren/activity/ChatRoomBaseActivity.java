/*
 * Hosts a conversation screen in one of three modes, chosen by the "CHAT_STATE" intent extra:
 * person, group or topic. initData reads the extras and builds the list of page fragments: a chat
 * fragment, plus a group-posts fragment in group mode. fresh() then binds that list to the
 * ViewPager. In group mode a sliding cursor under two tab labels follows both page swipes and tab
 * clicks, and all of these share currentIndex. In person mode the friend relation sets frStatus,
 * which initPW reads when building the drop-down menu; a "close_activity" broadcast finishes the
 * screen, and fetched group details reach the title through a main-thread Handler.
 */
package cn.sh.scustom.janren.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.mirilix.alisa.debug.ToastUtil;
import cn.mirilix.alisa.http.handler.JsonRes;
import cn.mirilix.alisa.http.handler.SimpleJsonHandler;
import cn.mirilix.alisa.http.jsonservice.JsonService;
import cn.mirilix.jr.model.GroupDetailRes;
import cn.mirilix.jr.model.IsFrReq;
import cn.mirilix.jr.model.IsFrRes;
import cn.mirilix.jr.model.ShowRes;
import cn.mirilix.jr.model.data.GroupDetail;
import cn.mirilix.jr.model.data.GroupMember;
import cn.mirilix.jr.model.data.JRGroupData;
import cn.mirilix.jr.model.data.PersonalUser;
import cn.mirilix.jr.url.BasicConfig;
import cn.mirilix.jr.url.BasicRes;
import cn.sh.scustom.janren.BasicActivity;
import cn.sh.scustom.janren.BasicFragment;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.adapter.BasicFragmentPagerAdapter;
import cn.sh.scustom.janren.chat.ChatModel;
import cn.sh.scustom.janren.chat.ChatUtil;
import cn.sh.scustom.janren.dao.DBHelper;
import cn.sh.scustom.janren.dao.Frinds;
import cn.sh.scustom.janren.fragment.ChatFragment;
import cn.sh.scustom.janren.fragment.GroupDongTaiFragment;
import cn.sh.scustom.janren.http.JRHTTPAPIService;
import cn.sh.scustom.janren.http.JrhttpRes;
import cn.sh.scustom.janren.sqlite.ObjectConver;
import cn.sh.scustom.janren.sqlite.chat.ChatData;
import cn.sh.scustom.janren.task.GetUserFriendsService;
import cn.sh.scustom.janren.tools.IntentUtil;
import cn.sh.scustom.janren.tools.JRErrorCode;
import cn.sh.scustom.janren.tools.PxPdSp;
import cn.sh.scustom.janren.tools.Tools;
import cn.sh.scustom.janren.view.ActionbarView;
import cn.sh.scustom.janren.zing.JRWaiter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 会话界面，团队聊天／个人聊天界面
 */
public class ChatRoomBaseActivity extends BasicActivity implements ChatFragment.ChatFragmentCallBack {
    private ActionbarView actionbarView;
    private ViewPager vp;
    private TextView toChat;
    private TextView toGroupDongTai;
    /**
     * Mode read from the "CHAT_STATE" extra and compared with ChatData.PERSON, GROUP and TOPIC;
     * initData and the right action-bar button branch on it.
     */
    private int chatState;
    /**
     * Friend relation with the chat partner: -1 until known, 1 for the JRWaiter user or addStatus
     * 1, 0 for addStatus 0, and 2 for no relation, any other status or after a delete. Only 2
     * makes initPW show the add-friend entry.
     */
    private int frStatus = -1;
    /**
     * Built by initPW and rebuilt on each of its calls; while it is null the right button does
     * nothing in person mode.
     */
    private PopupWindow pw;
    private PersonalUser user;
    private MyApplication app;
    private String groupId;
    private JRGroupData groupData;
    /**
     * Class name of the launching screen, taken from the "from" extra; in topic mode it decides
     * whether the right button finishes this screen or opens theme detail.
     */
    private String activityFrom;
    private String tagId;
    /**
     * Pages in ViewPager order: index 0 is always the chat fragment, and index 1 exists only in
     * group mode. onActivityResult relies on a size of 2 meaning group mode.
     */
    private List<BasicFragment> fragments;
    private View tabs;
    /**
     * Filled only by InitImageView, so it stays null outside group mode.
     */
    private TextView[] tvs;

    protected int getActivityLayoutId() {
        return R.layout.activity_chatroom;
    }

    // 页卡滑块
    private ImageView cursor;
    /**
     * Margin that centres the cursor inside its half-width tab slot.
     */
    private int offset = 0;
    /**
     * Distance the cursor slides between the two tab slots. With a 1080 px screen and a cursor
     * width of 540, offset is (540-540)/2 = 0 and one is 540, so the cursor moves by half the
     * screen.
     */
    private int one;
    private int two;
    private int bmpW;
    private Animation animation = null;
    /**
     * Page currently shown, where 0 is chat; the page listener and both tab click handlers read it
     * and update it.
     */
    private int currentIndex = 0;

    /**
     * Cached group info, filled either by a request-24 result or by groupDetail(); it is handed to
     * the group info screen when set.
     */
    private GroupDetail groupDetail;
    /**
     * Member list delivered by the ChatFragment callback getGroupMembers.
     */
    private List<GroupMember> members;

    /**
     * Finds the views and registers the close receiver. initData uses fragments, tabs and
     * actionbarView, so this must run first. The offscreen limit set here is later replaced by
     * fresh() with the fragment count.
     */
    public void initComp() {
        fragments = new ArrayList<BasicFragment>();
        registerReceiver(br, new IntentFilter("close_activity"));
        actionbarView = (ActionbarView) findViewById(R.id.actionbar);
        vp = (ViewPager) findViewById(R.id.vp);
        vp.setOffscreenPageLimit(0);
        toChat = (TextView) findViewById(R.id.chatroom_chat);
        toGroupDongTai = (TextView) findViewById(R.id.chatroom_dongtai);
        app = (MyApplication) getApplication();
        tabs = findViewById(R.id.tabs);
    }

    /**
     * Used only in group mode. Sizes the cursor to half the screen width and 2 dp high, then
     * derives offset and one from the screen width and the cursor width.
     */
    private void InitImageView() {
        tvs = new TextView[2];
        cursor = (ImageView) findViewById(R.id.cursor);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) cursor.getLayoutParams();
        lp.width = screenW / 2;
        lp.height = PxPdSp.dip2px(ChatRoomBaseActivity.this, 2);
        cursor.setLayoutParams(lp);
        bmpW = cursor.getWidth();
        offset = (screenW / 2 - bmpW) / 2;
        Matrix matrix = new Matrix();
        matrix.postTranslate(0, offset);
        cursor.setImageMatrix(matrix);// 设置动画初始位置
        tvs[0] = toChat;
        tvs[1] = toGroupDongTai;
        // Left margin plus cursor width plus right margin gives the start of the second slot,
        // measured from the start of the first.
        one = offset * 2 + bmpW;
        two = one * 2;
    }

    /**
     * Runs once user is known, either straight from the intent or after show() succeeds. It sets
     * the title to the nickname, or to an empty string when there is none. It then settles
     * frStatus: directly for the JRWaiter user, or asynchronously through isFr for anyone else.
     * Finally it adds a single chat page with the tabs hidden.
     */
    private void personFresh() {
        if (user == null) {
            ToastUtil.toastShow(context, "聊天室出错了,请退出后客户端后重新尝试!");
            finish();
        } else {
            String nick = user.getNickName();
            if (TextUtils.isEmpty(nick))
                nick = "";
            actionbarView.setMidTxt(nick);
            PersonalUser waiter = JRWaiter.getInstance().getJR();
            if (user == null) {
                ToastUtil.toastShow(context, "聊天出错了,请退出后重新打开!");
                finish();
            } else {
                // Unless the partner's id matches the JRWaiter user's id, the relation must be
                // asked of the server; a missing waiter or empty id also goes to isFr.
                if (waiter == null || TextUtils.isEmpty(waiter.getId()) || !waiter.getId().equals(user.getId())) {
                    isFr();
                } else {
                    frStatus = 1;
                    initPW();
                }
                // The chat page is added before isFr answers, so the conversation shows while the
                // popup is still unbuilt.
                fragments.add(ChatFragment.getInstance(chatState, user));
                tabs.setVisibility(View.GONE);
                fresh();
            }
        }
    }

    /**
     * Loads the partner by id when the intent carried only an id string. Only a success with
     * status 2000 continues into personFresh; a failure callback, an unsuccessful result or any
     * other status shows a toast and finishes the screen.
     */
    private void show(String id) {
        JRHTTPAPIService.show(id, new JrhttpRes() {
            @Override
            public void onJRHttpRequestFailure(Throwable t, int errorNo, String strMsg, String className) {
                ToastUtil.toastShow(context, "聊天出错了,请退出后重新打开!");
                finish();
            }

            @Override
            public void responseResult(boolean isSuccess, String reqUrl, BasicRes res) {
                if (isSuccess) {
                    if (res.getStatusCode() == JRErrorCode.STATUS_2000.getValue()) {
                        ShowRes showRes = (ShowRes) res;
                        // Converts the response's user into the PersonalUser form that
                        // ChatFragment and the popup use.
                        user = ObjectConver.localUser2PersonUser(showRes.getUser());
                        personFresh();
                    } else {
                        ToastUtil.toastShow(context, "聊天出错了,请退出后重新打开!");
                        finish();
                    }
                } else {
                    ToastUtil.toastShow(context, "聊天出错了,请退出后重新打开!");
                    finish();
                }
            }
        });

    }

    /**
     * The mode defaults to PERSON when the extra is absent. In person mode "value" may be a
     * PersonalUser, used as is, or a String id that is resolved by show(); anything else closes
     * the screen. A chatState matching no branch adds no page and never calls fresh().
     */
    public void initData() {
        chatState = getIntent().getIntExtra("CHAT_STATE", ChatData.PERSON);
        activityFrom = getIntent().getStringExtra("from");
        if (chatState == ChatData.PERSON) {
            Serializable s = getIntent().getSerializableExtra("value");
            if (s != null && s instanceof PersonalUser) {
                user = (PersonalUser) s;
                personFresh();
            } else if (s != null && s instanceof String) {
                show((String) s);
            } else {
                ToastUtil.toastShow(context, "聊天出错了,请退出后重新打开!");
                finish();
            }
        } else if (chatState == ChatData.GROUP) {
            groupId = getIntent().getStringExtra("GROUP_ID");

            // Cursor geometry is set up before the tabs become visible; only group mode uses the
            // tabs.
            InitImageView();
            tabs.setVisibility(View.VISIBLE);
            // Chat page first, then the posts page, matching tab indices 0 and 1.
            fragments.add(ChatFragment.getInstance(chatState, groupId));
			String name = getIntent().getStringExtra("name");
            GroupDongTaiFragment groupDongTaiFragment = GroupDongTaiFragment.getInstance(groupId);
            fragments.add(groupDongTaiFragment);
            actionbarView.setDrawableRight(R.drawable.groupinfo);
			actionbarView.setMidTxt(name);
            fresh();

        } else if (chatState == ChatData.TOPIC) {
            // In topic mode "value" is cast to JRGroupData without a type check, and its group id
            // becomes groupId.
            Serializable s = getIntent().getSerializableExtra("value");
            groupData = (JRGroupData) s;
            tagId = getIntent().getStringExtra("tag_id");
            tabs.setVisibility(View.GONE);
            fragments.add(ChatFragment.getInstance(chatState, groupData));
            actionbarView.setDrawableRight(R.drawable.groupinfo);
            actionbarView.setMidTxt(groupData.getGroupName());
            groupId = groupData.getGroupId();
            fresh();
        }
    }

    /**
     * Binds a new adapter over the current fragments list and restores currentIndex. Raising the
     * offscreen limit to the page count keeps every page alive: 1 in person and topic mode, 2 in
     * group mode.
     */
    private void fresh() {
        vp.setAdapter(new BasicFragmentPagerAdapter(getSupportFragmentManager(), fragments));
        vp.setCurrentItem(currentIndex);
        vp.setOnPageChangeListener(new MyOnPageChangeListener());
        vp.setOffscreenPageLimit(fragments.size());
    }

    /**
     * Keeps the tab colours, the cursor position and the right action-bar icon in step with
     * swipes. The chat page shows the group-info icon and the posts page shows the new-post icon.
     */
    private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        public void onPageScrollStateChanged(int state) {
        }

        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        public void onPageSelected(int index) {
            switch (index) {
                case 0:
                    // The slide is built from the page being left, so it runs from one back to 0
                    // only when leaving page 1.
                    if (currentIndex == 1) {
                        animation = new TranslateAnimation(one, 0, 0, 0);
                    }
                    toGroupDongTai.setTextColor(getResources().getColor(R.color.textcolor_verify_left));
                    toChat.setTextColor(getResources().getColor(R.color.green));

                    actionbarView.setDrawableRight(R.drawable.groupinfo);
                    break;
                case 1:
                    if (currentIndex == 0) {
                        animation = new TranslateAnimation(0, one, 0, 0);
                    }
                    toGroupDongTai.setTextColor(getResources().getColor(R.color.green));
                    toChat.setTextColor(getResources().getColor(R.color.textcolor_verify_left));
                    actionbarView.setDrawableRight(R.drawable.jr_newpost);
                    break;
                default:
                    break;
            }
            // setFillAfter keeps the cursor at the end position of the 300 ms slide instead of
            // snapping back.
            animation.setFillAfter(true);
            animation.setDuration(300);
            cursor.startAnimation(animation);
            // Updated last so the comparisons above still see the page being left.
            currentIndex = index;
        }
    }

    /**
     * Tab clicks drive the pager and the cursor directly; the currentIndex guard skips any work
     * when the tapped tab is already shown.
     */
    public void initListener() {
        toChat.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (currentIndex != 0) {
                    toGroupDongTai.setTextColor(getResources().getColor(R.color.textcolor_verify_left));
                    toChat.setTextColor(getResources().getColor(R.color.green));
                    animation = new TranslateAnimation(0, one, 0, 0);
                    vp.setCurrentItem(0);
                    animation.setFillAfter(true);// True:图片停在动画结束位置
                    animation.setDuration(300);
                    cursor.startAnimation(animation);
                    currentIndex = 0;
                    actionbarView.setDrawableRight(R.drawable.groupinfo);
                }
            }
        });
        toGroupDongTai.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (currentIndex != 1) {
                    toChat.setTextColor(getResources().getColor(R.color.textcolor_verify_left));
                    toGroupDongTai.setTextColor(getResources().getColor(R.color.green));
                    animation = new TranslateAnimation(one, 0, 0, 0);
                    vp.setCurrentItem(1);
                    animation.setFillAfter(true);// True:图片停在动画结束位置
                    animation.setDuration(300);
                    try {
                        cursor.startAnimation(animation);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    currentIndex = 1;
                    actionbarView.setDrawableRight(R.drawable.jr_newpost);
                }
            }
        });

        // Calls closeInput before going back; any exception from onBackPressed is caught and
        // printed.
        actionbarView.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeInput();
                try {
                    onBackPressed();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The right button's action depends on the mode. In person mode it drops down the option
        // popup. In group mode it opens group info on page 0, or on page 1 it starts the new-post
        // screen with request code 3. In topic mode the result depends on the launching screen.
        actionbarView.setRightOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (chatState == ChatData.PERSON) {
                    if (pw != null) {
                        // Anchors the popup under the button, shifted 3 px left and 15 px up.
                        pw.showAsDropDown(v,-3,-15);
                    }
                } else if (chatState == ChatData.GROUP) {
                    if (currentIndex == 0) {
                        if (groupDetail != null) {
                            // Passes the cached GroupDetail when request 24 or groupDetail() has
                            // supplied one. Otherwise it passes only the id.
                            IntentUtil.go2GroupInfo(activity, groupId, groupDetail);
                        } else {
                            IntentUtil.go2GroupInfo(context, groupId);
                        }

                    } else {// 发动态
                        // Request code 3 routes the result back to the posts fragment in
                        // onActivityResult.
                        startActivityForResult(new Intent(context, NewGroupDongtaiActivity.class).putExtra("groupId", groupId), 3);
                    }
                } else if (chatState == ChatData.TOPIC) {
                    // When launched from theme detail, finishing returns there; when launched from
                    // ThemePostActivity2, theme detail opens with this class as its origin; any
                    // other origin does nothing.
                    if (ThemeDetailActivity.class.getName().equals(activityFrom)) {
                        finish();
                    } else if (ThemePostActivity2.class.getName().equals(activityFrom)) {
                        IntentUtil.go2ThemeDetail(context, groupData, tagId, ChatRoomBaseActivity.class.getName());
                    }
                }
            }
        });
    }

    /**
     * Request 3 is forwarded to the posts page only when there are two pages, which happens only
     * in group mode. A RESULT_OK for request 24 caches a GroupDetail carried in "value".
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3 && fragments.size() == 2) {
            BasicFragment fragment = fragments.get(1);
            fragment.onActivityResult(requestCode, resultCode, data);
        } else if (resultCode == RESULT_OK && requestCode == 24) {
            Serializable s = data.getSerializableExtra("value");
            if (s != null && s instanceof GroupDetail) {
                groupDetail = (GroupDetail) s;
            }
        }
    }

    /**
     * Finishes this screen on a "close_activity" broadcast. It is registered in initComp and
     * unregistered in onDestroy, so those two calls must stay paired.
     */
    private BroadcastReceiver br = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent inintent) {
            if ("close_activity".equals(inintent.getAction())) {
                finish();
            }
        }
    };

    @Override
    protected void onDestroy() {
        unregisterReceiver(br);
        super.onDestroy();
    }

    /**
     * Builds a new popup on each call, so the add-friend entry tracks the current frStatus after
     * isFr or delFr. A partner with the fixed nickname has frStatus forced to -1, which hides that
     * entry.
     */
    private void initPW() {
        try {
            if (user != null && "示例小组".equals(user.getNickName())) {
                frStatus = -1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        View v = getLayoutInflater().inflate(R.layout.popup_message_option, null);
        TextView shield = (TextView) v.findViewById(R.id.tv_option_shield);
        final TextView addFr = (TextView) v.findViewById(R.id.tv_option_addfr);
        TextView homepage = (TextView) v.findViewById(R.id.tv_option_homepage);
        // Only frStatus 2, meaning not yet friends, shows the add entry; -1, 0 and 1 hide it.
        if (frStatus != 2) {
            addFr.setVisibility(View.GONE);
        }

        homepage.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                if (user != null) {
						IntentUtil.go2HomePage(context, user.getId());
                }
            }
        });


        shield.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pw.dismiss();
                if (user != null) {
                    confBan(user.getId());
                } else {
                    ToastUtil.toastShow(context, "屏蔽消息失败");
                }
            }
        });
        addFr.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pw.dismiss();
                if (user != null) {
                    // When the label equals the delete-friend text, delFr is started and the
                    // screen closes with RESULT_OK immediately, without waiting for the server's
                    // answer.
                    if (addFr.getText().equals("删除好友")) {
                        delFr(user.getId());
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        addFr(user.getId());
                    }
                }
            }
        });
        // The true flag, focusable mode, outside touch and a transparent background drawable
        // together let a tap outside the window dismiss it.
        pw = new PopupWindow(v, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        pw.setOutsideTouchable(true);
        pw.setFocusable(true);
        pw.setBackgroundDrawable(new ColorDrawable(0));
        pw.setAnimationStyle(R.style.PopupDropAnimation);
        pw.setTouchable(true);
    }

    /**
     * Asks the server to block this user. On status 2000 the user is added to the chat blacklist,
     * and any local friend record for the two users is marked with add status and data type 3 and
     * written back. On status 4403 the user is removed from the blacklist instead. Any other
     * status shows the server's description.
     */
    private void confBan(String banId) {
        JRHTTPAPIService.confBan(banId, new JrhttpRes() {
            @Override
            public void onJRHttpRequestFailure(Throwable t, int errorNo, String strMsg, String className) {
                ToastUtil.toastShow(context, getString(R.string.error_net));
            }

            @Override
            public void responseResult(boolean isSuccess, String reqUrl, BasicRes res) {
                if (isSuccess) {
                    if (res.getStatusCode() == JRErrorCode.STATUS_2000.getValue()) {
                        ChatUtil.getInstance().addUserToBlackList(user.getId());
                        ToastUtil.toastShow(context, "已屏蔽对方消息");
                        if (DBHelper.getInstance(ChatRoomBaseActivity.this).getFriendByUid(banId, app.getLocalUser().getId()) != null) {
                            Frinds f = DBHelper.getInstance(ChatRoomBaseActivity.this).getFriendByUid(banId, app.getLocalUser().getId());
                            f.setAddStatus(3);
                            f.setDataType(3);
                            DBHelper.getInstance(ChatRoomBaseActivity.this).addFrToDB(f);
                        }
                    } else if (res.getStatusCode() == JRErrorCode.STATUS_4403.getValue()) {
                        ChatUtil.getInstance().deleteUesrFromBlackList(user.getId());
                    } else {
                        ToastUtil.toastShow(context, res.getDiscribe());
                    }
                } else {
                    ToastUtil.toastShow(context, getString(R.string.error_net));
                }
            }
        });
    }

    /**
     * Sends a follow request for the given id. Statuses 2000, 4401 and 4402 all produce the same
     * success toast; any other status shows the server's description.
     */
    private void addFr(String id) {
        JRHTTPAPIService.addFr(id, "1", new JrhttpRes() {

            @Override
            public void onJRHttpRequestFailure(Throwable t, int errorNo, String strMsg, String className) {
                ToastUtil.toastShow(context, getString(R.string.error_net));
            }

            @Override
            public void responseResult(boolean isSuccess, String reqUrl, BasicRes res) {
                if (isSuccess) {
                    if (res.getStatusCode() == JRErrorCode.STATUS_2000.getValue()
                            || res.getStatusCode() == JRErrorCode.STATUS_4401.getValue()
                            || res.getStatusCode() == JRErrorCode.STATUS_4402.getValue()
                            ) {
                        ToastUtil.toastShow(context, "关注成功");
                    } else {
                        ToastUtil.toastShow(context, res.getDiscribe());
                    }
                } else {
                    ToastUtil.toastShow(context, getString(R.string.error_net));
                }
            }

        });
    }

    /**
     * Posts IsFrReq and handles the reply in onSuccess only. An unparsable reply still builds the
     * popup, with frStatus left as it was. Status 2000 maps usfr as follows: null gives 2,
     * addStatus 1 gives 1, addStatus 0 gives 0, and anything else gives 2. Any other status builds
     * no popup, so pw stays null.
     */
    private void isFr() {
        if (user != null) {
            IsFrReq req = new IsFrReq(app, user.getId());
            JsonService.getInstance().post(BasicConfig.isFr, req, new SimpleJsonHandler() {

                @Override
                public void resHandler(JsonRes res) {
                }

                @Override
                public void onSuccess(String t) {
                    IsFrRes res = Tools.json2Obj(t, IsFrRes.class);
                    if (res == null) {
                        initPW();
                    } else if (res.getStatusCode() == JRErrorCode.STATUS_2000.getValue()) {
                        if (res.getUsfr() == null) {
                            frStatus = 2;
                        } else {
                            if (res.getUsfr().getAddStatus() == 1) {
                                frStatus = 1;
                            } else if (res.getUsfr().getAddStatus() == 0) {
                                frStatus = 0;
                            } else {
                                frStatus = 2;
                            }
                        }
                        initPW();
                    }
                }
            });
        }
    }

    /**
     * Asks the server to delete the friend. On status 2000 it removes the local record, sets
     * frStatus to 2, rebuilds the popup and starts GetUserFriendsService. Any other status shows
     * the server's description, and a failed call shows a connection error.
     */
    private void delFr(String frId) {
        JRHTTPAPIService.delFr(frId, new JrhttpRes() {

            @Override
            public void onJRHttpRequestFailure(Throwable t, int errorNo, String strMsg, String className) {
                ToastUtil.toastShow(context, "连接服务器出错");
            }

            @Override
            public void responseResult(boolean isSuccess, String reqUrl, BasicRes res) {
                if (isSuccess) {
                    if (res.getStatusCode() == JRErrorCode.STATUS_2000.getValue()) {
                        DBHelper.getInstance(ChatRoomBaseActivity.this).delFrByUid(app.getLocalUser().getId(), frId);
                        ToastUtil.toastShow(context, "删除成功!");
                        frStatus = 2;
                        initPW();
                        startService(new Intent(ChatRoomBaseActivity.this, GetUserFriendsService.class));
                    } else {
                        ToastUtil.toastShow(context, "" + res.getDiscribe());
                    }
                } else {
                    ToastUtil.toastShow(context, "连接服务器出错");
                }
            }
        });
    }

    /**
     * ChatFragment callback that stores the member list. It fills the title only while the title
     * is empty: first from the locally cached ChatData name, and otherwise by fetching the group
     * detail.
     */
    @Override
    public void getGroupMembers(List<GroupMember> member) {
        this.members = member;
        String groupName = actionbarView.getMidTxt();
        ChatData chatData = ChatModel.getInstance().getChatData(ChatData.GROUP, groupId);
        if (TextUtils.isEmpty(groupName)) {
            if (chatData == null) {
                groupDetail(groupId);
            } else
                actionbarView.setMidTxt(chatData.getName());
        }
    }

    /**
     * Fetches the group and, on status 2000, caches it in groupDetail so the group-info button can
     * pass it along. The name is sent to titleHandler with what 0.
     */
    private void groupDetail(String groupId) {
        JRHTTPAPIService.groupDetail(groupId, new JrhttpRes() {

            @Override
            public void onJRHttpRequestFailure(Throwable t, int errorNo, String strMsg, String className) {
                ToastUtil.toastShow(context, getResources().getString(R.string.error_net));
            }

            @Override
            public void responseResult(boolean isSuccess, String reqUrl, BasicRes res) {
                if (isSuccess) {
                    if (res.getStatusCode() == JRErrorCode.STATUS_2000.getValue()) {
                        GroupDetailRes r = (GroupDetailRes) res;
                        groupDetail = r.getGroup();
                        Message message = titleHandler.obtainMessage();
                        message.obj = groupDetail.getGroupName();
                        message.what = 0;
                        titleHandler.sendMessage(message);

                    } else {
                        ToastUtil.toastShow(context, res.getDiscribe());
                    }
                } else {
                    ToastUtil.toastShow(context, getResources().getString(R.string.error_net));
                }
            }
        });
    }

    /**
     * Created in a field initializer of the activity, so it is bound to the main thread's Looper
     * and the title update runs there whatever thread the response arrives on.
     */
    private Handler titleHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            actionbarView.setMidTxt((String) msg.obj);
        }
    };
}
