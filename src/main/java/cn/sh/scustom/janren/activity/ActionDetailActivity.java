/*
 * Displays one event's detail page, found by the id read from the intent extra "value", and lets
 * the user share it, mark interest, join its group chat, sign up and comment. initData starts the
 * detail request and the rich-text content request. The detail response fills actionDetail and
 * freshUI renders it; the content response builds htmlFragment and switches to the detail tab. Two
 * tabs swap a HtmlFragment and an ActionDetailCommentFragment in one container, and the bottom bar
 * swaps between a chat/sign-up row and a comment input with an emoji panel. While the detail
 * request is in flight, isRunning holds back the group-chat and sign-up buttons, and a login
 * broadcast re-fetches the detail.
 */
package cn.sh.scustom.janren.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.mirilix.alisa.debug.ToastUtil;
import cn.mirilix.jr.model.GetGoodsContentRes;
import cn.mirilix.jr.model.GetGoodsDetailRes;
import cn.mirilix.jr.model.GoodsCollectionRes;
import cn.mirilix.jr.model.data.ActionDetail;
import cn.mirilix.jr.model.data.ActivityComment;
import cn.mirilix.jr.url.BasicConfig;
import cn.mirilix.jr.url.BasicRes;
import cn.sh.scustom.janren.BasicActivity;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.adapter.MemberAdapter;
import cn.sh.scustom.janren.broadcast.LoginBroadcastReceiver;
import cn.sh.scustom.janren.fragment.ActionDetailCommentFragment;
import cn.sh.scustom.janren.fragment.HtmlFragment;
import cn.sh.scustom.janren.http.JRHTTPAPIService;
import cn.sh.scustom.janren.http.JrhttpRes;
import cn.sh.scustom.janren.image.HeadLoadingListener;
import cn.sh.scustom.janren.image.ImageOption;
import cn.sh.scustom.janren.imp.ImpActionDetailCom;
import cn.sh.scustom.janren.imp.OnRefreshPagerListener;
import cn.sh.scustom.janren.popup.PopupShare;
import cn.sh.scustom.janren.sqlite.ObjectConver;
import cn.sh.scustom.janren.tools.DisplayUtil;
import cn.sh.scustom.janren.tools.FileUtils;
import cn.sh.scustom.janren.tools.IntentUtil;
import cn.sh.scustom.janren.tools.JRErrorCode;
import cn.sh.scustom.janren.view.ADCarouselView;
import cn.sh.scustom.janren.view.ActionbarView;
import cn.sh.scustom.janren.view.AlertGroup10;
import cn.sh.scustom.janren.view.AlertGroup3;
import cn.sh.scustom.janren.widget.GestureScrollView;
import cn.sh.scustom.janren.widget.HorizontalListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.OnEmojiconClickedListener;
import com.rockerhieu.emojicon.emoji.Emojicon;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * ClassName:ActionDetailActivity.java
 * ClassDescription:活动详情
 */
public class ActionDetailActivity extends BasicActivity implements ImpActionDetailCom, EmojiconsFragment.OnEmojiconBackspaceClickedListener, OnEmojiconClickedListener {

    private ActionbarView actionbarView;

    private TextView title, price, time, place, owner;
    private ImageView head;
    private View chat, will, attention, v_willlist, v_inlist, groupChat, join;
    private TextView manifest, willNum, inNum;
    private View v_will, v_chat;
    private HorizontalListView willListView, inListView;

    private View v_in;

    private TextView detail, comment;

    private ImageView cursor;
    private int bmpW;// 动画图片宽度
    private int offset;// 动画图片偏移量
    private TranslateAnimation animation;
    /**
     * Cursor positions worked out in InitImageView: one is the distance from the first tab's slot
     * to the second's, and two is twice that.
     */
    private int one;
    private int two;

    private ActionDetailCommentFragment actionDetailCommentFragment;
    private HtmlFragment htmlFragment;

    /**
     * Gets the touches passed on from onTouchEvent and switches the action bar between opaque and
     * transparent as the user scrolls.
     */
    private GestureDetector gd;

    /**
     * Latest detail from the server. It is null until the first successful response, and most
     * click handlers check it before use.
     */
    private ActionDetail actionDetail;


