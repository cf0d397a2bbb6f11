/*
 * Shows a ViewPager of image or text pages with a row of dots and moves to the next page every 3
 * seconds. setURLDatas and setActs build page views and pass them to setPages. setPages rebuilds
 * the dots, attaches a page listener that moves the selected dot and re-arms the timer, then sets
 * the adapter. The handler h keeps at most one pending message 0, and attaching or detaching the
 * view starts or stops it.
 */
package cn.sh.scustom.janren.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.mirilix.jr.model.data.WheelAct;
import cn.mirilix.jr.model.data.WheelActData;
import cn.sh.scustom.janren.BasicViewPagerAdapter;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.image.ImageOption;
import cn.sh.scustom.janren.tools.IntentUtil;
import cn.sh.scustom.janren.view.basic.BasicView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告轮播: 多页图片(或活动)加底部圆点, 每 3 秒自动翻到下一页
 */
public class ADCarouselView extends BasicView {
	/**
	 * Delay between automatic page turns, in milliseconds.
	 */
	private static final int DELAY = 3000;

	private ViewPager vp;
	private LinearLayout group;
	/**
	 * One dot per page; its length is also the page count used for wrapping.
	 */
	private View[] points;
	/**
	 * Dot diameter in px, used for the dots that later setPages calls build.
	 */
	private int pointWidth;

