/*
 * Pager adapter over a fixed list of views; each page adds the view at position modulo the list
 * size to the container and removes it again on destroy.
 */
package cn.sh.scustom.janren;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * ViewPager适配器
 */
public class BasicViewPagerAdapter extends PagerAdapter {
    private List<View> views;
    private boolean limated = true;

    public BasicViewPagerAdapter(List<View> views) {
        this.views = views;
    }

    public BasicViewPagerAdapter(List<View> views, boolean limated) {
        this.views = views;
        this.limated = limated;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
        int size = views == null ? 0 : views.size();
        return size;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are matched by the view itself, the same object instantiateItem returns.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The modulo maps positions past the end back onto the list; for example, position 5 with
        // 3 views shows view 2.
        View view = views.get(position % views.size());
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position % views.size()));
    }
}
