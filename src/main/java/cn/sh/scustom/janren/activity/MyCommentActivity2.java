/*
 * Loads a paged list of posts through JRHTTPAPIService.personRePostList into
 * CommentJianRenAdapter2 and lets the user answer a comment from a bottom input bar with an emoji
 * panel. The adapter calls getCommentItem with the chosen Comments, which stores it, shows the bar
 * and opens the keyboard. The IME send action then calls sendMessage, which passes the text to
 * updateComment; that hides the bar and, on success, reloads page 1. pageIndex and totalPage come
 * from each list response and decide whether reaching the bottom fetches another page. The back
 * key closes an open input bar before it leaves the screen.
 */
package cn.sh.scustom.janren.activity;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil;
import cn.dreamtobe.kpswitch.util.KeyboardUtil;
import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout;
import cn.mirilix.alisa.debug.ToastUtil;
import cn.mirilix.jr.model.PersonRePostListRes;
import cn.mirilix.jr.model.data.Comments;
import cn.mirilix.jr.model.data.ListPost;
import cn.mirilix.jr.url.BasicRes;
import cn.sh.scustom.janren.BasicActivity;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.adapter.CommentJianRenAdapter2;
import cn.sh.scustom.janren.adapter.CommentsAdapter;
import cn.sh.scustom.janren.http.JRHTTPAPIService;
import cn.sh.scustom.janren.http.JrhttpRes;
import cn.sh.scustom.janren.tools.IntentUtil;
import cn.sh.scustom.janren.tools.JRErrorCode;
import cn.sh.scustom.janren.tools.LogUtil;
import cn.sh.scustom.janren.view.ActionbarView;
import cn.sh.scustom.janren.widget.NewsPullToRefreshListView_circle;
import cn.sh.scustom.janren.widget.NewsRefreshListener;

import com.rockerhieu.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.OnEmojiconClickedListener;
import com.rockerhieu.emojicon.emoji.Emojicon;

/**
 * 我的评论
 */
public class MyCommentActivity2 extends BasicActivity implements CommentsAdapter.IComment, EmojiconsFragment.OnEmojiconBackspaceClickedListener, OnEmojiconClickedListener {
    private ImageView iv_null_data;
    private ImageView iv_null_data2;
    private ActionbarView actionbarView;
    private NewsPullToRefreshListView_circle listview;
    private LinearLayout loading;
    private CommentJianRenAdapter2 jianrenAdapter;

