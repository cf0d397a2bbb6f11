/*
 * A popup that pages a list of tags through a ViewPager and shows a row of dots marking the
 * current page. initData passes the tags from the constructor to setJrTags. setJrTags cuts the
 * list into pages of size tags, builds one SearchTagsView and one dot per page, and installs a
 * pager adapter over those views. The page-change listener keeps exactly one dot selected.
 * getMyHeight derives the item size, the rows per screen and the page size from the display. The
 * search button opens advanced search and dismisses the popup.
 */
package cn.sh.scustom.janren.popup;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.mirilix.jr.model.data.JrTag;
import cn.sh.scustom.janren.BasicViewPagerAdapter;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.tools.IntentUtil;
import cn.sh.scustom.janren.tools.LogUtil;
import cn.sh.scustom.janren.view.SearchTagsView;

import java.util.ArrayList;
import java.util.List;

public class PopupSearch extends BasicPopupWindow{

	private ViewPager viewPager;
	/**
	 * Tags per page, 8 by default; getMyHeight replaces it with two per row times the row count.
	 */
	private int size = 8;		//显示的个数
	private LinearLayout v_points;
	/**
	 * One dot per page, with indexes matching ViewPager positions.
	 */
	private View[] points;
	private List<View> views;
	private List<JrTag> jrTags;
	private Context context;
	private List<JrTag> tags;
	private boolean hFlag = false;
	private LinearLayout bottom;
	private Activity activity;
	private int bottomHeight;// 底部界面的高度
	private int lineCount;// 一个屏幕上显示的行数
	private int displayHeight;// 屏幕的高度
	private int displayWidth;// 屏幕的宽度
	private int topHeight;// 上面viewpage的界面的高度
	private int itemHeight;// ViewPage中每个Item的高度。
	private int itemWidth;// ViewPage中每个Item的宽度。
	int totalePage;
	public PopupSearch(Context context, int w, int h, boolean focusable,Activity activity,List<JrTag> tags) {
		super(context, R.layout.popup_search, w, h, focusable);
		
		this.setOutsideTouchable(true);
		this.setTouchable(true);
		this.context=context;
		this.activity = activity;
		this.tags = tags;
	}

	@Override
	public void initComp() {
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		v_points = (LinearLayout) findViewById(R.id.v_points);
		bottom = (LinearLayout) findViewById(R.id.popsearch_bottom);
	}
	/**
	 * 获取各种高度
	 */
	private void getMyHeight() {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// 60 pixels are taken off each screen dimension as a margin before the grid is sized.
		displayHeight = dm.heightPixels - 60;
		displayWidth = dm.widthPixels - 60;
		
		topHeight = displayHeight - bottomHeight;
		itemWidth = displayWidth/2;
		// With a 1080 by 1920 screen and bottomHeight 0, itemWidth = 1020/2 = 510, itemHeight =
		// 255 + 20 = 275, lineCount = 1860/275 = 6, size = 12, and the pager height becomes 1650.
		itemHeight = itemWidth/2 + 20;
		lineCount = topHeight/itemHeight;
		size = lineCount*2;
		// The pager height is a whole number of rows, so no partial row is shown; the params type
		// requires the pager's parent to be a RelativeLayout.
		viewPager.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, itemHeight*lineCount));
		LogUtil.printLogE("=======getMyHeight", "getMyHeight========="+itemHeight*lineCount);
	}
	@Override
	public void initListener() {
		findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				IntentUtil.go2AdvancedSearch(context);
				PopupSearch.this.dismiss();
			}
		});
		findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				PopupSearch.this.dismiss();
			}
		});
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				// All dots are cleared before the new page's dot is set; points has one entry per
				// page, so position is always in range.
				for (View v : points) {
					v.setSelected(false);
				}
				points[position].setSelected(true);
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		});
	}

	@Override
	public void initData() {
		setJrTags(tags);
		
	}

	public List<JrTag> getJrTags() {
		return jrTags;
	}

	/**
	 * A null list throws on size(), and an empty list gives zero pages, no views and no dots.
	 */
	public void setJrTags(List<JrTag> jrTags) {
		this.jrTags = jrTags;
		views = new ArrayList<View>();
		// Ceiling division, which requires size above zero: 19 tags with size 8 gives 2 + 1 = 3
		// pages holding tags 0–7, 8–15 and 16–18.
		totalePage = (jrTags.size() / size)
					+ (jrTags.size() % size > 0 ? 1 : 0);
		points = new View[totalePage];
		for (int i = 0; i < totalePage; i++) {
			List<JrTag> subList;
			// Every page but the last is full, and the last takes whatever remains.
			if (i + 1 < totalePage) {
				// subList returns views backed by jrTags, so the pages reflect that list rather
				// than copies.
				subList = jrTags.subList(i * size, (i + 1) * size);

			} else {
				subList = jrTags.subList(i * size, jrTags.size());
			}
			SearchTagsView v = new SearchTagsView(context,itemHeight);
			v.setJrTags(subList,itemHeight,itemWidth);
			views.add(v);

			points[i] = new View(context);
			points[i].setBackgroundResource(R.drawable.point_circle);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					context.getResources().getDimensionPixelOffset(R.dimen.space_5dp),
					context.getResources().getDimensionPixelOffset(R.dimen.space_5dp));
			// The first dot starts selected to match page 0, and each later dot gets a left margin
			// equal to the dot size as spacing.
			if (i == 0) {
				points[i].setSelected(true);
			} else {
				lp.leftMargin = context.getResources().getDimensionPixelOffset(R.dimen.space_5dp);
			}
			v_points.addView(points[i], lp);
		}

		// A new adapter over the freshly built views replaces any earlier one.
		viewPager.setAdapter(new BasicViewPagerAdapter(views));
	}
}
