/*
 * Shows one group post ("dy") with its comments and lets the user comment on it or reply to a
 * comment. initData takes the post either by fetching it with the "dyid" Intent extra or from the
 * DyInfo held by MyApplication, and both paths end in dataFresh, which builds the DyCommentAdapter
 * and fills the header view. The bottom bar switches between the soft keyboard and an emoji
 * fragment, both of which write into the same EditText. sendMessage sends the text through
 * commentPost using the static reply-target fields, which getCommentItem sets when a comment is
 * picked and a successful send clears. commonFlag blocks a second request while one is pending.
 */
package cn.sh.scustom.janren.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.mirilix.alisa.debug.ToastUtil;
import cn.mirilix.jr.model.CommentDyRes;
import cn.mirilix.jr.model.DyInfoRes;
import cn.mirilix.jr.model.data.Comments;
import cn.mirilix.jr.model.data.DyInfo;
import cn.mirilix.jr.url.BasicRes;
import cn.sh.scustom.janren.BasicActivity;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.adapter.DyCommentAdapter;
import cn.sh.scustom.janren.http.JRHTTPAPIService;
import cn.sh.scustom.janren.http.JrhttpRes;
import cn.sh.scustom.janren.imp.ImpPostDetailCom;
import cn.sh.scustom.janren.tools.JRErrorCode;
import cn.sh.scustom.janren.view.ActionbarView;
import cn.sh.scustom.janren.view.HeadDyDetai;
import cn.sh.scustom.janren.widget.NewsPullToRefreshListView_circle;
import cn.sh.scustom.janren.widget.NewsRefreshListener;

import com.rockerhieu.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.OnEmojiconClickedListener;
import com.rockerhieu.emojicon.emoji.Emojicon;

