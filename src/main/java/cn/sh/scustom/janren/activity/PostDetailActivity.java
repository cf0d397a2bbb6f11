/*
 * Shows one post with its comments and lets the user comment, reply to a comment, favorite the
 * post and share a snapshot of the page. initData loads the post from the server by the intent's
 * postId, or else takes the post held in MyApplication, and dataFresh then binds the header and
 * builds a CommentAdapter for the comment list. Replies work through static fields: getCommentItem
 * stores the target comment and author ids, commentPost sends them with the text, and a successful
 * post clears them. A KPSwitch panel holds the emoji fragment and is swapped with the soft
 * keyboard, and most user actions close both.
 */
package cn.sh.scustom.janren.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil;
import cn.dreamtobe.kpswitch.util.KeyboardUtil;
import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout;
import cn.mirilix.alisa.debug.ToastUtil;
import cn.mirilix.alisa.http.handler.JsonRes;
import cn.mirilix.alisa.http.handler.SimpleJsonHandler;
import cn.mirilix.alisa.http.jsonservice.JsonService;
import cn.mirilix.jr.model.CommentPostReq;
import cn.mirilix.jr.model.CommentPostRes;
import cn.mirilix.jr.model.PostInfoRes;
import cn.mirilix.jr.model.data.Comments;
import cn.mirilix.jr.model.data.ListPost;
import cn.mirilix.jr.url.BasicConfig;
import cn.mirilix.jr.url.BasicRes;
import cn.sh.scustom.janren.BasicActivity;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.adapter.CommentAdapter;
import cn.sh.scustom.janren.http.JRHTTPAPIService;
import cn.sh.scustom.janren.http.JrhttpRes;
import cn.sh.scustom.janren.imp.AlphaBack;
import cn.sh.scustom.janren.imp.ImpPostDetailCom;
import cn.sh.scustom.janren.popup.PopupShare;
import cn.sh.scustom.janren.sqlite.ObjectConver;
import cn.sh.scustom.janren.task.OkPostTask;
import cn.sh.scustom.janren.tools.BitmapTools;
import cn.sh.scustom.janren.tools.FileUtils;
import cn.sh.scustom.janren.tools.IntentUtil;
import cn.sh.scustom.janren.tools.JRErrorCode;
import cn.sh.scustom.janren.tools.LogUtil;
import cn.sh.scustom.janren.tools.Tools;
import cn.sh.scustom.janren.view.ActionbarView;
import cn.sh.scustom.janren.view.HeadPostDetail;
import cn.sh.scustom.janren.widget.AlphaFreshListView;
import cn.sh.scustom.janren.widget.NewsRefreshListener;

import com.rockerhieu.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.OnEmojiconClickedListener;
import com.rockerhieu.emojicon.emoji.Emojicon;

import java.io.File;