    /**
     * Event id from the intent extra "value". Every request on this page sends it, and the share
     * link carries it.
     */
    private String goodsId;

    /**
     * Share sheet created in initComp and opened by the action bar's right button. Back closes it
     * before anything else.
     */
    private PopupShare pShare;

    private LoginBroadcastReceiver br;

    private LinearLayout v_scroll;

    /**
     * Scroll container. changeFragment keeps its offset across tab switches, and its next-page
     * callback drives comment paging.
     */
    private GestureScrollView gestureScrollView;

    /**
     * Text of the last comment the user tried to send, captured from the input in sendMessage.
     */
    private String content;

    private View parent;

    /**
     * Comment and user being replied to. getActionComment sets them, sendSuccess clears them to
     * empty strings, and sendMessage passes them to the comment fragment unchanged.
     */
    private String reCommentId, reUId;

    private EditText input;
    private View emoji2input, collect, v_emoji, v_rl;

    /**
     * True from the start of getGoodsDetail until its response or failure arrives. The group-chat
     * and sign-up buttons only show a toast while it is set.
     */
    private boolean isRunning;

    /**
     * The login receiver is registered here, before the layout id is returned. A later login then
     * makes this page reload the detail, for example to refresh whether the user has marked it.
     * onDestroy unregisters it.
     */
    @Override
    protected int getActivityLayoutId() {
        br = new LoginBroadcastReceiver(new LoginBroadcastReceiver.ImpLoginBR() {

            @Override
            public void loginSuccess() {
                getGoodsDetail();
            }

            @Override
            public void loginFaild(String errorInfo) {

            }

            @Override
            public void toRegister() {
            }

            @Override
            public void receiveAction(Intent intent) {
            }

        });
        br.register(context);
        return R.layout.activity_action_detail;
    }

