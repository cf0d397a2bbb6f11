/*
 * Shows orders in five tabs, each a MyOrderListFragment page in a ViewPager, with a cursor image
 * that slides under the selected title. initComp sizes the cursor to a fifth of the screen, builds
 * the pager and derives the tab x positions one to five from the cursor size. Title taps and pager
 * swipes both go through changeChecks, which animates the cursor from the current tab's x to the
 * new one, recolours the titles and moves the pager. currentIndex is the shared state: it names
 * the tab the cursor sits on, and each move reads it before overwriting it. The starting tab comes
 * from the "position" intent extra.
 */
package cn.sh.scustom.janren.activity;

import android.graphics.Matrix;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sh.scustom.janren.BasicActivity;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.fragment.MyOrderListFragment;
import cn.sh.scustom.janren.tools.DisplayUtil;
import cn.sh.scustom.janren.view.ActionbarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的订单
 */
public class MyOrderActivity extends BasicActivity {
    private ActionbarView actionbarView;
    private ViewPager vp;     //页卡内容
    private ImageView cursor; //动画图片
    /**
     * Left margin inside one tab slot, (slot width - cursor width) / 2.
     */
    private int offset = 0;
    private int bmpW;
    /**
     * Kept as a field so changeChecks can restart the last animation when no branch builds a new
     * one.
     */
    private Animation animation = null;
    private int currentIndex = 0;  //当前页卡编号
    /**
     * Only its size is used, as the pager's page count (5).
     */
    private List<Integer> fragmentsList;
    /**
     * Maps pager position to fragment. Positions do not all match the argument given to
     * getInstance; see initViewPager.
     */
    private Map<Integer, MyOrderListFragment> maps;
    /**
     * Cursor x positions as multiples of one slot width (2 * offset + bmpW): one to four are tabs
     * 1 to 4, and five is one slot past the last tab.
     */
    private int one, two, three, four, five;