public class PostDetailActivity extends BasicActivity implements EmojiconsFragment.OnEmojiconBackspaceClickedListener, OnEmojiconClickedListener,
        ImpPostDetailCom {

    private View                               rootView;
    private View                               collect;
    private ActionbarView                      actionbarView;
    private AlphaFreshListView                 listview;
    private EditText                           input;
    private CommentAdapter                     adapter;
    private HeadPostDetail                     headView;
    /**
     * Static, so it outlives this instance; dataFresh overwrites it with the loaded post's id, and
     * the share link and comment and favorite requests all read it.
     */
    public static String                       postId;
    private PopupShare                         ppShare;
    /**
     * Id of the comment being replied to; empty means a plain comment on the post. Set by
     * getCommentItem, reset in initData and after a successful comment.
     */
    public static String                       reCommentId;
    /**
     * Author id of the comment being replied to, kept in step with reCommentId.
     */
    public static String                       reUId;
    private ListPost                           item;
    public static String                       nick;
    /**
     * Text taken from the input by sendMessage and sent by commentPost.
     */
    public static String                       content;
    private View                               emoji2input;
    /**
     * Guards favoritePost so only one favorite request runs at a time; both callbacks clear it.
     */
    private boolean                            isCollecting;

    /**
     * Panel holding the emoji fragment, swapped with the soft keyboard by KPSwitchConflictUtil.
     */
    private KPSwitchPanelLinearLayout          mPanelRoot;

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_postdetail;
    }

    @Override
    protected void initComp() {
        ppShare = new PopupShare(context, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        mPanelRoot = (KPSwitchPanelLinearLayout) findViewById(R.id.panel_root);

        actionbarView = (ActionbarView) findViewById(R.id.actionbar);
        listview = (AlphaFreshListView) findViewById(R.id.listview);
        rootView = findViewById(R.id.rootView);
        input = (EditText) findViewById(R.id.comment_content);
        collect = findViewById(R.id.collect);
        emoji2input = findViewById(R.id.emoji2input);

        // The emoji fragment reports picks and backspace to this activity; commitAllowingStateLoss
        // lets the transaction run even after state was saved.
        EmojiconsFragment instance = EmojiconsFragment.getInstance();
        instance.setOnBackAndClickListener(this, this);
        getSupportFragmentManager().beginTransaction().replace(R.id.comment_fl, instance).commitAllowingStateLoss();
        mPanelRoot.setIgnoreRecommendHeight(true);

        headView = new HeadPostDetail(context);

        rootView.setFitsSystemWindows(true);
        // Refresh is turned off, and the header is added as not selectable with no data, so
        // comments start below the post header.
        listview.setRefreshValid(false);
        listview.addHeaderView(headView, null, false);

        headView.setAlphaListView(listview);
    }

    @Override
    protected void initListener() {
        input.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any of these IME actions sends the comment, so keyboards that show Done, Go,
                // Search or Next instead of Send still work.
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_NEXT) {
                    if (!MyApplication.getInstance().isLogin()) {
                        IntentUtil.go2Login(context);
                    } else {
                        sendMessage();
                    }

                }
                // Returning false leaves the action unconsumed, so the IME's default handling
                // still runs.
                return false;
            }
        });

        actionbarView.setLeftOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        actionbarView.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The snapshot is taken first so file2 is set before it is passed to the share
                // popup.
                saveDetailByPic();

                // Sharing is skipped until a post has been bound by dataFresh.
                if (item != null) {

                    ppShare.setShareData(1, "捡人去旅行", "【捡人】" + item.getPostContext(), file2, BasicConfig.appurl + "/fx/post/" + postId);
                    ppShare.showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
                }

            }
        });

        listview.setOnRefreshListener(new NewsRefreshListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onGetDown() {
                if (adapter != null) {
                    adapter.nextPage();
                }
            }

            @Override
            public void onFreshComplate() {
                if (adapter != null) {
                    // Prefixing "" turns whatever getIsFavorite returns into a string, so a value
                    // of 1 as number or text both mark the post as favorited.
                    collect.setSelected(("1").equals("" + adapter.getIsFavorite()));
                    // The header's empty-comments view shows when the adapter holds no rows.
                    headView.setNullViewVisible(adapter.getCount() <= 0);
                }
            }
        });
        AlphaBack alphaBack = new AlphaBack() {
            @Override
            public void getAlpha(float alpha) {
                // Builds an ARGB color with the alpha in front of the fixed RGB; for alpha 0.5,
                // (int) 127.5 is 127, giving "7f" and "#7f29c08c".
                String hexNum = Integer.toHexString((int) (alpha * 255));
                // Small values give one hex digit, e.g. alpha 0.02 gives 5, so a "0" is prepended
                // to make "05"; parseColor needs eight digits here.
                if (hexNum.length() == 1) {
                    hexNum = "0" + hexNum;
                }
                actionbarView.setBackgroundColor(Color.parseColor("#" + hexNum + "29c08c"));
            }
        };
        listview.setAlphaBack(alphaBack);

        listview.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                // Lifting a finger on the list closes both the emoji panel and the keyboard and
                // clears the switch button's selected state.
                case MotionEvent.ACTION_UP:
                    emoji2input.setSelected(false);
                    KPSwitchConflictUtil.hidePanelAndKeyboard(mPanelRoot);
                    break;
                default:
                    break;

                }

                // Returns false so the list still gets the touch and can scroll.
                return false;
            }
        });

        collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                favoritePost();
            }
        });
    }

    @Override
    protected void initData() {

        KeyboardUtil.attach(this, mPanelRoot, new KeyboardUtil.OnKeyboardShowingListener() {

            @Override
            public void onKeyboardShowing(boolean isShowing) {
                // The switch button is selected while the keyboard is hidden.
                emoji2input.setSelected(!isShowing);
                LogUtil.printLogE(TAG, String.format("Keyboard is %s", isShowing ? "showing" : "hiding"));

            }
        });

        KPSwitchConflictUtil.attach(mPanelRoot, emoji2input, input, new KPSwitchConflictUtil.SwitchClickListener() {
            @Override
            public void onClickSwitch(boolean switchToPanel) {
                LogUtil.printLogE("onClickSwitch", "" + switchToPanel);
                // Switching to the panel drops focus from the input; switching back returns focus
                // so the keyboard can show.
                if (switchToPanel) {
                    emoji2input.setSelected(true);
                    input.clearFocus();
                } else {
                    emoji2input.setSelected(false);
                    input.requestFocus();
                }
            }
        });

        // Reply targets are cleared so a new page starts with a plain comment.
        reCommentId = "";
        reUId = "";
        postId = getIntent().getStringExtra("postId");
        // With a postId the post is fetched from the server; otherwise the post already held in
        // MyApplication is shown, and dataFresh toasts if it is null or has no id.
        if (!TextUtils.isEmpty(postId)) {
            postInfo();
        } else {
            ListPost listPost = MyApplication.getInstance().getListpost();
            dataFresh(listPost);

        }

    }

    @Override
    public void onBackPressed() {

        // Back first closes the panel and keyboard, then the share popup, and only then leaves the
        // activity.
        if (mPanelRoot.getVisibility() == View.VISIBLE) {
            emoji2input.setSelected(false);
            KPSwitchConflictUtil.hidePanelAndKeyboard(mPanelRoot);
        } else {
            if (ppShare.isShowing()) {
                ppShare.dismiss();
            } else {
                super.onBackPressed();
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Binds a post: converts its images, fills the header, takes its id as postId, calls
     * OkPostTask.okPostUp, then sets a new CommentAdapter on the list and calls its init.
     */
    private void dataFresh(ListPost listPost) {
        item = listPost;
        // A post without an id cannot load comments, so it is treated as a failed load.
        if (item != null && item.getPostId() != null) {
            ObjectConver.ListPostImgConver(item);
            headView.setListPost(item);
            postId = item.getPostId();

            OkPostTask.okPostUp(postId);

            adapter = new CommentAdapter(context, postId, listview, PostDetailActivity.this);
            listview.setAdapter(adapter);
            adapter.init();

            emoji2input.setSelected(false);
            KPSwitchConflictUtil.hidePanelAndKeyboard(mPanelRoot);
        } else {
            ToastUtil.toastShow(context, "加载帖子失败");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared post so a later open without a postId does not reuse this one.
        MyApplication.getInstance().setListpost(null);
    }

    private File file2;

    // Snapshot of the page, used as the share image
    private void saveDetailByPic() {
        // The snapshot is taken once and reused while its file exists, so later shares send the
        // same image.
        if (file2 == null || !file2.exists()) {
            // The file name is the current time in milliseconds followed by "2".
            file2 = FileUtils.getFile(System.currentTimeMillis() + "2");

            // Destroying the cache before building it forces a fresh render of the view as it
            // looks now.
            rootView.setDrawingCacheEnabled(true);
            rootView.destroyDrawingCache();
            rootView.buildDrawingCache();
            Bitmap bitmap2 = rootView.getDrawingCache();
            if (bitmap2 != null) {
                // Compression errors are printed and swallowed; the share still goes ahead with
                // file2.
                try {
                    BitmapTools.compressFile(file2, bitmap2);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon, boolean isDelet) {
        // isDelet makes an emoji click act as backspace.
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

    private boolean commonFlag = false;

    @Override
    public void sendMessage() {
        content = input.getText().toString();
        // Empty text shows a toast and sends nothing.
        if (TextUtils.isEmpty(content)) {
            ToastUtil.toastShow(context, "写点什么呗");
        } else {
            // commonFlag blocks a second send until commentPost's request returns success or
            // failure.
            if (!commonFlag) {
                commonFlag = true;
                commentPost();
            }

        }
    }

    private void postInfo() {
        JRHTTPAPIService.postInfo(postId, new JrhttpRes() {

            @Override
            public void onJRHttpRequestFailure(Throwable t, int errorNo, String strMsg, String className) {
                ToastUtil.toastShow(context, getString(R.string.error_net));
            }

            @Override
            public void responseResult(boolean isSuccess, String strResult, BasicRes baseRes) {
                if (isSuccess) {
                    // Only status 2000 counts as success; any other code shows the server's
                    // message and closes the page, while a network failure only shows a toast.
                    if (baseRes.getStatusCode() == JRErrorCode.STATUS_2000.getValue()) {
                        PostInfoRes postInfoRes = (PostInfoRes) baseRes;
                        ListPost listPost = postInfoRes.getPost();
                        ObjectConver.ListPostImgConver(listPost);
                        // Stores the fetched post in MyApplication, the same place initData reads
                        // from when no postId is given.
                        MyApplication.getInstance().setListpost(listPost);
                        dataFresh(listPost);
                    } else {
                        ToastUtil.toastShow(context, baseRes.getDiscribe());
                        finish();
                    }
                } else {
                    ToastUtil.toastShow(context, getString(R.string.error_net));
                }
            }
        });
    }

    // 评论
    private void commentPost() {

        // Login is checked again because sendMessage is also reachable through ImpPostDetailCom,
        // not only the editor action.
        if (!MyApplication.getInstance().isLogin()) {
            IntentUtil.go2Login(context);
        } else {
            // Sends the static reply targets; when both are empty the comment goes to the post
            // itself.
            CommentPostReq commentPostReq = new CommentPostReq(postId, content, reCommentId, reUId);
            JsonService.getInstance().post(BasicConfig.commentPost, commentPostReq, new SimpleJsonHandler() {

                @Override
                public void onSuccess(String t) {
                    // The flag is cleared first so any outcome allows another send.
                    commonFlag = false;
                    CommentPostRes commentPostRes = Tools.json2Obj(t, CommentPostRes.class);
                    // A reply that does not parse is reported as a connection failure.
                    if (commentPostRes == null) {
                        ToastUtil.toastShow(context, "网络连接失败!");
                    } else {
                        if (commentPostRes.getStatusCode() == JRErrorCode.STATUS_2000.getValue()) {
                            input.setText("");
                            if (adapter != null) {

                                // Passes the response to the adapter, which owns the comment rows.
                                adapter.setCommentPostRes(commentPostRes);
                            }
                            reCommentId = "";
                            reUId = "";
                            // The header's comment count is taken from the server's total rather
                            // than counted locally.
                            headView.setCommentNum(commentPostRes.getTotalRow());

                            emoji2input.setSelected(false);
                            KPSwitchConflictUtil.hidePanelAndKeyboard(mPanelRoot);
                        } else {
                            ToastUtil.toastShow(context, "评论失败!" + commentPostRes.getStatusCode());
                        }
                    }

                }

                @Override
                public void resHandler(JsonRes jsonRes) {
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    ToastUtil.toastShow(context, "网络连接失败!");
                    commonFlag = false;
                    super.onFailure(t, errorNo, strMsg);
                }

            });
        }

    }

    // 收藏帖子
    private void favoritePost() {
        if (!MyApplication.getInstance().isLogin()) {
            IntentUtil.go2Login(context);
        } else {
            if (!isCollecting) {
                isCollecting = true;
                // Sends "0" when the post is already favorited and an empty string otherwise; the
                // request is skipped while one is in flight.
                JRHTTPAPIService.favoritePost(postId, collect.isSelected() ? "0" : "", new JrhttpRes() {

                    @Override
                    public void onJRHttpRequestFailure(Throwable t, int errorNo, String strMsg, String className) {
                        isCollecting = false;
                        ToastUtil.toastShow(context, context.getResources().getString(R.string.error_net));
                    }

                    @Override
                    public void responseResult(boolean isSuccess, String strResult, BasicRes baseRes) {
                        if (isSuccess) {
                            if (baseRes.getStatusCode() == JRErrorCode.STATUS_2000.getValue()) {
                                // On success the button flips locally instead of reloading the
                                // post.
                                collect.setSelected(!collect.isSelected());
                            } else {
                                ToastUtil.toastShow(context, "收藏失败!" + baseRes.getStatusCode());
                            }
                        } else {
                            ToastUtil.toastShow(context, context.getResources().getString(R.string.error_net));
                        }
                        // Cleared after every server response, successful or not, so the button
                        // works again.
                        isCollecting = false;

                    }
                });
            }
        }

    }

    @Override
    public void getCommentItem(Comments comments) {
        reCommentId = comments.getCommentId();
        reUId = comments.getCommentAuthorId();
        nick = comments.getCommentAuthorName();
        input.setHint("回复 " + comments.getCommentAuthorName());
        emoji2input.setSelected(false);
        KPSwitchConflictUtil.showKeyboard(rootView, input);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (ppShare != null) {
            if (ppShare.getTencent() != null) {
            }

        }
    }
}
