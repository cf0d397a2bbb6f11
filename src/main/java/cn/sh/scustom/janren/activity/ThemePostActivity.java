/*
 * Shows the posts for one topic tag, loaded from a server a page at a time, under a header
 * picture, with a search mode that filters the same list by keyword. initComp finds the views and
 * sets up the list: a half-screen header, pull-to-refresh off and bottom loading on. initData
 * reads the tag id from the launching intent, attaches an empty adapter and asks for page 1. Every
 * server request goes through tagPostList: the search box, the cancel button and the
 * bottom-of-list callback all call it. Its success handler fills the adapter, which keeps the page
 * number and total page count that the next bottom load reads; str_key and searchFlag carry the
 * search state between these callbacks.
 */
package cn.sh.scustom.janren.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.mirilix.alisa.debug.ToastUtil;
import cn.mirilix.alisa.http.handler.JsonRes;
import cn.mirilix.alisa.http.handler.SimpleJsonHandler;
import cn.mirilix.alisa.http.jsonservice.JsonService;
import cn.mirilix.jr.model.HomeListRes;
import cn.mirilix.jr.model.SubscribePostReq;
import cn.mirilix.jr.model.SubscribePostRes;
import cn.mirilix.jr.model.TagPostListReq;
import cn.mirilix.jr.url.BasicConfig;
import cn.sh.scustom.janren.BasicActivity;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.adapter.HomeListAdapter;
import cn.sh.scustom.janren.image.ImageOption;
import cn.sh.scustom.janren.imp.OnCircleDirectListener;
import cn.sh.scustom.janren.tools.JRErrorCode;
import cn.sh.scustom.janren.tools.LogUtil;
import cn.sh.scustom.janren.tools.Tools;
import cn.sh.scustom.janren.widget.NewsPullToRefreshListView_circle;
import cn.sh.scustom.janren.widget.NewsRefreshListener;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ThemePostActivity extends BasicActivity {

    private NewsPullToRefreshListView_circle theme_listview;
    private TextView back;
    private View sub;
    private TextView title;
    private ImageView bg;
    /**
     * Only the search and cancel handlers use this page number, and both reset it to 1 first.
     * Later pages are counted by the adapter instead.
     */
    private int pageIndex = 1;
    private TextView searchCancel;
    private ImageView wBG;
    private LinearLayout search;
    private EditText searchET;
    private RelativeLayout titleView;
    private HomeListAdapter postAdapter;
    private ImageLoader loader;
    int[] location = new int[2];
    int[] location2 = new int[2];

    private String tagId;
    private boolean pullFlag = false;
    /**
     * The current search keyword. Every request, later pages included, sends it, so each page uses
     * the same filter. Cancel sets it back to an empty string.
     */
    private String str_key = "";
    /**
     * While true, server replies do not replace the title with the tag name, so the "keyword-搜索"
     * title set on search stays up.
     */
    private boolean searchFlag = false;

    View headView;
    ImageView testBG;

    private MyApplication app;

    /**
     * Set only by gestureListener.onFling: true after a fast upward fling and false after a fast
     * downward one.
     */
    private boolean isDown;
    private boolean isRunning;
    /**
     * Goes up by one on each request sent. Each reply handler keeps its own number, so a reply
     * whose number no longer matches is out of date.
     */
    private int requestSeq;
    private GestureDetector gd;
    private int currentY;
    private float alpha;



    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_themepost;
    }

    @Override
    public void initComp() {
        loader = ImageLoader.getInstance();
        app = (MyApplication) getApplication();
        theme_listview = (NewsPullToRefreshListView_circle) findViewById(R.id.theme_listview);
        back = (TextView) findViewById(R.id.themepost_back);
        sub = findViewById(R.id.themepost_sub);
        title = (TextView) findViewById(R.id.themepost_title);
        bg = (ImageView) findViewById(R.id.themepost_bg);
        wBG = (ImageView) findViewById(R.id.themepost_wbg);
        searchET = (EditText) findViewById(R.id.themepost_searchedit2);
        searchCancel = (TextView) findViewById(R.id.search_cancel);
        titleView = (RelativeLayout) findViewById(R.id.themepost_titleview);
        headView = getLayoutInflater().inflate(R.layout.headview_themepost, null);
        search = (LinearLayout) findViewById(R.id.themepost_search);
        testBG = (ImageView) headView.findViewById(R.id.test_bg);
        WindowManager wm = getWindowManager();
        // The header image is half the display height. For example, a 1920-pixel display gives a
        // 960-pixel header.
        int height = wm.getDefaultDisplay().getHeight();
        testBG.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, height/2));
        // Pull-down refresh is turned off and bottom loading is turned on, with a footer sized
        // from a dimension resource. onGetDown and page-1 replies shrink and restore this footer.
        theme_listview.setRefreshValid(false);
        theme_listview.setRefreshBottomAuto(false);
        theme_listview.setFooterHeight(getResources().getDimensionPixelSize(R.dimen.listview_bottom_circle));
        theme_listview.setBottomEnable(true);
        theme_listview.setRefreshable(false);
        // The header is added here, before initData sets the adapter, because older ListView
        // versions need headers added first. The false argument makes the header row not
        // selectable.
        theme_listview.addHeaderView(headView, null, false);
    }

    @Override
    protected boolean isLogin() {
        // Login state comes straight from the application object.
        boolean login = app.isLogin();
        return login;
    }

    @Override
    public void initListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ThemePostActivity.this.finish();
            }
        });

        sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the calendar screen and passes the current tag id under the extra key
                // "tag_id".
                startActivity(new Intent(ThemePostActivity.this,JianRenCalendarActivity.class).putExtra("tag_id",tagId));
            }
        });

        theme_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        theme_listview.setOnRefreshListener(new NewsRefreshListener() {
            @Override
            public void onFreshComplate() {
            }

            @Override
            public void onGetDown() {
                // Page numbers come from the last server reply. Example: at page 2 of 3 this asks
                // for page 3. At page 3 of 3 the footer shrinks to 0 and bottom loading is
                // switched off until a first page loads again.
                if (postAdapter.getPageIndex() < postAdapter.getTotalPage()) {
                    tagPostList(tagId, postAdapter.getPageIndex() + 1, str_key);
                } else {
                    theme_listview.setFooterHeight(0);
                    theme_listview.setBottomEnable(false);
                    ToastUtil.toastShow(context, "帖子就这些了,我就帮你省点流量了!");
                }
            }

            @Override
            public void onRefresh() {
                // No request is made here. The refresh indicator is only dismissed, since pull
                // refresh is turned off in initComp.
                theme_listview.onRefreshComplete();

            }
        });

        theme_listview.setOnCircleDirectListener(new OnCircleDirectListener(){

            @Override
            public void onCircleDirect(int x, int y) {
                // The search bar slides in only when the list reports y equal to 3 while the
                // header row is the first one visible. y equal to 4 hides the search bar again
                // with no animation.
                if(y==3 && theme_listview.getFirstVisiblePosition()==0)
                {
                    // The slide runs only if the bar is not already showing, so repeated callbacks
                    // do not restart it.
                    if(search.getVisibility()!=View.VISIBLE) {
                        // Moves the bar from one full bar height above its place (-1 relative to
                        // itself) down to its normal place.
                        TranslateAnimation mShowAction = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, -1, TranslateAnimation.RELATIVE_TO_SELF, 0);
                        mShowAction.setDuration(500);
                        search.startAnimation(mShowAction);
                    }
                    search.setVisibility(View.VISIBLE);
                    titleView.setVisibility(View.GONE);
                }else if(y==4){
                    search.setVisibility(View.GONE);
                    titleView.setVisibility(View.VISIBLE);
                }
            }

        });

        searchET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The page number is reset even when the keyword turns out to be empty, which
                    // does no harm because nothing is sent then.
                    pageIndex = 1;
                    str_key = searchET.getText().toString().trim();
                    if (TextUtils.isEmpty(str_key)) {
                        ToastUtil.toastShow(context, "请输入搜索关键词!");
                    } else {
                        closeInput();
                        searchFlag = true;
                        search.setVisibility(View.GONE);
                        titleView.setVisibility(View.VISIBLE);
                        title.setText(str_key+"-搜索");
                        // A page-1 request always goes out, even while another request is running.
                        // Its reply clears the old list, so search results replace the tag's posts
                        // instead of being added after them.
                        tagPostList(tagId, pageIndex, str_key);
                    }
                }
                // Returning false leaves the editor action unconsumed.
                return false;
            }
        });

        searchCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Cancelling drops the keyword and the search flag and reloads page 1 unfiltered.
                // The reply then puts the tag name back in the title.
                pageIndex = 1;
                searchFlag = false;
                str_key = "";
                search.setVisibility(View.GONE);
                titleView.setVisibility(View.VISIBLE);
                tagPostList(tagId, pageIndex, "");

            }
        });

    }

    @Override
    public void initData() {
        // The tag id is read from the extra "tagid". If the extra is absent it is null and is sent
        // as is.
        tagId = getIntent().getStringExtra("tagid");
        // The adapter is created before the first request, so onGetDown can always read its page
        // counts.
        postAdapter = new HomeListAdapter(this, new ArrayList());
        theme_listview.setAdapter(postAdapter);
        tagPostList(tagId, pageIndex, str_key);

    }

    /**
     * 根据主题查下找所有帖子
     *
     * @param tagId     主题编号
     * @param pageIndex 页码
     * @param searchKey 搜索关键字
     */
    private void tagPostList(String tagId, final int pageIndex, String searchKey) {
        // A next page is dropped while a request is in flight. A first page always goes out, and
        // only the newest request's reply is used. The flag is cleared in onSuccess and onFailure.
        if (!isRunning || pageIndex == 1) {
            isRunning = true;
            final int seq = ++requestSeq;
            // The app object, tag, page and keyword go into the request. The last two arguments
            // are always empty strings here.
            TagPostListReq req = new TagPostListReq(app, tagId, pageIndex, searchKey, "", "");
            JsonService.getInstance().post(BasicConfig.tagPostList, req, new SimpleJsonHandler() {

                @Override
                public void resHandler(JsonRes arg0) {

                }

                @Override
                public void onSuccess(String t) {
                    // An out-of-date reply is dropped without touching isRunning, which now
                    // belongs to the newer request.
                    if (seq != requestSeq)
                        return;
                    theme_listview.onRefreshComplete();
                    // The flag is cleared before parsing. A reply that fails to parse or has a
                    // status other than 2000 still allows the next request, but leaves the list as
                    // it was.
                    isRunning = false;
                    HomeListRes res = Tools.json2Obj(t, HomeListRes.class);
                    if (res != null && res.getStatusCode() == JRErrorCode.STATUS_2000.getValue()) {
                        isRunning = false;
                        if (postAdapter == null)
                            postAdapter = new HomeListAdapter(ThemePostActivity.this, res.getPosts());

                        if(!searchFlag)
                            title.setText(res.getTagName());
                        loader.displayImage(res.getTagImgURL(), bg, ImageOption.getInstance().getOptions_destination());
                        // The page number and total pages come from the reply, not from the
                        // request. onGetDown compares these two to decide whether another page
                        // exists.
                        postAdapter.setPageIndex(res.getPageIndex());
                        postAdapter.setTotalPage(res.getTotalPage());
                        // A first page brings back the footer and bottom loading that onGetDown
                        // turned off at the last page. For example, a new search started after
                        // reaching the end can load more pages again.
                        if (pageIndex == 1) {
                            postAdapter.getPosts().clear();
                            theme_listview.setFooterHeight(ThemePostActivity.this.getResources().getDimensionPixelSize(R.dimen.listview_bottom_circle));
                            theme_listview.setBottomEnable(true);
                        }
                        // Posts are added after the existing ones, so with page 2 of 3 the list
                        // grows in the same order as the pages.
                        postAdapter.getPosts().addAll(res.getPosts());
                        postAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    // A failure only clears the loading state if it comes from the newest request.
                    if (seq == requestSeq) {
                        theme_listview.onRefreshComplete();
                        isRunning = false;
                    }
                    super.onFailure(t, errorNo, strMsg);
                }

            });
        }
    }


    /**
     * 订阅
     */
    private void subscribePost(String subContent, String subStime, String subEtime, String subSex, int subType, String subDestinationId, String subTagId) {
        // Sends a subscription built from the given fields to the subscribe endpoint. The reply is
        // parsed, but no screen state changes.
        SubscribePostReq req = new SubscribePostReq(app, subContent, subStime, subEtime, subSex, subType, subDestinationId, subTagId);

        JsonService.getInstance().post(BasicConfig.subscribePost, req, new SimpleJsonHandler() {

            @Override
            public void resHandler(JsonRes arg0) {

            }

            @Override
            public void onSuccess(String t) {
                SubscribePostRes res = Tools.json2Obj(t, SubscribePostRes.class);
                if (res != null && res.getStatusCode() != 200) {
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
            }

        });
    }


    /**
     * Turns fast vertical flings into the isDown direction. The constants are in pixels and in
     * pixels per second.
     */
    private GestureDetector.OnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        private static final int SWIPE_MAX_OFF_PATH = 250;
        // A fling counts only if it moved more than 120 pixels vertically and its vertical speed,
        // arg3, is above 200 pixels per second in either direction.
        private static final int SWIPE_MIN_DISTANCE = 120;
        private static final int SWIPE_THRESHOLD_VELOCITY = 200;

        @Override
        public boolean onDown(MotionEvent arg0) {
            //按下的时候执行的动作
            return true;

        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float arg2,
                               float arg3) {
            //根据 e1，e2，e2的左右偏移判断左右滑动的，e1，e2的上下偏移判断上下滑动的
            int x = 0;
            int y = 0;
            int down_x;
            int down_y;
            int up_x;
            int up_y;
            // Both events must be present, since the start event can be missing. Otherwise isDown
            // is left as it was.
            if (e1 != null && e2 != null) {
                down_x = (int) e1.getX();
                down_y = (int) e1.getY();
                up_x = (int) e2.getX();
                up_y = (int) e2.getY();
                // Both distances are the start position minus the end position, so a positive y
                // means the finger moved up. Example: a start at y 800 and an end at 600 give y =
                // 200, which is over 120; with speed 900 this sets isDown true. A start at 600 and
                // an end at 800 give -y = 200, which sets it false. A move of 100 pixels changes
                // nothing.
                x = down_x - up_x;
                y = down_y - up_y;
                if ((y > SWIPE_MIN_DISTANCE)
                        && (Math.abs(arg3) > SWIPE_THRESHOLD_VELOCITY)) {
                    isDown = true;
                } else if ((-y > SWIPE_MIN_DISTANCE)
                        && (Math.abs(arg3) > SWIPE_THRESHOLD_VELOCITY)) {
                    isDown = false;
                }
                LogUtil.printLogE("isd",""+isDown);
            }
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2,
                                float arg3) {
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent arg0) {
            return true;
        }
    };


}