    /**
     * Page number of the last loaded response and the page count the server reported. Both stay 0
     * until the first successful load, and onGetDown relies on that.
     */
    private int pageIndex, totalPage;
    /**
     * Panel that holds the emoji fragment; KPSwitchConflictUtil swaps it with the soft keyboard.
     */
    private KPSwitchPanelLinearLayout mPanelRoot;
    private View rootView;
    /**
     * The reply bar. Its visibility decides whether back closes only the bar or the whole screen.
     */
    private View v_rl;
    private View emoji2input;
    private EditText input;
    /**
     * Comment chosen through getCommentItem. sendMessage does nothing while it is null, and it is
     * not cleared after a send, so a later send replies to the same comment.
     */
    private Comments item;
    // 1 可点击打开详情  其他 不可点击
    private int pinglun = 1;

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_mycomment2;
    }

    @Override
    protected void initComp() {
        mPanelRoot = (KPSwitchPanelLinearLayout) findViewById(R.id.panel_root);
        rootView = findViewById(R.id.rootView);
        mPanelRoot.setIgnoreRecommendHeight(true);
        loading = (LinearLayout) findViewById(R.id.mycomment_loading);
        listview = (NewsPullToRefreshListView_circle) findViewById(R.id.comment_listview);
        // Top pull-to-refresh is turned off while the bottom stays enabled, so new pages come only
        // from onGetDown. The footer height set here is set to 0 again once the last page is
        // reached.
        listview.setRefreshBottomAuto(false);
        listview.setFooterHeight(getResources().getDimensionPixelSize(R.dimen.listview_bottom_circle));
        listview.setBottomEnable(true);
        listview.setRefreshable(false);
        listview.setEmptyView(getLayoutInflater().inflate(R.layout.view_listviewempty, null));

        iv_null_data = (ImageView) findViewById(R.id.iv_null_data);
        iv_null_data2 = (ImageView) findViewById(R.id.iv_null_data2);

        v_rl = findViewById(R.id.comment_rl);
        emoji2input = findViewById(R.id.comment_emoji2input);
        input = (EditText) findViewById(R.id.comment_content);
        // The emoji fragment reports picks and backspace to this activity. commitAllowingStateLoss
        // lets the transaction go through even after the activity state has been saved, instead of
        // throwing.
        EmojiconsFragment instance = EmojiconsFragment.getInstance();
        instance.setOnBackAndClickListener(this, this);
        getSupportFragmentManager().beginTransaction().replace(R.id.comment_fl, instance).commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        // Back first dismisses the reply bar together with the keyboard or emoji panel. The
        // activity closes only when the bar is already hidden.
        if (v_rl.getVisibility() == View.VISIBLE) {
            v_rl.setVisibility(View.GONE);
            KPSwitchConflictUtil.hidePanelAndKeyboard(mPanelRoot);

        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void initListener() {
        actionbarView = (ActionbarView) findViewById(R.id.actionbar);
        actionbarView.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        listview.setOnRefreshListener(new NewsRefreshListener() {
            @Override
            public void onRefresh() {
                personRePostList(1);
            }

            @Override
            public void onGetDown() {
                // Example: after page 2 of 3 the next call asks for page 3. After page 3,
                // pageIndex equals totalPage, so the footer is collapsed and disabled and no more
                // loads are offered. A pageIndex of 0 means nothing has loaded yet, so the refresh
                // state is just ended.
                if (pageIndex < totalPage) {
                    personRePostList(pageIndex + 1);
                } else if (pageIndex == 0) {
                    listview.onRefreshComplete();
                } else {
                    listview.setFooterHeight(0);
                    listview.setBottomEnable(false);
                }
            }

            @Override
            public void onFreshComplate() {
                // Hides the loading view and shows the empty-data image whenever the adapter holds
                // no rows.
                loading.setVisibility(View.GONE);
                if (jianrenAdapter != null && jianrenAdapter.getCount() > 0) {
                    iv_null_data.setVisibility(View.GONE);
                } else {
                    iv_null_data.setVisibility(View.VISIBLE);
                }

            }
        });

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // List positions include header views, so the header count is subtracted before
                // indexing the adapter. The keyboard and panel are hidden before going to the post
                // detail.
                if (pinglun == 1) {
                    KPSwitchConflictUtil.hidePanelAndKeyboard(mPanelRoot);
                    ListPost item = jianrenAdapter.getItem(i - listview.getHeaderViewsCount());
                    IntentUtil.go2PostDetail(context, item);
                }
            }
        });

        input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                //点击发送按钮，发送消息
                if (id == EditorInfo.IME_ACTION_SEND) {
                    // Sending needs a login; otherwise the user is sent to the login screen and
                    // the text stays in the field.
                    if (!MyApplication.getInstance().isLogin()) {
                        IntentUtil.go2Login(context);
                    } else {
                        sendMessage();
                    }
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs after the send.
                return false;
            }
        });

    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon,boolean isDelet) {
        // isDelet marks the emoji grid's delete key, which removes text the same way as the
        // backspace callback below.
        if (isDelet) {
            EmojiconsFragment.backspace(input);
        } else {
            EmojiconsFragment.input(input, emojicon);
        }
    }

    @Override
    public void onEmojiconBackspaceClicked(View v) {
        EmojiconsFragment.backspace(input);
    }

    @Override
    public void sendMessage() {
        // Blank text is refused with a toast and never reaches the request. The field is emptied
        // before the request starts.
        if (item != null) {
            String content = input.getText().toString();
            if (TextUtils.isEmpty(content)) {
                ToastUtil.toastShow(context, "写点什么呗");
            } else {
                input.setText("");
                updateComment(item.getCommentId(), content);
            }
        }
    }

    @Override
    public void getCommentItem(Comments item) {
        // Remembers which comment the next send replies to, then opens the bar with the keyboard
        // on the input.
        v_rl.setVisibility(View.VISIBLE);
        this.item = item;
        KPSwitchConflictUtil.showKeyboard(rootView, input);
    }

    @Override
    protected void initData() {

        // Ties the panel to keyboard height changes; the listener only logs whether the keyboard
        // is showing.
        KeyboardUtil.attach(this, mPanelRoot, isShowing -> LogUtil.printLogE(TAG, String.format("Keyboard is %s", isShowing ? "showing" : "hiding")));

        // emoji2input toggles between the emoji panel and the keyboard. Focus leaves the input
        // while the panel is up and returns when switching back to typing.
        KPSwitchConflictUtil.attach(mPanelRoot, emoji2input, input, new KPSwitchConflictUtil.SwitchClickListener() {
            @Override
            public void onClickSwitch(boolean switchToPanel) {
                if (switchToPanel) {
                    input.clearFocus();
                } else {
                    input.requestFocus();
                }
            }
        });

        pinglun = 1;
        // The adapter reports comment taps back through IComment, which is how getCommentItem and
        // sendMessage get called.
        jianrenAdapter = new CommentJianRenAdapter2(this);
        jianrenAdapter.setiComment(this);
        listview.setAdapter(jianrenAdapter);

        personRePostList(1);
    }

    /**
     * Fetches one page. Failure, error status and success all hide the loading view and end the
     * list refresh state, so the list is not left waiting.
     */
    private void personRePostList(final int page) {
        JRHTTPAPIService.personRePostList(page, new JrhttpRes() {
            @Override
            public void onJRHttpRequestFailure(Throwable t, int errorNo, String strMsg, String className) {
                ToastUtil.toastShow(context, getString(R.string.error_net));
                loading.setVisibility(View.GONE);
                listview.onRefreshComplete();
            }

            @Override
            public void responseResult(boolean flag, String url, BasicRes ress) {
                if (flag) {
                    // Only STATUS_2000 counts as success; any other status shows the server's
                    // description.
                    if (ress.getStatusCode() == JRErrorCode.STATUS_2000.getValue()) {
                        PersonRePostListRes res = (PersonRePostListRes) ress;

                        pageIndex = res.getPageIndex();
                        totalPage = res.getTotalPage();
                        // Page 1 replaces the list, so a reload after a reply does not duplicate
                        // rows. Later pages are appended.
                        if (pageIndex == 1) {
                            jianrenAdapter.getList().clear();
                        }
                        jianrenAdapter.getList().addAll(res.getPosts());
                        jianrenAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.toastShow(context, ress.getDiscribe());
                    }
                } else {
                    ToastUtil.toastShow(context, getString(R.string.error_net));
                }
                loading.setVisibility(View.GONE);
                listview.onRefreshComplete();
            }
        });
    }

    /**
     * Hides the bar and keyboard before the request, so the input closes even if the call fails.
     * On success the list reloads from page 1 to show the change; failures only show a toast.
     */
    private void updateComment(String id, String content) {
        v_rl.setVisibility(View.GONE);
        KPSwitchConflictUtil.hidePanelAndKeyboard(mPanelRoot);
        JRHTTPAPIService.updateComment(id, 1, content, "", new JrhttpRes() {
            @Override
            public void onJRHttpRequestFailure(Throwable t, int errorNo, String strMsg, String className) {
                ToastUtil.toastShow(context, getString(R.string.error_net));
            }

            @Override
            public void responseResult(boolean flag, String url, BasicRes ress) {
                if (flag) {
                    if (ress.getStatusCode() == JRErrorCode.STATUS_2000.getValue()) {
                        personRePostList(1);
                    } else {
                        ToastUtil.toastShow(context, ress.getDiscribe());
                    }
                } else {
                    ToastUtil.toastShow(context, getString(R.string.error_net));
                }
            }
        });
    }
}
