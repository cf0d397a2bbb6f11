/*
 * Shows the tag list passed in under the intent extra "tags" as a swipeable set of pages, eight
 * tags per page, with a row of dots below that marks the current page. initData hands the list to
 * setJrTags, which measures the free screen height with calHeight, cuts the list into one
 * SearchTagsView per page and builds one dot per page; the page-change listener then moves the
 * selected dot. setJrTags uses context, viewPager and v_points, so initComp must already have run
 * when initData is called. The search button, the close button and the back key all end in finish,
 * which adds the slide animation.
 */
package cn.sh.scustom.janren.activity;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;

import cn.mirilix.jr.model.data.JrTag;
import cn.sh.scustom.janren.BasicActivity;
import cn.sh.scustom.janren.BasicViewPagerAdapter;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.tools.DisplayUtil;
import cn.sh.scustom.janren.tools.IntentUtil;
import cn.sh.scustom.janren.view.SearchTagsView;

import java.util.ArrayList;
import java.util.List;

public class JRLeftSearchActivity extends BasicActivity {
    private Context context;//上下文
    private Activity activity;//当前Activity
    /**
     * Assigned only inside calHeight; setJrTags reads its widthPixels after that call, so it is
     * null before then.
     */
    private DisplayMetrics dm;//屏幕信息
    private ViewPager viewPager;//viewpager
    private LinearLayout v_points;//小圆点
    /**
     * One dot per page, created in setJrTags; dot i belongs to page i of viewPager.
     */
    private View[] points;
    private LinearLayout bottom;//底部搜索以及取消
    private List<View> views;//标签viewpager
    private int totalePage;
    /**
     * lines divides the pager height and row divides the screen width, so each page holds lines *
     * row = 8 tags, as 4 rows of 2.
     */
    private int lines = 4;//横竖显示的pic数量
    private int row = 2;
    private boolean hFlag = false;
    private List<JrTag> tags;
    private List<JrTag> jrTags;

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_jrleft_search;
    }

    @Override
    protected void initData() {
        // A null or empty list leaves the pager without an adapter and without dots.
        tags = getIntent().getParcelableArrayListExtra("tags");
        setJrTags(tags);
    }

    @Override
    protected void initComp() {
        context = this;
        viewPager = (ViewPager) findViewById(R.id.viewPager);//viewpager
        v_points = (LinearLayout) findViewById(R.id.v_points);//小圆点
        bottom = (LinearLayout) findViewById(R.id.popsearch_bottom);//底部搜索以及取消
    }

    @Override
    protected void initListener() {
        //点击搜索
        findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search screen is started first, then this one closes with the slide
                // animation from finish.
                IntentUtil.go2AdvancedSearch(context);
                JRLeftSearchActivity.this.finish();
            }
        });
        //点击关闭
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JRLeftSearchActivity.this.finish();
            }
        });

        //ViewPager改变小圆点
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every dot is cleared first so that exactly one stays selected; position can
                // index points because setJrTags made one dot per page.
                for (View v : points) {
                    v.setSelected(false);
                }
                points[position].setSelected(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
    //物理返回按钮
    @Override
    public void onBackPressed() {
        // Sends the back key through finish so it gets the same exit animation as the buttons.
        finish();
    }
    //关闭时将自身页面滑出屏幕
    @Override
    public void finish() {
        super.finish();
        // Called right after super.finish so that this exit uses these animations instead of the
        // default ones.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
    //给页面中的控件填充内容
    private void setJrTags(List<JrTag> jrTags) {
        if (jrTags == null || jrTags.size() == 0)
            return;
        // calHeight must run first because it also sets dm, whose width is read two steps below.
        int vpHeight = calHeight();//ViewPager的Height
        int space10 = DisplayUtil.getDimenSize(context, R.dimen.space_10dp);
        // Height per tag is the pager height less five 10dp gaps, split over 4 rows; e.g. vpHeight
        // 1000px and space10 30px give (1000 - 150) / 4 = 212px.
        int picHeight = (vpHeight - 2 * space10 - 3 * space10) / lines;
        // Width per tag is the screen width less three 10dp gaps, split over 2 columns; e.g.
        // 1080px with space10 30px gives (1080 - 90) / 2 = 495px.
        int picWidth = (dm.widthPixels - 3 * space10) / row;
        int count = lines * row;
        this.jrTags = jrTags;
        views = new ArrayList<>();
        int j = jrTags.size() / count;
        // Rounds up: 19 tags with count 8 give j = 2 plus 1 page for the 3 left over, so 3 pages;
        // 16 tags give exactly 2.
        totalePage = j + (jrTags.size() % count > 0 ? 1 : 0);
        points = new View[totalePage];
        for (int i = 0; i < totalePage; i++) {
            List<JrTag> jrTags1;
            // Full pages take count items and the last page runs to the end of the list, so 19
            // tags give [0,8), [8,16) and [16,19); subList returns views onto jrTags.
            if (i + 1 < totalePage) {
                jrTags1 = jrTags.subList(i * count, (i + 1) * count);
            } else {
                jrTags1 = jrTags.subList(i * count, jrTags.size());
            }
            SearchTagsView searchTagsView = new SearchTagsView(context, vpHeight);
            searchTagsView.setJrTags(jrTags1, picHeight, picWidth);
            views.add(searchTagsView);
            points[i] = new View(context);
            points[i].setBackgroundResource(R.drawable.point_circle_appcolor);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtil.getDimenSize(context, R.dimen.space_8dp),
                    DisplayUtil.getDimenSize(context, R.dimen.space_8dp));
            // The first dot starts selected to match page 0; each later dot gets an 8dp left
            // margin to space it from the one before.
            if (i == 0) {
                points[i].setSelected(true);
            } else {
                params.leftMargin = DisplayUtil.getDimenSize(context, R.dimen.space_8dp);
            }
            v_points.addView(points[i], params);
        }
        viewPager.setAdapter(new BasicViewPagerAdapter(views));
    }
    //计算Height
    private int calHeight() {
        int statusHeight = DisplayUtil.getNotifybarHeight(context);
        int closeHeight = DisplayUtil.getDrawableHeight(context, R.drawable.jr_pop_close);
        dm = getResources().getDisplayMetrics();
        int bottomHeight = DisplayUtil.getDimenSize(context, R.dimen.space_60dp);
        int paddingBottom = DisplayUtil.getDimenSize(context, R.dimen.space_10dp);
        // The pager gets the screen height less the status bar, the close icon, the 60dp bottom
        // bar and 10dp padding; e.g. 1920 - 60 - 100 - 180 - 30 = 1550px.
        int vpHeight = dm.heightPixels - statusHeight - closeHeight - bottomHeight - paddingBottom;
        return vpHeight;
    }

}