    private TextView myorder_title_all;//全部
    private TextView myorder_title_unuse;//未使用
    private TextView myorder_title_unpay;//待付款
    private TextView myorder_title_uncom;//待评价
    private TextView myorder_title_refund;//退款

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_myorder;
    }

    @Override
    public void initComp() {
        actionbarView = (ActionbarView) findViewById(R.id.actionbar);
        vp = (ViewPager) findViewById(R.id.myorder_vPager);
        myorder_title_all = (TextView) findViewById(R.id.myorder_title_all);
        myorder_title_unuse = (TextView) findViewById(R.id.myorder_title_unuse);
        myorder_title_unpay = (TextView) findViewById(R.id.myorder_title_unpay);
        myorder_title_uncom = (TextView) findViewById(R.id.myorder_title_uncom);
        myorder_title_refund = (TextView) findViewById(R.id.myorder_title_refund);

        // Order matters: InitImageView sets offset and bmpW, and the step values below are built
        // from them. Example on a 1080 px screen with offset 0: one = 216, two = 432, three = 648,
        // four = 864, five = 1080.
        InitImageView();
        initViewPager();
        one = offset * 2 + bmpW;
        two = one * 2;
        three = two + one;
        four = two * 2;
        five = four + one;

    }

    @Override
    public void initListener() {
        actionbarView.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyOrderActivity.this.finish();
            }
        });
        // Each title passes its slot number, which is also its pager position.
        myorder_title_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeChecks(0);
            }
        });
        myorder_title_unuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeChecks(1);
            }
        });
        myorder_title_unpay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeChecks(2);
            }
        });
        myorder_title_uncom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeChecks(3);
            }
        });
        myorder_title_refund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeChecks(4);
            }
        });
    }

    @Override
    public void initData() {
        // position picks the opening tab, 0 when the extra is absent. changeChecks then slides the
        // cursor there and selects the matching page.
        currentIndex = getIntent().getIntExtra("position",0);
        changeChecks(currentIndex);
    }

    /**
     * 初始化动画
     */
    private void InitImageView() {
        cursor=(ImageView)findViewById(R.id.cursor);
        // The cursor is made one fifth of the screen wide so it spans one title slot.
        int w=DisplayUtil.getScreenWidth(context)/5;
        ViewGroup.LayoutParams lp= cursor.getLayoutParams();
        lp.width=w;
        cursor.setLayoutParams(lp);

        bmpW=w;
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;// 获取分辨率宽度
        // Example: a 1080 px screen with a 216 px cursor gives (216 - 216) / 2 = 0.
        offset =(screenW / 5 - bmpW) / 2;// 计算偏移量
        Matrix matrix = new Matrix();
        matrix.postTranslate(0, 0);
        cursor.setImageMatrix(matrix);// 设置动画初始位置
        // A zero-distance translation gives the animation field a value before any tab change, so
        // changeChecks never starts a null animation.
        animation = new TranslateAnimation(0, 0, 0, 0);
        animation.setFillAfter(true);// True:图片停在动画结束位置
        animation.setDuration(200);
        cursor.startAnimation(animation);
    }

    /*
    初始化ViewPager
     */
    private void initViewPager(){
        if (fragmentsList != null){
            fragmentsList.clear();
        }
        maps = new HashMap<>();
        fragmentsList = new ArrayList<>();
        fragmentsList.add(0);
        fragmentsList.add(1);
        fragmentsList.add(2);
        fragmentsList.add(3);
        fragmentsList.add(4);
        // Pages map to fragment arguments 0, 2, 1, 6 and 4 in order. Pager position 1 therefore
        // holds getInstance(2) and position 2 holds getInstance(1); the titles follow pager
        // position, not the argument.
        MyOrderListFragment fragment0 = MyOrderListFragment.getInstance(0);
        maps.put(0, fragment0);
        MyOrderListFragment fragment2 = MyOrderListFragment.getInstance(2);
        maps.put(1, fragment2);
        MyOrderListFragment fragment1 = MyOrderListFragment.getInstance(1);
        maps.put(2, fragment1);
        MyOrderListFragment fragment6 = MyOrderListFragment.getInstance(6);
        maps.put(3, fragment6);
        MyOrderListFragment fragment4 = MyOrderListFragment.getInstance(4);
        maps.put(4,fragment4);
        // On a repeat call the existing adapter is only told to refresh. Because getItemPosition
        // returns POSITION_NONE, the pager then drops and rebuilds every page from the new map.
        PagerAdapter adapter = vp.getAdapter();
        if (adapter != null){
            adapter.notifyDataSetChanged();
        }else {
            FragmentStatePagerAdapter fadapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
                @Override
                public int getItemPosition(Object object) {
                    return PagerAdapter.POSITION_NONE;
                }

                @Override
                public Object instantiateItem(ViewGroup container, int position) {
                    Object obj = super.instantiateItem(container, position);
                    return obj;
                }

                // Fragments come from maps by position. FragmentStatePagerAdapter may destroy
                // pages and ask for them again, so the map must keep all five entries.
                @Override
                public Fragment getItem(int arg0) {
                    MyOrderListFragment fragment = maps.get(arg0);
                    return fragment;
                }

                @Override
                public int getCount() {
                    return fragmentsList.size();
                }
            };
            vp.setAdapter(fadapter);//为viewpager设置适配器
        }
        vp.setCurrentItem(currentIndex);
        vp.setOnPageChangeListener(new MyOnPageChangeListener());
        // Leaves currentIndex at 0 and the cursor and titles on the first tab until another tab is
        // chosen.
        changeChecks(0);
    }



    private void changeChecks(int index) {
        // Each case takes the animation's start x from the tab the cursor is on (currentIndex) and
        // ends at the x of index. Example: from tab 1 to tab 3 with one = 216 it runs from 216 to
        // 648. The selected title gets the app colour and the rest get 0xff969696. An index
        // outside 0 to 4 matches no case, so the previous animation replays and only currentIndex
        // and the pager change.
        switch(index) {
            case 0:
                if (currentIndex == 1) {
                    animation = new TranslateAnimation(one, 0, 0, 0);
                } else if (currentIndex == 2) {
                    animation = new TranslateAnimation(two, 0, 0, 0);
                } else if (currentIndex == 3) {
                    animation = new TranslateAnimation(three, 0, 0, 0);
                } else if (currentIndex == 4) {
                    animation = new TranslateAnimation(four, 0, 0, 0);
                } else if (currentIndex == 0) {
                    animation = new TranslateAnimation(0, 0, 0, 0);
                }
                myorder_title_all.setTextColor(getResources().getColor(R.color.appcolor));
                myorder_title_unuse.setTextColor(0xff969696);
                myorder_title_unpay.setTextColor(0xff969696);
                myorder_title_uncom.setTextColor(0xff969696);
                myorder_title_refund.setTextColor(0xff969696);
                break;
            case 1:
                if (currentIndex == 0) {
                    // Leaving tab 0 starts from offset rather than 0; the two differ only when the
                    // cursor is narrower than its slot.
                    animation = new TranslateAnimation(offset, one, 0, 0);
                } else if (currentIndex == 2) {
                    animation = new TranslateAnimation(two, one, 0, 0);
                } else if (currentIndex == 3) {
                    animation = new TranslateAnimation(three, one, 0, 0);
                } else if (currentIndex == 4) {
                    animation = new TranslateAnimation(four, one, 0, 0);
                } else if (currentIndex == 1) {
                    animation = new TranslateAnimation(one, one, 0, 0);
                }
                myorder_title_unuse.setTextColor(getResources().getColor(R.color.appcolor));
                myorder_title_unpay.setTextColor(0xff969696);
                myorder_title_uncom.setTextColor(0xff969696);
                myorder_title_refund.setTextColor(0xff969696);
                myorder_title_all.setTextColor(0xff969696);
                break;
            case 2:
                if (currentIndex == 0) {
                    animation = new TranslateAnimation(offset, two, 0, 0);
                } else if (currentIndex == 1) {
                    animation = new TranslateAnimation(one, two, 0, 0);
                } else if (currentIndex == 3) {
                    animation = new TranslateAnimation(three, two, 0, 0);
                } else if (currentIndex == 4) {
                    animation = new TranslateAnimation(four, two, 0, 0);
                } else if (currentIndex == 2) {
                    animation = new TranslateAnimation(two, two, 0, 0);
                }
                myorder_title_unpay.setTextColor(getResources().getColor(R.color.appcolor));
                myorder_title_unuse.setTextColor(0xff969696);
                myorder_title_uncom.setTextColor(0xff969696);
                myorder_title_refund.setTextColor(0xff969696);
                myorder_title_all.setTextColor(0xff969696);
                break;
            case 3:
                if (currentIndex == 0) {
                    animation = new TranslateAnimation(offset, three, 0, 0);
                } else if (currentIndex == 1) {
                    animation = new TranslateAnimation(one, three, 0, 0);
                } else if (currentIndex == 2) {
                    animation = new TranslateAnimation(two, three, 0, 0);
                }
                 else if (currentIndex == 4) {
                    animation = new TranslateAnimation(four, three, 0, 0);
                } else if (currentIndex == 3) {
                    animation = new TranslateAnimation(three, three, 0, 0);
                }
                myorder_title_uncom.setTextColor(getResources().getColor(R.color.appcolor));
                myorder_title_unuse.setTextColor(0xff969696);
                myorder_title_unpay.setTextColor(0xff969696);
                myorder_title_refund.setTextColor(0xff969696);
                myorder_title_all.setTextColor(0xff969696);
                break;
            case 4:
                if (currentIndex == 0) {
                    animation = new TranslateAnimation(offset, four, 0, 0);
                } else if (currentIndex == 1) {
                    animation = new TranslateAnimation(one, four, 0, 0);
                } else if (currentIndex == 2) {
                    animation = new TranslateAnimation(two, four, 0, 0);
                }
                else if (currentIndex == 3) {
                    animation = new TranslateAnimation(three, four, 0, 0);
                } else if (currentIndex == 4) {
                    animation = new TranslateAnimation(four, four, 0, 0);
                }
                myorder_title_refund.setTextColor(getResources().getColor(R.color.appcolor));
                myorder_title_unuse.setTextColor(0xff969696);
                myorder_title_unpay.setTextColor(0xff969696);
                myorder_title_uncom.setTextColor(0xff969696);
                myorder_title_all.setTextColor(0xff969696);
                break;
        }
        // A TranslateAnimation moves only the drawing, not the view. Fill-after keeps the cursor
        // at the end x instead of letting it snap back.
        animation.setFillAfter(true);// True:图片停在动画结束位置
        animation.setDuration(300);
        cursor.startAnimation(animation);
        // currentIndex is set before setCurrentItem, so an onPageSelected it triggers re-enters
        // changeChecks with equal start and end, and only a zero-distance move replays.
        currentIndex = index;
        vp.setCurrentItem(currentIndex);
    }

    /**
     * 当该页卡被选中时触发的事件
     */
    private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * Swipes end here, so a swiped page moves the cursor and title colours the same way a
         * title tap does.
         */
        @Override
        public void onPageSelected(int index) {
            changeChecks(index);
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    }
}
