/*
 * Shows the signed-in user's contacts from the local database as an expandable list with three
 * sections (groups, followed users, shielded users), under a header that holds a team entry and an
 * add-friend entry. The setup order matters: initComp builds the dialog, views and header,
 * initListener wires the clicks, and initData builds the section titles and a new adapter, fills
 * the three child lists and expands every section. The group titles and child lists are parallel
 * lists indexed by section, and the inner adapter reads both directly. A broadcast receiver,
 * registered when the layout id is supplied and unregistered in onDestroy, re-runs initData so the
 * whole list is rebuilt. The right action-bar button switches the screen into a selection mode,
 * and a second press gathers the ids held in frDelMap and shieldMap.
 */
package cn.sh.scustom.janren.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.mirilix.alisa.debug.ToastUtil;
import cn.mirilix.jr.model.FrListRes;
import cn.mirilix.jr.model.data.PersonalUser;
import cn.sh.scustom.janren.BasicActivity;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.chat.ChatUtil;
import cn.sh.scustom.janren.dao.DBHelper;
import cn.sh.scustom.janren.dao.Frinds;
import cn.sh.scustom.janren.image.HeadLoadingListener;
import cn.sh.scustom.janren.image.ImageOption;
import cn.sh.scustom.janren.sqlite.ObjectConver;
import cn.sh.scustom.janren.tools.IntentUtil;
import cn.sh.scustom.janren.view.ActionbarView;
import cn.sh.scustom.janren.zing.JRWaiter;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FriendsListActivity extends BasicActivity {
    /**
     * 标题栏
     */
    private ActionbarView actionbarView;
    /** 好友信息填写框 */
    private EditText input;
    /** 清除查询信息键 */
    private TextView clear;
    private ProgressDialog pd;
    /**
     * False until the first press of the right action-bar button. The shown code only ever sets it
     * to true, so every later press takes the confirm branch.
     */
    private boolean statusDelet = false;

    private TextView tip;

    /**
     * Section titles; index i here names the section whose rows are child.get(i).
     */
    private List<String> group;
    /** 头部视图 */
    private View headView;
    /** 团队入口 */
    private RelativeLayout rl_team;
    private ExpandableListView listview;
    private ContactsInfoAdapter adapter;
    private RelativeLayout rl_friends_add;// 查找添加好友
    private ImageLoader loader;
    private MyApplication app;
    /** 数据 */
    private FrListRes res;
    /**
     * Holds three lists in a fixed order: 0 groups, 1 followed users, 2 shielded users. The list
     * is replaced on every database load and shares its indices with group.
     */
    private List<List<Frinds>> child;
    /**
     * Keyed by user id; only the key set is read. It is recreated empty on each load while logged
     * in.
     */
    private Map<String, Boolean> frDelMap;
    /**
     * Keyed by user id of shielded contacts; each key is also removed from the chat blacklist on
     * confirm.
     */
    private Map<String, Boolean> shieldMap;
    private List<PersonalUser> friends;
    private ImageView teamHead;

    private TextView teamName;
    private String checkedFrid;

    @Override
    protected int getActivityLayoutId() {
        // Registering here means the receiver is active from layout setup until onDestroy
        // unregisters it.
        registerReceiver(br, new IntentFilter("action_fresh_msg_info"));
        return R.layout.activity_friends2;
    }

    /**
     * Any matching broadcast rebuilds the whole screen through initData, including a new adapter
     * and a fresh database read.
     */
    private BroadcastReceiver br = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("action_fresh_msg_info".equals(intent.getAction())) {
                initData();
            }
        }
    };

    @Override
    protected void initComp() {

        // Shown before anything loads and dismissed at the end of getFriendsDataFromDataBase, so
        // it covers the first load only.
        pd = new ProgressDialog(this);
        pd.setMessage("请稍等...");
        pd.setCanceledOnTouchOutside(false);
        pd.show();

        loader = ImageLoader.getInstance();
        app = (MyApplication) getApplication();
        input = (EditText) findViewById(R.id.friends_input);
        listview = (ExpandableListView) findViewById(R.id.friends_listview);
        // Passing null removes the default expand/collapse arrow from section headers.
        listview.setGroupIndicator(null);
        clear = (TextView) findViewById(R.id.friends_clear);
        tip = (TextView) findViewById(R.id.friends_tip);
        actionbarView = (ActionbarView) findViewById(R.id.actionbar);
        // Starts with empty text; the first press changes it to the confirm label.
        actionbarView.setRightTxt("");
        headView();
        // Header is added here, before initData calls setAdapter. Older ListView versions require
        // headers to be added before the adapter. Passing false makes the header unselectable.
        listview.addHeaderView(headView, null, false);
    }

    @Override
    protected void initListener() {
        actionbarView.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        rl_team.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                IntentUtil.go2ChatPerson(context, JRWaiter.getInstance().getJR());
            }
        });
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                input.setText("");
            }
        });
        actionbarView.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Two-step button: the first press only enters selection mode, and later presses
                // act on the collected ids.
                if (statusDelet) {
                    // Disabled while working; only the nothing-selected branch below re-enables
                    // it.
                    actionbarView.setRightEnabled(false);
                    if (adapter != null) {
                        checkedFrid = null;
                        // At least one of the two maps must hold an id, otherwise the user is
                        // asked to pick someone.
                        if ((frDelMap != null && frDelMap.size() > 0) || (shieldMap != null && shieldMap.size() > 0)) {
                            pd.show();
                            String delFrIds = "";
                            String delShieldIds = "";
                            if (frDelMap != null && frDelMap.size() > 0) {
                                Set<String> frDelIds = frDelMap.keySet();
                                Iterator<String> iterator = frDelIds.iterator();
                                while (iterator.hasNext()) {
                                    // Each id gets a trailing comma, e.g. keys "a" and "b" give
                                    // "a,b," (order follows HashMap iteration, which is
                                    // unspecified).
                                    delFrIds += iterator.next() + ",";
                                }
                            }

                            if (shieldMap != null && shieldMap.size() > 0) {
                                Set<String> shieldDelIds = shieldMap.keySet();
                                Iterator<String> iterator = shieldDelIds.iterator();
                                while (iterator.hasNext()) {
                                    String did = iterator.next();
                                    // Shield ids use "~" as the separator, and each one is taken
                                    // off the chat blacklist as it is read.
                                    delShieldIds += did + "~";
                                    ChatUtil.getInstance().deleteUesrFromBlackList(did);
                                }
                            }
                        } else {
                            ToastUtil.toastShow(context, "请选择您要取消关注的好友");
                            actionbarView.setRightEnabled(true);
                        }
                    }

                } // END IF(status = true)
                else {
                    statusDelet = true;
                    actionbarView.setRightTxt("确定");
                    // Redraws the rows so they can reflect the selection mode.
                    adapter.notifyDataSetChanged();
                }
            }
        });

        input.addTextChangedListener(new TextWatcher() {
            // This field shadows the activity's EditText inside the watcher and just holds the
            // latest text.
            String input = "";

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                input = s.toString();
                // The clear button is visible only while the box holds text.
                if (TextUtils.isEmpty(input)) {
                    clear.setVisibility(View.GONE);
                } else {
                    clear.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        rl_friends_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 10 is the value onActivityResult checks for this screen.
                startActivityForResult(new Intent(context, SearchFriendsActivity.class), 10);
            }
        });

        listview.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition,
                    long id) {

                // Group and child positions index child directly; the list header does not shift
                // them.
                Frinds frinds = child.get(groupPosition).get(childPosition);

                // Type 2 opens a group chat by group id. Types 1, 3 and 4 are converted to a
                // PersonalUser and open a person chat. Any other type does nothing.
                if (frinds.getDataType() == 2) {
                    IntentUtil.go2ChatGroup(context, frinds.getGroupId());
                } else if (frinds.getDataType() == 1) {
                    PersonalUser personalUser = ObjectConver.friend2PersonalUser(frinds);
                    IntentUtil.go2ChatPerson(context, personalUser);
                } else if (frinds.getDataType() == 3) {
                    PersonalUser personalUser = ObjectConver.friend2PersonalUser(frinds);
                    IntentUtil.go2ChatPerson(context, personalUser);
                } else if (frinds.getDataType() == 4) {
                    PersonalUser personalUser = ObjectConver.friend2PersonalUser(frinds);
                    IntentUtil.go2ChatPerson(context, personalUser);
                }

                // Returning false leaves the click unconsumed, so the list's default handling
                // still runs.
                return false;
            }
        });

    }

    @Override
    protected void initData() {
        // Titles must exist before the adapter is attached, since getGroupCount reads group.
        initGroupList();
        listview.setSelector(android.R.color.transparent);
        // 关闭软键盘
        closeInput();
        // Must precede getFriendsDataFromDataBase, which calls adapter.notifyDataSetChanged; with
        // no adapter the first load would throw.
        adapter = new ContactsInfoAdapter();
        getFriendsDataFromDataBase();
        listview.setAdapter(adapter);
        // 删除缓存的check
        listview.clearChoices();
        // Indices 0–2 are valid because getGroupCount returns the three titles set by
        // initGroupList.
        listview.expandGroup(0);
        listview.expandGroup(1);
        listview.expandGroup(2);
    }

    private void getFriendsDataFromDataBase() {

        // Three empty sections are built even when not logged in, so the adapter always sees three
        // groups.
        child = new ArrayList<List<Frinds>>();
        child.add(new ArrayList<>());
        child.add(new ArrayList<>());
        child.add(new ArrayList<>());

            if (MyApplication.getInstance().isLogin()) {
                // Each DAO query runs twice, once for the null check and once for addAll; a null
                // result leaves that section empty.
                if (DBHelper.getInstance(this).getGroupsByUid(
                        app.getLocalUser().getId()) != null) {
                    child.get(0).addAll(
                            DBHelper.getInstance(this).getGroupsByUid(
                                    app.getLocalUser().getId()));
                }
                if (DBHelper.getInstance(this).getAvaVosByUid(
                        app.getLocalUser().getId()) != null) {
                    child.get(1).addAll(
                            DBHelper.getInstance(this).getAvaVosByUid(
                                    app.getLocalUser().getId()));
                }
                if (DBHelper.getInstance(this).getShieldsByUid(
                        app.getLocalUser().getId()) != null) {
                    child.get(2).addAll(
                            DBHelper.getInstance(this).getShieldsByUid(
                                    app.getLocalUser().getId()));
                }

                // Selection maps are reset on every logged-in load, dropping any earlier picks.
                frDelMap = new HashMap<>();
                shieldMap = new HashMap<>();
                adapter.notifyDataSetChanged();
            }
        // Dismissed on both the logged-in and logged-out paths.
        pd.dismiss();
    }

    /**
     * 初始化群组数据
     */
    private void initGroupList() {
        group = new ArrayList<>();
        group.add("我的群组");
        group.add("我的关注");
        group.add("我的屏蔽");
    }

    @Override
    protected void onActivityResult(int arg0, int arg1, Intent arg2) {
        super.onActivityResult(arg0, arg1, arg2);
        if (arg1 == RESULT_OK) {
            // Request code 10 is the SearchFriendsActivity launch from the add-friend entry.
            if (arg0 == 10) {
                arg2.getBooleanExtra("fresh_list", false);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Hides the soft keyboard before the activity finishes.
        closeInput();
        super.onBackPressed();
    }

    /**
     * 联系人列表适配器
     */
    private class ContactsInfoAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            // No titles yet means zero sections rather than an exception.
            int size = group == null ? 0 : group.size();
            return size;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            int size = 0;
            // Null or empty child data gives 0 rows for the section.
            if (child != null && !child.isEmpty()) {
                List<Frinds> frindses = child.get(groupPosition);
                if (frindses != null && !(frindses.isEmpty())) {
                    size = frindses.size();
                }
            }
            return size;
        }

        @Override
        public String getGroup(int groupPosition) {
            return group.get(groupPosition);
        }

        @Override
        public Frinds getChild(int groupPosition, int childPosition) {
            return child.get(groupPosition).get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are plain positions, consistent with hasStableIds returning false.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        // 安卓定义的接口,用于设置 group 一级列表的UI说明
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            String string = group.get(groupPosition);
            return getGenericView(string);
        }

        /**
         * Section header built in code: full width, 100 px tall, light grey background, dark grey
         * text, 36 px left padding.
         */
        public TextView getGenericView(String s) {
            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 100);
            TextView text = new TextView(context);
            text.setLayoutParams(lp);
            text.setBackgroundColor(0xfff5f5f5);
            text.setTextColor(0xff505050);
            text.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            text.setPadding(36, 0, 0, 0);
            text.setText(s);
            return text;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                ViewGroup parent) {
            // A new row is inflated on every call; convertView is not reused.
            View v = getLayoutInflater().inflate(R.layout.item_contact, null);

            ImageView headicon = (ImageView) v.findViewById(R.id.head);
            TextView age_sex = (TextView) v.findViewById(R.id.sexage);
            TextView name = (TextView) v.findViewById(R.id.name);
            TextView sign = (TextView) v.findViewById(R.id.lable);
            View realname = v.findViewById(R.id.realname);
            View vip = v.findViewById(R.id.vip);

            // Drawing any child re-expands its own section.
            listview.expandGroup(groupPosition);

            name.setTextColor(0xff2c2c2c);

            Frinds f = getChild(groupPosition, childPosition);
            // Types 1, 3 and 4 are person rows; type 2 is a group row. Other types keep the
            // inflated layout's defaults for the type-specific parts.
            if (f.getDataType() == 1 || f.getDataType() == 4 || f.getDataType() == 3) {
                age_sex.setVisibility(View.VISIBLE);
                // Selected state marks male ("m" in any case). A null sex gives false, since
                // equalsIgnoreCase(null) returns false.
                age_sex.setSelected("m".equalsIgnoreCase(f.getSex()) ? true : false);
                realname.setVisibility(View.GONE);
                // Any exception from the verification check leaves the real-name badge hidden.
                try {
                    if (f.getLocalsVerified() == 2) {
                        realname.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                vip.setVisibility(View.GONE);
                name.setText(f.getNickName());
                loader.displayImage(f.getAvatarLarge(), headicon, ImageOption.getInstance().getOptions_head(),
                        new HeadLoadingListener());
            } else if (f.getDataType() == 2) {

                vip.setVisibility(View.GONE);
                realname.setVisibility(View.GONE);
                loader.displayImage(f.getGroupAvaURL(), headicon, ImageOption.getInstance().getOptions_head(),
                        new HeadLoadingListener());
                name.setText(f.getGroupName());
                age_sex.setVisibility(View.GONE);
            }
            // Set for every type; a null age shows empty text. On group rows the view is hidden
            // anyway.
            age_sex.setText(f.getAge() == null ? "" : (f.getAge() + ""));
            sign.setText(f.getTags() == null ? "" : f.getTags());

            return v;
        }
    }

    @Override
    protected void onDestroy() {
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered; the catch keeps onDestroy going.
            unregisterReceiver(br);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * 头部视图内容
     */
    private void headView() {
        headView = getLayoutInflater().inflate(R.layout.activity_friends_heard_view, null);
        rl_friends_add = (RelativeLayout) headView.findViewById(R.id.rl_friends_add);
        rl_team = (RelativeLayout) headView.findViewById(R.id.rl_team);
        teamHead = (ImageView) headView.findViewById(R.id.iv_friends_team);
        teamName = (TextView) headView.findViewById(R.id.tv_jianren_team);
        // The team entry is filled only when JRWaiter returns a person; otherwise it keeps the
        // layout's defaults.
        PersonalUser jr = JRWaiter.getInstance().getJR();
        if (jr != null) {
            teamName.setText(JRWaiter.getInstance().getJR().getNickName());
            ImageLoader.getInstance().displayImage(JRWaiter.getInstance().getJR().getAvatarLarge(), teamHead,
                    ImageOption.getInstance().getOptions_head(), new HeadLoadingListener());
        }

    }

}