public class GroupDongTaiDetailActivity extends BasicActivity implements
        EmojiconsFragment.OnEmojiconBackspaceClickedListener, OnEmojiconClickedListener,ImpPostDetailCom {
    private ActionbarView actionbarView;
    private NewsPullToRefreshListView_circle listview;
    private EditText input;
    private TextView send;
    private TextView emoji2input;//表情
    private View v_emoji;
    private View v_rl;
    /**
     * These fields are static, so every instance of this screen reads and writes the same values;
     * initData resets the reply target for that reason.
     */
    public static String postId;
    public static String reCommentId;
    public static String reUId;
    public static String nick;
    /**
     * Set by sendMessage and read by commentPost when it builds the request.
     */
    public static String content;
    private DyCommentAdapter adapter;
    private HeadDyDetai headview;

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_groupdongtaidetail;
    }

    @Override
    protected void initComp() {
        actionbarView = (ActionbarView) findViewById(R.id.actionbar);
        listview = (NewsPullToRefreshListView_circle) findViewById(R.id.postdetail_listview);
        v_rl = findViewById(R.id.comment_rl);
        input = (EditText) findViewById(R.id.comment_content);
        v_emoji = findViewById(R.id.comment_fl);
        send = (TextView) findViewById(R.id.tv_send_mes);
        emoji2input = (TextView) findViewById(R.id.comment_emoji2input);
        // Pull-down refresh is turned off, and the onRefresh callback below does nothing.
        listview.setRefreshValid(false);
        headview = new HeadDyDetai(context);
        // Passing false makes the header not selectable, so the post itself is not treated as a
        // clickable list item.
        listview.addHeaderView(headview,null,false);
    }

    @Override
    protected void initListener() {
        actionbarView.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        listview.setOnRefreshListener(new NewsRefreshListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onGetDown() {
                // The adapter is null until dataFresh runs. On the "dyid" path that happens only
                // after the network reply, so the list callbacks check for null.
                if (adapter != null){
                    adapter.nextPage();
                }
            }

            @Override
            public void onFreshComplate() {
                if (adapter != null){
                    // The header shows its empty view when no comments are loaded, for example
                    // when the count is 0 after the first page.
                    headview.setNullViewVisible(adapter.getCount()<=0);
                }
            }
        });
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMessage();
            }
        });
        input.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v_emoji.setVisibility(View.GONE);
                emoji2input.setBackgroundResource(R.drawable.newpost_emoji);
                // Undoes the setFocusable(false) applied when the emoji panel opened, so the field
                // can take focus and the keyboard again.
                input.setFocusable(true);
                input.setFocusableInTouchMode(true);
                InputMethodManager imm = (InputMethodManager) getSystemService
                        (Context.INPUT_METHOD_SERVICE);
                input.requestFocus();
                v_emoji.setVisibility(View.GONE);
                emoji2input.setBackgroundResource(R.drawable.newpost_emoji);
                if (imm != null && getCurrentFocus() != null) {
                    // Adjust-resize lets the window shrink for the keyboard so the comment bar
                    // stays visible above it.
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });
        emoji2input.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService
                        (Context.INPUT_METHOD_SERVICE);
                // If the emoji panel is hidden, the keyboard is hidden and the panel is shown.
                // Otherwise the panel is hidden and the keyboard is brought back. The button icon
                // switches to show which mode a tap will restore.
                if (v_emoji.getVisibility() == View.GONE) {
                    if (imm != null && getCurrentFocus() != null) {
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                        imm.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(),
                                0);
                    }
                    // Taking focusability away keeps the keyboard from reopening while the emoji
                    // panel is up; tapping the field runs its click handler, which restores it.
                    input.setFocusable(false);
                    emoji2input.setBackgroundResource(R.drawable.newpost_softinput);
                    v_emoji.setVisibility(View.VISIBLE);
                } else {
                    input.setFocusable(true);
                    input.setFocusableInTouchMode(true);
                    input.requestFocus();
                    v_emoji.setVisibility(View.GONE);
                    emoji2input.setBackgroundResource(R.drawable.newpost_emoji);
                    if (imm != null && getCurrentFocus() != null) {
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                        imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
                    }
                }
            }
        });
    }
    /**
     * True while a comment request is pending. sendMessage sets it, and both commentPost callbacks
     * clear it, on failure as well as on any response.
     */
    private boolean commonFlag = false;
    @Override
    protected void initData() {

        postId = getIntent().getStringExtra("dyid");
        DyInfo item = MyApplication.getInstance().getDyInfo();
        // A non-empty "dyid" extra takes priority over the cached DyInfo. If neither is present,
        // no adapter is built and postId keeps the extra's null or empty value.
        if (!TextUtils.isEmpty(postId)){
            dyInfo(postId);
        }else if (item != null){
            postId = item.getDyId();
            dataFresh(item);
        }
        // Sends the browse call with whichever postId was chosen above; on the fetch path that is
        // the extra itself.
        JRHTTPAPIService.dyBrowse(postId);
        EmojiconsFragment emojiconsFragment = EmojiconsFragment.getInstance();
        emojiconsFragment.setOnBackAndClickListener(this, this);
        // The emoji fragment goes into comment_fl, the same container that v_emoji toggles.
        getSupportFragmentManager().beginTransaction().replace(R.id.comment_fl, emojiconsFragment)
                .commit();
        // Clears any reply target left in the static fields by an earlier instance, so the first
        // send here is not sent as a reply.
        reCommentId = "";
        reUId = "";
        if (v_rl != null) {
            v_rl.setVisibility(View.GONE);
        }
        input.setHint("写评论");
        v_rl.setVisibility(View.VISIBLE);
        v_emoji.setVisibility(View.GONE);

    }

    /**
     * Both the fetch path and the cached path come here; the adapter is keyed by the post's own
     * id, not by the postId field.
     */
    private void dataFresh(DyInfo post) {
        adapter = new DyCommentAdapter(context, post.getDyId(), listview, this);
        headview.setDyInfo(post);
        listview.setAdapter(adapter);
        adapter.init();
    }

    /**
     * desc:获取该动态详情
     */
    private void dyInfo(String mespostId){
        // Fetches the post. Only a response with success status 2000 reaches dataFresh; other
        // codes and network failures show a toast, and nothing is loaded.
        JRHTTPAPIService.dyInfo(mespostId, new JrhttpRes() {

            @Override
            public void onJRHttpRequestFailure(Throwable error, int errorNo,
                                               String strMsg, String className) {
                ToastUtil.toastShow(context, "网络连接失败!");
            }

            @Override
            public void responseResult(boolean isSuccess, String reqUrl, BasicRes response) {
                if (isSuccess){
                    DyInfoRes res = (DyInfoRes) response;
                    if (res.getStatusCode() == JRErrorCode.STATUS_2000.getValue()) {
                        dataFresh(res.getDy());
                    } else {
                        ToastUtil.toastShow(context, "获取动态详情失败!"+res.getStatusCode());
                    }
                }else {
                    ToastUtil.toastShow(context, "网络连接失败!");
                }
            }
        });
    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon, boolean isDelet) {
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
        // The input is closed before the text is read, so the keyboard is dismissed even when the
        // text turns out to be empty.
        closeInput();
        content = input.getText().toString();
        // Empty text shows a prompt and sends nothing.
        if (TextUtils.isEmpty(content)) {
            ToastUtil.toastShow(context, "写点什么呗");
            return;
        }
        // While a request is pending, a further tap on send does nothing at all, with no message.
        if (!commonFlag){
            commonFlag = true;
            commentPost();
        }
    }

    /**
     * 评论帖子
     */
    private void commentPost() {
        // Sends the post id, the reply target (empty strings when not replying) and the text
        // stored in content.
        JRHTTPAPIService.commentDy(postId, reCommentId, reUId, content,
                new JrhttpRes() {

                    @Override
                    public void onJRHttpRequestFailure(Throwable error, int errorNo,
                                                       String strMsg, String className) {
                        commonFlag = false;
                        ToastUtil.toastShow(context, "网络连接失败!");
                    }

                    @Override
                    public void responseResult(boolean isSuccess, String reqUrl, BasicRes response) {
                        // request finished, allow the next comment
                        commonFlag = false;
                        if (isSuccess){
                            if (response.getStatusCode() == JRErrorCode.STATUS_2000.getValue()) {
                                CommentDyRes res = (CommentDyRes) response;
                                input.setText("");
                                if (adapter != null){
                                    // The adapter receives the whole response to update the
                                    // comment list.
                                    adapter.setCommentPostRes(res);
                                }
                                // The reply target is cleared only on success; after a failure it
                                // stays, so a retry still replies to the same comment.
                                reCommentId = "";
                                reUId = "";
                                input.setHint("写评论");
                                closeInput();
                                // The header's comment count is taken from the response's total
                                // row count, not counted locally.
                                headview.setCommentNum(res.getTotalRow());
                            } else {
                                ToastUtil.toastShow(context, "评论失败!"+response.getStatusCode());
                            }
                        }else{
                            ToastUtil.toastShow(context, "网络连接失败!");
                        }
                    }
                });
    }

    @Override
    public void getCommentItem(Comments item) {
        reCommentId = item.getCommentId();
        reUId = item.getCommentAuthorId();
        nick = item.getCommentAuthorName();
        input.setHint("回复 " + item.getCommentAuthorName());
        input.setFocusable(true);
        input.setFocusableInTouchMode(true);
        input.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) input
                .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(input, 0);
    }
}