	/**
	 * Each tick moves to the next page, wrapping to the first. The page change listener posts the
	 * next tick, so a manual swipe also restarts the 3 s wait.
	 */
	private Handler h = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// With zero or one page the tick does nothing.
			if (points != null && points.length > 1) {
				// With 3 pages and page 2 showing, (2 + 1) % 3 sends it back to page 0.
				vp.setCurrentItem((vp.getCurrentItem() + 1) % points.length);
			}
		}
	};

	public ADCarouselView(Context context) {
		super(context);
	}

	@Override
	public int getLayoutId() {
		return R.layout.view_ad_c;
	}

	@Override
	public void initComp() {
		vp = (ViewPager) findViewById(R.id.vp);
		group = (LinearLayout) findViewById(R.id.v_points);
		// Default dot size of 7dp until setPointWidth changes it.
		pointWidth = getResources().getDimensionPixelOffset(R.dimen.space_7dp);
	}

	@Override
	public void initListener() {
	}

	/**
	 * 图片地址轮播
	 */
	public void setURLDatas(List<String> urls) {
		List<View> pages = new ArrayList<View>();
		// A null list gives no pages, which clears the carousel and its dots.
		if (urls != null) {
			for (String url : urls) {
				ImageView iv = new ImageView(context);
				iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
				iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
				ImageLoader.getInstance().displayImage(url, iv, ImageOption.getInstance().getOption_main());
				pages.add(iv);
			}
		}
		setPages(pages);
	}

	/**
	 * 活动详情的图片轮播; 再次调用时替换原有页面
	 */
	public void setActionDetailImgs(List<String> urls) {
		// Builds the same image pages as setURLDatas.
		setURLDatas(urls);
	}

	/**
	 * 精彩活动轮播. WheelActData carries no image address, so each page shows the item's broadcast
	 * text; a tap opens the item's target.
	 */
	public void setActs(List<WheelAct> acts) {
		List<View> pages = new ArrayList<View>();
		if (acts != null) {
			for (final WheelAct act : acts) {
				TextView tv = new TextView(context);
				tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
				tv.setGravity(Gravity.CENTER);
				int padding = getResources().getDimensionPixelOffset(R.dimen.space_9dp);
				tv.setPadding(padding, padding, padding, padding);
				tv.setBackgroundResource(R.color.appcolor);
				tv.setTextColor(getResources().getColor(R.color.white));
				// A null item or data leaves the page blank, and actIntent then ignores its tap.
				if (act != null && act.getData() != null) {
					tv.setText(act.getData().getBroadcast());
				}
				tv.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						actIntent(act);
					}
				});
				pages.add(tv);
			}
		}
		setPages(pages);
	}

	/**
	 * 轮播区域的高度 (px)
	 */
	public void setAdHeight(int height) {
		// Uses the vp found in initComp, which must already have layout params.
		ViewGroup.LayoutParams lp = vp.getLayoutParams();
		lp.height = height;
		vp.setLayoutParams(lp);
	}

	/**
	 * 圆点的直径 (px), 已有的圆点一并改变
	 */
	public void setPointWidth(int width) {
		pointWidth = width;
		if (points != null) {
			for (View p : points) {
				ViewGroup.LayoutParams lp = p.getLayoutParams();
				lp.width = width;
				lp.height = width;
				p.setLayoutParams(lp);
			}
		}
	}

	/**
	 * Replaces the pages and dots. The first dot starts selected and each later dot gets a 5dp left
	 * gap.
	 */
	private void setPages(List<View> pages) {
		// Drops the pending tick so the old timer cannot turn the new pages.
		h.removeMessages(0);
		group.removeAllViews();
		points = new View[pages.size()];
		for (int i = 0; i < pages.size(); i++) {
			points[i] = new View(context);
			points[i].setBackgroundResource(R.drawable.point_circle);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(pointWidth, pointWidth);
			if (i == 0) {
				points[i].setSelected(true);
			} else {
				lp.leftMargin = getResources().getDimensionPixelOffset(R.dimen.space_5dp);
			}
			group.addView(points[i], lp);
		}
		// Replaces any earlier listener, so only the current dots array is updated.
		vp.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Clears every dot before selecting one, so a single dot stays selected.
				for (View p : points) {
					p.setSelected(false);
				}
				points[position % points.length].setSelected(true);
				// Any page change, swiped or automatic, restarts the full 3 s wait.
				h.removeMessages(0);
				h.sendEmptyMessageDelayed(0, DELAY);
			}
		});
		vp.setAdapter(new BasicViewPagerAdapter(pages));
		// Arms the first tick; the listener then keeps the cycle going.
		h.sendEmptyMessageDelayed(0, DELAY);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Restarts the timer when the view is shown again, since detaching removed the pending
		// tick.
		h.removeMessages(0);
		h.sendEmptyMessageDelayed(0, DELAY);
	}

	@Override
	protected void onDetachedFromWindow() {
		// No ticks while off screen, so a removed carousel is not kept alive by its handler.
		h.removeMessages(0);
		super.onDetachedFromWindow();
	}

	/**
	 * The jump codes share their last two digits with the other target series (see RecoData), so
	 * the target is chosen by type % 100. An empty id or an unlisted code does nothing.
	 */
	private void actIntent(WheelAct act) {
		if (act == null || act.getData() == null) {
			return;
		}
		WheelActData data = act.getData();
		// For example, types 103 and 3 both open a post detail.
		switch (act.getType() % 100) {
		case 1:
			if (!TextUtils.isEmpty(data.getHtmlURL()))
				IntentUtil.go2Web(context, data.getHtmlURL());
			break;
		case 2:
			if (!TextUtils.isEmpty(data.getGoodsId()))
				IntentUtil.go2StoreDetailOri(context, data.getGoodsId());
			break;
		case 3:
		case 4:
			if (!TextUtils.isEmpty(data.getPostId()))
				IntentUtil.go2PostDetail(context, data.getPostId());
			break;
		case 5:
			if (!TextUtils.isEmpty(data.getDestinationId()))
				IntentUtil.go2Destination(context, data.getDestinationId());
			break;
		case 6:
			if (!TextUtils.isEmpty(data.getTagId()))
				IntentUtil.go2ThemePost(context, data.getTagId());
			break;
		case 7:
			if (!TextUtils.isEmpty(data.getChatUserId()))
				IntentUtil.go2ChatPerson(context, data.getChatUserId());
			break;
		case 8:
			if (!TextUtils.isEmpty(data.getGroupId()))
				IntentUtil.go2GroupInfo(context, data.getGroupId());
			break;
		case 9:
			if (!TextUtils.isEmpty(data.getUserId()))
				IntentUtil.go2HomePage(context, data.getUserId());
			break;
		case 10:
			// Runs without an id check; the destination name is passed as it is, even when empty.
			IntentUtil.go2PerfectDes(context, data.getDestinationName());
			break;
		case 11:
			if (!TextUtils.isEmpty(data.getDestinationId()))
				IntentUtil.go2DestinationList(context, data.getDestinationId(), data.getDestinationName());
			break;
		case 12:
			// Needs no data from the item.
			IntentUtil.go2InterestGroup(context);
			break;
		default:
		}
	}
}