    /**
     * Looks up every view and creates the share popup. The emoji fragment goes into the comment_fl
     * panel at once, with this activity handling its click and backspace callbacks, although the
     * panel stays hidden until showEmoji.
     */
    @Override
    protected void initComp() {
        actionbarView = (ActionbarView) findViewById(R.id.actionbar);
        title = (TextView) findViewById(R.id.title);
        price = (TextView) findViewById(R.id.price);
        time = (TextView) findViewById(R.id.time);
        place = (TextView) findViewById(R.id.place);
        head = (ImageView) findViewById(R.id.head);
        owner = (TextView) findViewById(R.id.owner);
        chat = findViewById(R.id.chat);
        will = findViewById(R.id.will);
        gestureScrollView = (GestureScrollView) findViewById(R.id.scrollview);
        v_willlist = findViewById(R.id.v_willlist);
        attention = findViewById(R.id.attention);
        manifest = (TextView) findViewById(R.id.manifest);
        willNum = (TextView) findViewById(R.id.willNum);
        v_will = findViewById(R.id.v_will);
        v_chat = findViewById(R.id.v_chat);
        parent = findViewById(R.id.parent);
        willListView = (HorizontalListView) findViewById(R.id.willListView);
        inNum = (TextView) findViewById(R.id.inNum);
        v_in = findViewById(R.id.v_in);
        inListView = (HorizontalListView) findViewById(R.id.inListView);
        detail = (TextView) findViewById(R.id.detail);
        comment = (TextView) findViewById(R.id.comment);
        cursor = (ImageView) findViewById(R.id.cursor);

        groupChat = findViewById(R.id.groupChat);
        join = findViewById(R.id.join);
        v_inlist = findViewById(R.id.v_inlist);
        v_scroll = (LinearLayout) findViewById(R.id.v_scroll);

        pShare = new PopupShare(context, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        v_emoji = findViewById(R.id.comment_fl);
        emoji2input = findViewById(R.id.comment_emoji2input);
        collect = findViewById(R.id.collect);
        input = (EditText) findViewById(R.id.comment_content);
        v_rl = findViewById(R.id.comment_rl);

        EmojiconsFragment instance = EmojiconsFragment.getInstance();
        instance.setOnBackAndClickListener(this, this);
        // commitAllowingStateLoss lets the transaction run even if the activity state has already
        // been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.comment_fl, instance).commitAllowingStateLoss();
    }

    /**
     * Wires the click, scroll and editor handlers. The login-gated buttons send a guest to the
     * login screen instead of acting.
     */
    @Override
    protected void initListener() {
        actionbarView.setLeftOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        actionbarView.setRightOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Prefers the first event image from the image loader's disk cache. If there is
                // none, or the file is gone, a screenshot of the page is saved and shared instead.
                File image = null;
                if (actionDetail != null && actionDetail.getImgURLs() != null && !actionDetail.getImgURLs().isEmpty()) {
                    image = ImageLoader.getInstance().getDiskCache().get(actionDetail.getImgURLs().get(0));
                }
                if (image == null || !image.exists()) {
                    image = saveDetailByPic();
                }
                // The share link is BasicConfig.appurl plus a fixed path with goodsId appended,
                // and the title is used as both title and text.
                pShare.setShareData(1, title.getText().toString(), title.getText().toString(), image, BasicConfig.appurl + "/fx/actDetail?actId=" + goodsId);
                pShare.showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
            }
        });

        head.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the owner's home page only when the detail has business info with a
                // non-empty id.
                if (actionDetail != null && actionDetail.getBuzInfo() != null && !TextUtils.isEmpty(actionDetail.getBuzInfo().getBuzId())) {
                    IntentUtil.go2HomePage(context, actionDetail.getBuzInfo().getBuzId());
                }
            }
        });

        chat.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Starts a one-to-one chat with the owner, after converting the business info to a
                // user object.
                if (MyApplication.getInstance().isLogin()) {
                    if (actionDetail != null && actionDetail.getBuzInfo() != null) {
                        IntentUtil.go2ChatPerson(context, ObjectConver.buz2PersonalUser(actionDetail.getBuzInfo()));
                    }
                } else {
                    IntentUtil.go2Login(context);
                }
            }
        });

        attention.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });

        will.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Toggles the interest mark through goodsCollection, which checks login again
                // itself.
                if (MyApplication.getInstance().isLogin()) {
                    goodsCollection();
                } else {
                    IntentUtil.go2Login(context);
                }
            }

        });

        v_willlist.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the full list of interested users only when the list has at least one
                // entry.
                if (actionDetail.getLikePerson() != null && !actionDetail.getLikePerson().isEmpty()) {
                    IntentUtil.go2PersonList(context, "我想去", actionDetail.getLikePerson());
                }
            }
        });

        v_inlist.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the list of signed-up users only when it has at least one entry.
                if (actionDetail.getBuyUser() != null && !actionDetail.getBuyUser().isEmpty()) {
                    IntentUtil.go2PersonList(context, "我报名了", actionDetail.getBuyUser());
                }
            }
        });

        detail.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tab 0 is the rich-text detail and tab 1 is the comments.
                changeFragment(0);
            }
        });

        comment.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                changeFragment(1);
            }
        });

        groupChat.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // While the detail is still loading, only a toast is shown. With a loaded detail,
                // an isGroup of 0 opens the group chat directly, and any other value first asks
                // the server to join the group.
                if (MyApplication.getInstance().isLogin()) {
                    if (isRunning) {
                        ToastUtil.toastShow(context, "正在获取活动详情...");
                    } else if (actionDetail != null) {
                        if (actionDetail.getIsGroup() == 0) {
                            IntentUtil.go2ChatGroup(context, actionDetail.getGroupId());
                        } else {
                            joinGroup(actionDetail.getGroupId());
                        }
                    } else {
                        ToastUtil.toastShow(context, "获取活动详情失败,请尝试重新进入");
                    }
                } else {
                    IntentUtil.go2Login(context);
                }
            }
        });
        join.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (MyApplication.getInstance().isLogin()) {
                    if (isRunning) {
                        ToastUtil.toastShow(context, "正在获取活动详情...");
                    } else if (actionDetail != null) {
                        // When getIsBuyDate is 1, sign-up needs a non-empty date string; without
                        // one the user gets an error toast and no order screen opens. In every
                        // other case time stays empty.
                        String time = "";
                        if (actionDetail.getIsBuyDate() == 1) {
                            time = actionDetail.getNotBuyDateStr();
                            if (TextUtils.isEmpty(time)) {
                                ToastUtil.toastShow(context, "数据出错了,请联系客服!");
                                return;
                            }
                        }
                        // Uses the first image URL, or an empty one without any images, and the
                        // business id, so the detail needs business info here.
                        IntentUtil.go2GoodsOrder(context, actionDetail.getBuzInfo().getBuzId(), goodsId, actionDetail.getGoodsName(),
                                actionDetail.getGoodsName(), actionDetail.getImgURLs() != null && !actionDetail.getImgURLs().isEmpty() ? actionDetail.getImgURLs().get(0) : "", actionDetail.getIsShowTickets(), actionDetail.getIsSafe() == 0, 2, time);
                    } else {
                        ToastUtil.toastShow(context, "获取活动详情失败,请尝试重新进入");
                    }
                } else {
                    IntentUtil.go2Login(context);
                }
            }
        });

        // Pull-to-refresh does nothing here. Reaching the bottom loads the next page of comments,
        // but only while the comment tab is selected.
        gestureScrollView.setOnRefreshListener(new OnRefreshPagerListener() {

            @Override
            public void onRefresh() {
            }

            @Override
            public void nextPage() {
                if (comment.isSelected()) {
                    actionDetailCommentFragment.nextPage();
                }
            }
        });

        input.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the editor action with id 4 sends. The listener returns false for every
                // action, so the editor's own handling still runs.
                if (actionId == 4) {
                    if (!MyApplication.getInstance().isLogin()) {
                        IntentUtil.go2Login(context);
                    } else {
                        hideAll();
                        sendMessage();
                    }
                }
                return false;
            }
        });

        input.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping the input after the emoji panel has made it unfocusable brings the
                // keyboard back.
                showInput();
            }
        });

        emoji2input.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The button toggles: a hidden emoji panel is shown, otherwise the keyboard
                // replaces it.
                if (v_emoji.getVisibility() == View.GONE) {
                    showEmoji();
                } else {
                    showInput();
                }
            }
        });

        // Pixel threshold for the action bar colour, read once from the 300dp dimension and
        // captured by the gesture callbacks.
        int dimenSize = DisplayUtil.getDimenSize(context, R.dimen.vp_300dp);

        gd = new GestureDetector(context, new OnGestureListener() {

            @Override
            public boolean onDown(MotionEvent event) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent event) {
            }

            @Override
            public boolean onSingleTapUp(MotionEvent event) {
                return false;
            }

            // When the gesture ends below the threshold, the bar takes the app colour; otherwise
            // it turns transparent. For example, with a threshold of 600 px, a scroll ending at y
            // = 700 makes it opaque. Returning false leaves the event unconsumed.
            @Override
            public boolean onScroll(MotionEvent event_Start,
                                    MotionEvent event_End, float distanceX, float distanceY) {
                if (event_End.getY() > dimenSize) {
                    actionbarView.setBackgroundResource(R.color.appcolor);
                } else {
                    actionbarView.setBackgroundColor(android.graphics.Color.TRANSPARENT);
                }
                return false;
            }

            @Override
            public void onLongPress(MotionEvent event) {
            }

            @Override
            public boolean onFling(MotionEvent event_Start,
                                   MotionEvent event_End, float velocityX, float velocityY) {
                // A fling follows the same rule as a scroll.
                if (event_End.getY() > dimenSize) {
                    actionbarView.setBackgroundResource(R.color.appcolor);
                } else {
                    actionbarView.setBackgroundColor(android.graphics.Color.TRANSPARENT);
                }
                return false;
            }

        });
    }

    /**
     * goodsId has to be read first, because both requests and the later lazy creation of the
     * comment fragment use it.
     */
    @Override
    protected void initData() {
        goodsId = getIntent().getStringExtra("value");
        InitImageView();
        getGoodsDetail();
        getGoodsContent();
    }

    @Override
    protected void onDestroy() {
        // Any exception from unregistering is printed and ignored, so super.onDestroy still runs.
        try {
            br.unRegisterReceiver(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Back first closes the share popup. On the detail tab it leaves the page. On the comment tab,
     * an open emoji panel is closed without leaving; otherwise the keyboard and panel are hidden
     * and the page finishes.
     */
    @Override
    public void onBackPressed() {
        if (pShare.isShowing()) {
            pShare.dismiss();
        } else if (!comment.isSelected()) {
            finish();
        } else if (v_emoji != null && v_emoji.getVisibility() == View.VISIBLE) {
            hideAll();
        } else {
            hideAll();
            finish();
        }
    }

    /**
     * Every touch reaching the activity goes to the gesture detector before the default handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gd.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    /**
     * Sizes the tab cursor to half the screen width and works out the offsets that changeFragment
     * animates between. Since one = offset * 2 + bmpW and offset = (screenW / 2 - bmpW) / 2, one
     * comes out as about half the screen width whatever bmpW is. For example, screenW 1080 and
     * bmpW 0 give offset 270 and one 540, and bmpW 540 gives offset 0 and one 540.
     */
    private void InitImageView() {
        cursor = (ImageView) findViewById(R.id.cursor);
        int screenW = DisplayUtil.getScreenWidth(context);
        ViewGroup.LayoutParams lp = cursor.getLayoutParams();
        lp.width = screenW / 2;
        bmpW = cursor.getWidth(); // 获取图片宽度
        offset = (screenW / 2 - bmpW) / 2; // 计算偏移量
        Matrix matrix = new Matrix();
        matrix.postTranslate(0, 0); // 将图片偏移至初始位置
        cursor.setImageMatrix(matrix); // 设置动画初始位置
        one = offset * 2 + bmpW; // 两个相邻页面的偏移量
        two = one * 2;
        // A zero-length move with fill-after parks the cursor at its starting place.
        animation = new TranslateAnimation(0, 0, 0, 0);
        animation.setFillAfter(true);// True:图片停在动画结束位置
        animation.setDuration(200);
        cursor.startAnimation(animation);
    }

    /**
     * Renders actionDetail into the header and can run again after a login. It expects getInfos to
     * hold at least two entries (time first, then place), non-null business info and a non-null
     * interested-user list, plus the sign-up list when getIsShow is 0.
     */
    private void freshUI() {
        if (actionDetail != null) {
            if (actionDetail.getImgURLs() != null && !actionDetail.getImgURLs().isEmpty()) {
                ADCarouselView carouselView;
                // Reuses a carousel already at the top of v_scroll. A second render then updates
                // the images instead of inserting another carousel.
                View child = v_scroll.getChildAt(0);
                if (child instanceof ADCarouselView) {
                    carouselView = (ADCarouselView) child;
                } else {
                    carouselView = new ADCarouselView(context);
                    v_scroll.addView(carouselView, 0);
                }
                carouselView.setActionDetailImgs(actionDetail.getImgURLs());
            }
            time.setText(actionDetail.getInfos().get(0).getValue());
            place.setText(actionDetail.getInfos().get(1).getValue());
            title.setText(actionDetail.getGoodsName());
            String strPrice;
            // When both prices are positive, equal values are shown once: 80 and 80 give the RMB
            // string plus 80, while 50 and 80 give it plus 50~80. If either is zero or less, the
            // two are added, so 0 and 80 shows 80, and 0 and 0 shows 0.
            if (actionDetail.getMinPrice() > 0 && actionDetail.getMaxPrice() > 0) {
                if (actionDetail.getMinPrice() == actionDetail.getMaxPrice()) {
                    strPrice = getResources().getString(R.string.RMB) + actionDetail.getMaxPrice();
                } else {
                    strPrice = getResources().getString(R.string.RMB) + actionDetail.getMinPrice() + "~" + actionDetail.getMaxPrice();
                }
            } else {
                strPrice = getResources().getString(R.string.RMB) + (actionDetail.getMinPrice() + actionDetail.getMaxPrice());
            }
            price.setText(strPrice);
            ImageLoader.getInstance().displayImage(actionDetail.getBuzInfo().getBuzAvaURL(), head,
                    ImageOption.getInstance().getOptions_head(), new HeadLoadingListener());
            owner.setText(actionDetail.getBuzInfo().getBuzNickName());
            manifest.setText(actionDetail.getGoodsIntro());

            // 我想去
            v_will.setVisibility(View.VISIBLE);
            // The interest section always shows, with its count in brackets.
            willNum.setText("(" + actionDetail.getLikePerson().size() + ")");
            willListView.setAdapter(new MemberAdapter(context, actionDetail
                    .getLikePerson()));
            // getIsFav of 1 marks the button selected, and goodsCollection reads that state to
            // decide which way to toggle.
            will.setSelected(actionDetail.getIsFav() == 1 ? true : false);
            // 报名成员
            if (actionDetail.getIsShow() == 0) {
                // The sign-up section is shown only when getIsShow is 0; nothing here hides it
                // again.
                v_in.setVisibility(View.VISIBLE);
                inNum.setText("(" + actionDetail.getBuyUser().size() + ")");
                inListView
                        .setAdapter(new MemberAdapter(context, actionDetail.getBuyUser()));
            }
        }
    }

    /**
     * Draws the parent view through its drawing cache into a JPEG at quality 80, in a file named
     * after the current time in milliseconds, and returns that file. The old cache is destroyed
     * before the rebuild, so the image shows the current screen. On a write error the stack trace
     * is printed and the file is still returned.
     */
    private File saveDetailByPic() {
        File file = null;
        if (file == null || !file.exists()) {
            file = FileUtils.getFile(System.currentTimeMillis() + "");
            parent.setDrawingCacheEnabled(true);
            parent.destroyDrawingCache();
            parent.buildDrawingCache();
            Bitmap bmp = parent.getDrawingCache();
            try (FileOutputStream out = new FileOutputStream(file)) {
                bmp.compress(Bitmap.CompressFormat.JPEG, 80, out);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (pShare != null) {
            if (pShare.getTencent() != null) {
            }
        }
    }

    // 活动加入群聊
    private void joinGroup(String groupId) {
        // Disables the group-chat button until the request ends, so repeated taps send one join.
        // On status 2000, the response's describe text goes to go2ChatGroup as the group to open;
        // other success codes show that text. A failed result with 4827 or 4828 shows the matching
        // alert dialog, and anything else shows the network error toast. The button is re-enabled
        // on every path.
        groupChat.setEnabled(false);
        JRHTTPAPIService.groupjoin(groupId, new JrhttpRes() {

            @Override
            public void onJRHttpRequestFailure(Throwable t, int errorNo,
                                               String strMsg, String className) {
                groupChat.setEnabled(true);
                ToastUtil.toastShow(context, getResources().getString(R.string.error_net));
            }

            @Override
            public void responseResult(boolean isSuccess, String reqUrl,
                                       BasicRes ress) {
                if (isSuccess) {
                    if (ress.getStatusCode() == JRErrorCode.STATUS_2000.getValue()) {
                        IntentUtil.go2ChatGroup(context, ress.getDiscribe());
                    } else {
                        ToastUtil.toastShow(context, ress.getDiscribe());
                    }
                } else {
                    if (ress.getStatusCode() == JRErrorCode.STATUS_4827.getValue()) {
                        AlertGroup3 al = new AlertGroup3(context);
                        al.show();
                    } else if (ress.getStatusCode() == JRErrorCode.STATUS_4828.getValue()) {
                        AlertGroup10 al = new AlertGroup10(context);
                        al.show();
                    } else {
                        ToastUtil.toastShow(context, getResources().getString(R.string.error_net));
                    }
                }
                groupChat.setEnabled(true);
            }
        });
    }

    // 我要成行
    private void goodsCollection() {
        // Toggles the user's interest: 0 is sent when the button is already selected, 1 when it is
        // not. Only on status 2000 does the button flip, and the server's returned list replaces
        // actionDetail's interested users, so count and avatars match the server. Other codes show
        // the response text. actionDetail must already be loaded.
        if (!MyApplication.getInstance().isLogin()) {
            IntentUtil.go2Login(context);
        } else {
            JRHTTPAPIService.goodsCollection(goodsId,
                    will.isSelected() ? 0 : 1, new JrhttpRes() {

                        @Override
                        public void onJRHttpRequestFailure(Throwable t,
                                                           int errorNo, String strMsg, String className) {
                            ToastUtil.toastShow(context,
                                    getResources().getString(R.string.error_net));
                        }

                        @Override
                        public void responseResult(boolean isSuccess,
                                                   String reqUrl, BasicRes ress) {
                            if (isSuccess) {
                                if (ress.getStatusCode() == JRErrorCode.STATUS_2000
                                        .getValue()) {
                                    will.setSelected(!will.isSelected());
                                    GoodsCollectionRes res = (GoodsCollectionRes) ress;
                                    actionDetail.setLikePerson(res.getList());
                                    willNum.setText("("
                                            + actionDetail.getLikePerson().size() + ")");
                                    willListView.setAdapter(new MemberAdapter(
                                            context, actionDetail.getLikePerson()));
                                } else {
                                    ToastUtil.toastShow(context, ress.getDiscribe());
                                }
                            } else {
                                ToastUtil.toastShow(context, getResources()
                                        .getString(R.string.error_net));
                            }
                        }
                    });
        }
    }

    // 获取活动详情
    private void getGoodsDetail() {
        // Marks the detail as loading before the request so the buttons wait for it. A 2000
        // response with a null object means the event is over and the page closes. Any other
        // status shows the server text and also closes. A transport failure only shows the network
        // error and keeps the page open.
        isRunning = true;
        JRHTTPAPIService.getGoodsDetail(goodsId, new JrhttpRes() {

            @Override
            public void onJRHttpRequestFailure(Throwable t, int errorNo, String strMsg,
                                               String className) {
                isRunning = false;
                ToastUtil.toastShow(context, getResources().getString(R.string.error_net));
            }

            @Override
            public void responseResult(boolean isSuccess, String reqUrl, BasicRes ress) {
                if (isSuccess) {
                    if (ress.getStatusCode() == JRErrorCode.STATUS_2000.getValue()) {
                        GetGoodsDetailRes res = (GetGoodsDetailRes) ress;
                        actionDetail = res.getObject();
                        if (actionDetail == null) {
                            ToastUtil.toastShow(context, "该活动已结束");
                            finish();
                            return;
                        }
                        freshUI();
                    } else {
                        ToastUtil.toastShow(context, ress.getDiscribe());
                        finish();
                    }
                } else {
                    ToastUtil.toastShow(context, getResources().getString(R.string.error_net));
                }
                isRunning = false;
            }
        });
    }

    // 图文详情
    private void getGoodsContent() {
        // Whatever the outcome, a HtmlFragment is created and the detail tab is shown; the
        // fragment gets an empty string when the request fails or the status is not 2000. This is
        // what first fills the container, because changeFragment(0) leaves the container alone
        // while htmlFragment is null.
        JRHTTPAPIService.getGoodsContent(goodsId, new JrhttpRes() {
            @Override
            public void onJRHttpRequestFailure(Throwable t, int errorNo,
                                               String strMsg, String className) {
                htmlFragment = HtmlFragment.newInstance("");
                changeFragment(0);
            }

            @Override
            public void responseResult(boolean isSuccess, String reqUrl,
                                       BasicRes ress) {
                if (isSuccess) {
                    if (ress.getStatusCode() == JRErrorCode.STATUS_2000.getValue()) {
                        GetGoodsContentRes res = (GetGoodsContentRes) ress;
                        htmlFragment = HtmlFragment.newInstance(res.getObject());
                    } else {
                        htmlFragment = HtmlFragment.newInstance("");
                    }
                } else {
                    htmlFragment = HtmlFragment.newInstance("");
                }
                changeFragment(0);
            }
        });
    }

    /**
     * Switches the tab highlight, the container fragment, the cursor animation and the bottom bar.
     * The scroll offset is saved first and restored last, so the page keeps its position when the
     * fragment is replaced. The comment fragment is created on the first call only and keeps this
     * activity as its callback.
     */
    private void changeFragment(int index) {
        // 切换前记下滚动位置,切换后恢复
        int scrollY = gestureScrollView.getScrollY();

        if (actionDetailCommentFragment == null) {
            actionDetailCommentFragment = ActionDetailCommentFragment.newInstance(goodsId);
            actionDetailCommentFragment.setImpActionDetailCom(this);
        }

        // -14040948: 选中标签文字颜色, -11513776: 未选中标签文字颜色
        if (index == 0) {
            comment.setSelected(false);
            // The cursor slides from one back to 0; with one = 540 it moves 540 px left.
            animation = new TranslateAnimation(one, 0, 0, 0);
            detail.setTextColor(-14040948);
            comment.setTextColor(-11513776);
            if (htmlFragment != null) {
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.container, htmlFragment).commitAllowingStateLoss();
            }
        } else if (index == 1) {
            comment.setSelected(true);
            comment.setTextColor(-14040948);
            detail.setTextColor(-11513776);
            // The cursor slides from offset to one; with offset 0 and one 540 it moves 540 px
            // right.
            animation = new TranslateAnimation(offset, one, 0, 0);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, actionDetailCommentFragment).commitAllowingStateLoss();
        }
        showAction(index);
        animation.setFillAfter(true);
        animation.setDuration(300);
        cursor.startAnimation(animation);
        gestureScrollView.scrollTo(0, scrollY);
    }

    // 点击回复某人
    @Override
    public void getActionComment(ActivityComment item) {
        // Called when a comment is tapped. Remembers which comment and user the next message
        // answers, shows the name in the hint and opens the keyboard.
        reCommentId = item.getCommentId();
        reUId = item.getUserId();
        input.setHint(
                "回复 " + item.getNickName());
        showInput();
    }

    // 发表评论成功
    @Override
    public void sendSuccess() {
        // After a successful post, resets input, hint and reply target so the next message is a
        // new comment, then hides the keyboard and emoji panel.
        input.setText("");
        input.setHint("评论...");
        reCommentId = "";
        reUId = "";
        hideAll();
    }

    @Override
    public void sendMessage() {
        // Empty input only shows a prompt. Otherwise the text goes to the comment fragment with
        // the reply target, and only while the comment tab is selected. The input is cleared
        // later, in sendSuccess.
        content = input.getText().toString();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.toastShow(context, "写点什么呗");
        } else {
            if (actionDetailCommentFragment != null && comment.isSelected()) {
                actionDetailCommentFragment.sendMessage(content, goodsId, reCommentId, reUId);
            }
        }
    }

    /**
     * Hides the soft keyboard when a view has focus, then makes the input unfocusable so the emoji
     * panel can stay open without the keyboard coming back. The toggle button stays selected while
     * the panel shows.
     */
    private void showEmoji() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && getCurrentFocus() != null) {
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), 0);
        }
        input.setFocusable(false);
        emoji2input.setSelected(true);
        v_emoji.setVisibility(View.VISIBLE);
    }

    /**
     * Undoes showEmoji: hides the panel, makes the input focusable again and requests focus before
     * asking for the keyboard.
     */
    private void showInput() {
        v_emoji.setVisibility(View.GONE);
        input.setFocusable(true);
        input.setFocusableInTouchMode(true);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        input.requestFocus();
        emoji2input.setSelected(false);
        if (imm != null && getCurrentFocus() != null) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Calls closeInput and then hides the emoji panel. It runs before sending, after a successful
     * post and on back from the comment tab.
     */
    private void hideAll() {
        closeInput();
        v_emoji.setVisibility(View.GONE);
    }

    /**
     * Both backspace paths delete from the comment input.
     */
    @Override
    public void onEmojiconBackspaceClicked(View v) {
        EmojiconsFragment.backspace(input);
    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon, boolean isDelet) {
        // A true isDelet means the tapped item acts as backspace; otherwise the emoji is inserted
        // into the input.
        if (isDelet) {
            EmojiconsFragment.backspace(input);
        } else {
            EmojiconsFragment.input(input, emojicon);
        }
    }

    /**
     * Tab 0 shows the chat and sign-up row and tab 1 the comment input row. Any other index leaves
     * both as they are.
     */
    private void showAction(int position) {
        if (position == 0) {
            v_chat.setVisibility(View.VISIBLE);
            v_rl.setVisibility(View.GONE);
        } else if (position == 1) {
            v_rl.setVisibility(View.VISIBLE);
            v_chat.setVisibility(View.GONE);
        }
    }

}
