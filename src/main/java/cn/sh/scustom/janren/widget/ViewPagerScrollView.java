/*
 * A horizontally scrolling tab strip bound to a ViewPager. setViewPager builds one TabView per
 * adapter page inside a single LinearLayout. Tapping a tab moves the pager, and each page
 * selection marks the matching tab and scrolls the strip to centre it. The centring scroll is a
 * Runnable held in tabsRun. It is removed on detach and posted again on attach, so it only runs
 * while the view is in a window. setViewPager needs a pager whose adapter is already set and is a
 * BasicFragmentPagerAdapter; each call appends a fresh set of tabs.
 */
package cn.sh.scustom.janren.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.adapter.BasicFragmentPagerAdapter;

public class ViewPagerScrollView extends HorizontalScrollView implements ViewPager.OnPageChangeListener,View.OnClickListener
{
    private ViewPager       viewPager;
    /**
     * A HorizontalScrollView holds a single child, so all tabs live in this wrap_content row,
     * which may be wider than the screen and then scrolls.
     */
    private LinearLayout    view;
    /**
     * Indexed by page position, matching the order of children in view.
     */
    private TabView[]       tvs;
    private BasicFragmentPagerAdapter pagerAdapter;
    /**
     * Pending centring scroll; null once it has run or when none is waiting.
     */
    private Runnable        tabsRun;

    public ViewPagerScrollView(Context context,AttributeSet attrs)
    {
        super(context,attrs);
        view=new LinearLayout(context);
        addView(view,new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onAttachedToWindow(){
        super.onAttachedToWindow();
        // Posts again a scroll removed at detach, so a selection made while detached still scrolls
        // after reattaching.
        if (tabsRun != null) {
            post(tabsRun);
        }
    }
    @Override
    protected void onDetachedFromWindow(){
        super.onDetachedFromWindow();
        if (tabsRun != null) {
            removeCallbacks(tabsRun);
        }
    }
    /**
     * Cancels any pending scroll so only the latest selection scrolls. Posting defers reading the
     * tab's position until after layout.
     */
    private void animateToTab(int position){
        final View tabView = view.getChildAt(position);
        if (tabsRun != null) {
            removeCallbacks(tabsRun);
        }
        tabsRun = new Runnable() {
            @Override
            public void run() {
                // Centres the tab: left 500, tab width 100, strip width 400 gives 500 - 150 = 350.
                int scrollPos = tabView.getLeft() - (getWidth() - tabView.getWidth()) / 2;
                smoothScrollTo(scrollPos, 0);
                // Cleared so onAttachedToWindow does not repeat a scroll that already ran.
                tabsRun = null;
            }
        };
        post(tabsRun);
    }

    public ViewPager getViewPager()
    {
        return viewPager;
    }

    public void setViewPager(ViewPager viewPager)
    {
        this.viewPager=viewPager;
        PagerAdapter pagerAdapter = viewPager.getAdapter();
        // Throws ClassCastException for any other adapter type; a pager without an adapter fails
        // at getCount.
        this.pagerAdapter = (BasicFragmentPagerAdapter) pagerAdapter;
        // This setter replaces any listener already set on the pager.
        viewPager.setOnPageChangeListener(this);
        //添加tabs
        tvs = new TabView[this.pagerAdapter.getCount()];
        for(int i=0;i<tvs.length;i++)
        {
            tvs[i]=new TabView(getContext());
            tvs[i].setText((String)this.pagerAdapter.getPageTitle(i));
            // Stored so onClick can map the tapped tab back to its page.
            tvs[i].setIndex(i);
            tvs[i].setGravity(Gravity.CENTER);
            // Only the first tab starts selected; later states come from onPageSelected.
            if(i==0)tvs[i].setSelected(true);
            tvs[i].setOnClickListener(this);
            tvs[i].setGravity(Gravity.CENTER);
            view.addView(tvs[i]);
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0)
    {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2)
    {

    }

    @Override
    public void onPageSelected(int position)
    {
        // Exactly one tab ends up selected, the one at position.
        for(int i=0;i<tvs.length;i++)
        {
            if(i==position)
                tvs[i].setSelected(true);
            else
                tvs[i].setSelected(false);
        }
        animateToTab(position);
    }


    /**
     * 每个tab
     *
     */
    private class TabView extends RelativeLayout{


        private TextView tv;
        private View bottom;
        private int index;


        public TabView(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
            init(context);
        }

        public TabView(Context context, AttributeSet attrs) {
            super(context, attrs);
            init(context);
        }

        public TabView(Context context) {
            super(context);
            init(context);
        }

        private void init(Context context)
        {
            // Inflates into this tab itself; the layout must provide the bottom and tag ids.
            LayoutInflater.from(context).inflate(R.layout.scroll_tags, this);
            bottom=findViewById(R.id.bottom);
            tv=(TextView)findViewById(R.id.tag);
        }

        public void setText(String txt)
        {
            tv.setText(txt);
        }

        public void setTextColor(int clr)
        {
            tv.setTextColor(clr);
        }

        public int getIndex() {
            return index;
        }

        @Override
        public void setSelected(boolean isSelected)
        {
            // Selecting the bottom view lets any state-dependent drawable on it change. The text
            // takes the app colour when selected and a fixed colour otherwise.
            bottom.setSelected(isSelected);
            tv.setTextColor(isSelected ? getContext().getResources().getColor(R.color.appcolor) : 0xff969696);
            super.setSelected(isSelected);
        }

        public void setIndex(int index) {
            this.index = index;
        }
    }

    @Override
    public void onClick(View v) {
        if(v instanceof TabView)
        {
            TabView tab=(TabView)v;
            // When the page changes, the pager calls onPageSelected, which updates selection and
            // scrolling.
            viewPager.setCurrentItem(tab.getIndex());
        }
    }
}
