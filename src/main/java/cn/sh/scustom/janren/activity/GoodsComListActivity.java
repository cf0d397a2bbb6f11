/*
 * Shows a goods item's comments in three swipeable pages, one per rating tier, with tab labels
 * above and a sliding cursor image underneath. initComp looks up the views, sizes the cursor and
 * builds the pages. Each page's fragment reports its comment count back through a callback that
 * rewrites its tab's label. Tapping a tab switches the pager, and the page-change listener
 * animates the cursor from the previous tab's x position to the new one and recolors the labels,
 * tracking the last page in currentIndex.
 */
package cn.sh.scustom.janren.activity;

import android.graphics.Matrix;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sh.scustom.janren.BasicActivity;
import cn.sh.scustom.janren.BasicFragment;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.adapter.BasicFragmentPagerAdapter;
import cn.sh.scustom.janren.fragment.GoodsComListFragment;
import cn.sh.scustom.janren.imp.ImpComCount;
import cn.sh.scustom.janren.view.ActionbarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品评论显示
 */
public class GoodsComListActivity extends BasicActivity{
	
	private ActionbarView actionbarView;
	private ViewPager viewpager;
	private TextView best,better,good;
	/**
	 * Pager pages in tab order: index 0 best, 1 better, 2 good; the tab clicks and onPageSelected
	 * rely on this order.
	 */
	private List<BasicFragment> fragments=new ArrayList<BasicFragment>();
	private ImageView cursor;
	/**
	 * X position of the cursor under tab 0, in pixels.
	 */
	private int offset = 0;
	private Animation animation = null;
	/**
	 * bmpW is the cursor width; one and two are the cursor's x positions under tab 1 and tab 2.
	 */
	private int bmpW,one,two;
	/**
	 * Page shown before the latest selection; onPageSelected uses it as the animation's start
	 * point, and it starts at 0 to match the initial page.
	 */
	private int currentIndex = 0;
	private String goodsId;
	@Override
	protected int getActivityLayoutId() {
		return R.layout.activity_goods_com_list;
	}

	@Override
	public void initListener() {
		actionbarView.setLeftOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		best.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				viewpager.setCurrentItem(0);
			}
		});
		better.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				viewpager.setCurrentItem(1);
			}
		});
		good.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				viewpager.setCurrentItem(2);
			}
		});
	}

	@Override
	public void initComp() {
		actionbarView=(ActionbarView) findViewById(R.id.actionbar);
		viewpager=(ViewPager) findViewById(R.id.viewpager);
		best=(TextView) findViewById(R.id.best);
		better=(TextView) findViewById(R.id.better);
		good=(TextView) findViewById(R.id.good);
		initImageView();
		initViewPager();
	}

	@Override
	public void initData() {
		
	}
	
	/**
	 * Makes the cursor one third of the screen wide and computes each tab's x position. With a
	 * 1080-pixel width: bmpW = 360, offset = (360 - 360) / 2 = 0, one = 0*2 + 360 = 360, two =
	 * 720.
	 */
	private void initImageView() {
		cursor = (ImageView) findViewById(R.id.cursor);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		bmpW=dm.widthPixels/3;
		ViewGroup.LayoutParams lp=cursor.getLayoutParams();
		lp.width=bmpW;
		offset = ((dm.widthPixels / 3 - bmpW)) / 2;
		Matrix matrix = new Matrix();
		// Shifts the cursor's drawing by offset so it starts under the first tab.
		matrix.postTranslate(offset, 0);
		cursor.setImageMatrix(matrix);
		one = offset * 2 + bmpW;
		two = one * 2;
	}
	
	private void initViewPager(){
		// The intent's actid extra is the goods id each fragment loads comments for.
		goodsId=getIntent().getStringExtra("actid");
		// Type codes run opposite to page order: page 0 gets type 3, page 1 type 2, page 2 type 1.
		GoodsComListFragment best=GoodsComListFragment.getInstance(goodsId,3);
		best.setImpComCount(new ImpComCount() {
			@Override
			public void getComListCount(int type, int count) {
				// The outer field is named explicitly because the local variable best shadows it
				// here.
				GoodsComListActivity.this.best.setText("好评 ( "+count+" )");
			}
		});
		fragments.add(best);
		GoodsComListFragment better=GoodsComListFragment.getInstance(goodsId,2);
		better.setImpComCount(new ImpComCount() {
			@Override
			public void getComListCount(int type, int count) {
				GoodsComListActivity.this.better.setText("中评 ( "+count+" )");
			}
		});
		fragments.add(better);
		GoodsComListFragment good=GoodsComListFragment.getInstance(goodsId,1);
		good.setImpComCount(new ImpComCount() {
			@Override
			public void getComListCount(int type, int count) {
				GoodsComListActivity.this.good.setText("差评 ( "+count+" )");
			}
		});
		fragments.add(good);
		viewpager.setAdapter(new BasicFragmentPagerAdapter(getSupportFragmentManager(),fragments));
		viewpager.setCurrentItem(0);
		viewpager.setOnPageChangeListener(new MyOnPageChangeListener());
		// A limit of 3 covers both other pages from any position, so all three fragments stay
		// loaded and keep their counts.
		viewpager.setOffscreenPageLimit(3);
	}
	
	private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener{
		
		@Override
		public void onPageScrollStateChanged(int state) {
			
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			
		}

		/**
		 * Builds a TranslateAnimation from the previous tab's x to the selected tab's x,
		 * highlights the selected label, greys the other two, then records index. Example with a
		 * 1080-pixel width: going from page 0 to page 2 animates from offset 0 to two 720.
		 */
		@Override
		public void onPageSelected(int index) {
			switch (index) {
			case 0:
				if (currentIndex == 1) {
					animation = new TranslateAnimation(one, 0, 0, 0);
				} else if (currentIndex == 2) {
					animation = new TranslateAnimation(two, 0, 0, 0);
				}
				good.setTextColor(getResources().getColor(R.color.textcolor_verify_left));
				better.setTextColor(getResources().getColor(R.color.textcolor_verify_left));
				best.setTextColor(0xfff16c83);
				break;
			case 1:
				if (currentIndex == 0) {
					animation = new TranslateAnimation(offset, one, 0, 0);
				} else if (currentIndex == 2) {
					animation = new TranslateAnimation(two, one, 0, 0);
				}
				good.setTextColor(getResources().getColor(R.color.textcolor_verify_left));
				best.setTextColor(getResources().getColor(R.color.textcolor_verify_left));
				better.setTextColor(0xfff16c83);
				break;
			case 2:
				if (currentIndex == 0) {
					animation = new TranslateAnimation(offset, two, 0, 0);
				} else if (currentIndex == 1) {
					animation = new TranslateAnimation(one, two, 0, 0);
				}
				better.setTextColor(getResources().getColor(R.color.textcolor_verify_left));
				best.setTextColor(getResources().getColor(R.color.textcolor_verify_left));
				good.setTextColor(0xfff16c83);
				break;
			default:
				break;
			}
			// setFillAfter keeps the cursor at the end position after the 300 ms run, since the
			// animation does not move the view itself.
			animation.setFillAfter(true);
			animation.setDuration(300);
			cursor.startAnimation(animation);
			currentIndex = index;
		}
		
	}
}
