/*
 * Displays an emojicon array as swipeable pages. The array arrives in the arguments under
 * "emojiValues", and People.DATA is used when it is absent. It is split into pages of line*7-1
 * items, each shown in a GridView with its own EmojiAdapter, and each page gets a small dot in a
 * row that is selected while that page is showing. The pager adapter only adds and removes these
 * prebuilt views by position. Taps go to a listener set from outside, and the last position of a
 * grid reports null with true instead of an emojicon.
 */
package com.rockerhieu.emojicon;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.rockerhieu.emojicon.emoji.Emojicon;
import com.rockerhieu.emojicon.emoji.People;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Shows a set of emojicons as pages of grids, with a row of points marking the current page.
 */
@SuppressLint("ValidFragment")
public class EmojiFragment extends Fragment implements AdapterView.OnItemClickListener {
    private OnEmojiconClickedListener mOnEmojiconClickedListener;
    private Emojicon[] mData;

    private ViewPager vp;
    private LinearLayout v_points;
    /**
     * Number of pages, computed in initCaculate by ceiling division of the list size.
     */
    private int pagesize;
    private List<Emojicon> list;
    private List<View> views;
    private View[] points;
    /**
     * Rows per page; each page holds line*7-1 emojicons, which is 27 for the value 4.
     */
    private int line = 4;
    public EmojiFragment() {
    }

    /**
     * Stores the array in the arguments so it survives recreation, since the system rebuilds the
     * fragment through the no-argument constructor.
     */
    public static EmojiFragment getInstance(Emojicon[] data) {
        EmojiFragment dialog = new EmojiFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("emojiValues", data);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Serializable data = getArguments().getSerializable("emojiValues");
        // A missing argument or one of another type leaves mData null, so onViewCreated falls back
        // to People.DATA.
        if (data instanceof Emojicon[]) {
            mData = (Emojicon[]) data;
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_emoji, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        vp = (ViewPager) view.findViewById(R.id.emojis_vp);
        v_points = (LinearLayout) view.findViewById(R.id.emojis_points);

        LayoutInflater li = getLayoutInflater(savedInstanceState);

        // Arrays.asList wraps the array without copying, so each page's subList is a view over the
        // same elements.
        list = Arrays.asList(mData == null ? People.DATA : mData);
        initCaculate(li);
    }

    private void initCaculate(LayoutInflater li) {
        views = new ArrayList<>();
        if (list != null) {
            // Ceiling division: with 60 emojicons and 27 per page, 60/27 = 2 and 60%27 = 6 > 0, so
            // pagesize is 3. An empty list gives 0 pages and no dots.
            pagesize = list.size() / (line * 7 - 1);
            pagesize += (list.size() % (line * 7 - 1) > 0) ? 1 : 0;
            points = new View[pagesize];
            // Clears dots from an earlier build so that repeated calls don't stack them.
            v_points.removeAllViews();
            for (int i = 0; i < pagesize; i++) {
                GridView emojiView = (GridView) li.inflate(R.layout.emojicon_grid, null).findViewById(R.id.Emoji_GridView);
                List<Emojicon> v;
                // The last page takes whatever remains; in the 60-item example it holds items 54
                // to 59.
                if (i == pagesize - 1) {
                    v = list.subList((i) * (line * 7 - 1), list.size());
                } else {
                    v = list.subList((i) * (line * 7 - 1), (i + 1) * (line * 7 - 1));
                }
                EmojiAdapter emojiAdapter = new EmojiAdapter(getView().getContext(), v);
                
                emojiView.setAdapter(emojiAdapter);
                emojiView.setOnItemClickListener(this);

                views.add(emojiView);
                //add points
                points[i] = new View(getActivity());
                points[i].setBackgroundResource(R.drawable.point);
                points[i].setSelected(false);
                // Only the first dot starts selected, matching the pager's initial page 0.
                if (i == 0) {
                    points[i].setSelected(true);
                }
                // Sizes are raw pixels rather than dp: 20 by 20, with a 5 pixel gap before every
                // dot but the first.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20, 20);
                if (i != 0) {
                    params.leftMargin = 5;
                }
                v_points.addView(points[i], params);
            }
        }
        // The adapter is attached after views is filled, so getCount already sees every page.
        vp.setAdapter(pa);
        vp.setOnPageChangeListener(pageListener);

    }
    private ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int arg0) {
            // Clearing every dot and then setting one keeps exactly one marked. arg0 indexes
            // points directly because each page and its dot were created in the same loop pass.
            for (View point : points) {
                point.setSelected(false);
            }
            points[arg0].setSelected(true);
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    };

    private PagerAdapter pa = new PagerAdapter() {

        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
            // Removes the page view but keeps it in views, so instantiateItem can add the same
            // instance again later.
            container.removeView(views.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the view itself as the key, so an identity comparison is
            // enough.
            return arg0 == arg1;
        }

        @Override
        public int getCount() {
            // views is null until initCaculate runs, so the count is 0 before then.
            return views == null ? 0 : views.size();
        }
    };
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("emojiValues", mData);
    }

    /**
     * Drops the click listener when the fragment is detached from its activity
     */
    @Override
    public void onDetach() {
        mOnEmojiconClickedListener = null;
        super.onDetach();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clicks are ignored while no listener is set, which includes the time after onDetach.
        if (mOnEmojiconClickedListener != null) {
            // parent.getCount() comes from the tapped page's own adapter, so the last position on
            // each page reports (null, true) instead of an emojicon.
            if (position == parent.getCount() - 1) {
                mOnEmojiconClickedListener.onEmojiconClicked(null, true);
            } else {
                mOnEmojiconClickedListener.onEmojiconClicked((Emojicon) parent.getItemAtPosition(position), false);
            }
        }
    }

    public void setmOnEmojiconClickedListener(OnEmojiconClickedListener listener) {
        mOnEmojiconClickedListener = listener;
    }
}
