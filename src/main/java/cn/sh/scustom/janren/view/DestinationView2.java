/*
 * Builds a home-screen block with one destination banner, whose image and name come from the
 * IndexBlockData passed to the constructor, above a ViewPager with dot indicators. Tapping the
 * banner opens DestinationActivity for that destination's skip id. setViewPagerAdapter adds one
 * dot per page, and the page-change listener turns the dot of the selected page green and the rest
 * gray.
 */
package cn.sh.scustom.janren.view;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.mirilix.jr.model.data.IndexBlockData;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.activity.DestinationActivity;
import cn.sh.scustom.janren.adapter.FragmentViewPagerAdapter;
import cn.sh.scustom.janren.image.ImageOption;
import cn.sh.scustom.janren.widget.EditInfo;

import com.nostra13.universalimageloader.core.ImageLoader;

public class DestinationView2 extends LinearLayout {
	private Context context;
	private LayoutInflater inflater;
	private EditInfo title;
	private ViewPager viewPager;
	private FragmentViewPagerAdapter adapter;
	private TextView[] textViews;
	private ViewGroup viewgroup;
	private ImageView topIv;
	private TextView text;
	private TextView textView;
	private ImageLoader loader;
	private MyApplication app;
	/**
	 * Must be non-null, because init reads its image URL and name at once.
	 */
	private IndexBlockData data;

	private void init() {
		loader = ImageLoader.getInstance();
		app = MyApplication.getInstance();
		inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.view_destination2, this);
		title = (EditInfo) v.findViewById(R.id.destinationview2_title);
		viewPager = (ViewPager) v.findViewById(R.id.destinationview2_viewpager);
		viewgroup = (ViewGroup) findViewById(R.id.destinationview2_viewgroup);
		// The listener exists before any dots; textViews is filled only by setViewPagerAdapter,
		// which must be called before pages can be selected.
		viewPager.setOnPageChangeListener(new MyListener());
		topIv = (ImageView) v.findViewById(R.id.destinationview2_top);
		text = (TextView) v.findViewById(R.id.destinationview2_text);
		loader.displayImage(data.getImgURL(), topIv,
				ImageOption.getInstance().getOptions_campaign());
		text.setText(data.getImgName());
		initListener();
	}

	public DestinationView2(Context c,IndexBlockData d) {
		super(c);
		context = c;
		// Assigned before init because init reads it straight away.
		data=d;
		init();
	}

	private void initListener() {
		topIv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent in = new Intent(context, DestinationActivity.class);
				in.putExtra("backName", "首页");
				in.putExtra("destinationid", data.getSkipId());
				context.startActivity(in);
			}
		});
	}

	public EditInfo getTitle() {
		return title;
	}

	public void setTitle(String s) {
		title.setTipText(s);
	}

	public FragmentViewPagerAdapter getAdapter() {
		return adapter;
	}

	/**
	 * Adds one square dot per page to viewgroup, with size and right margin both taken from
	 * viewpager_point. Only the first dot is green, matching setCurrentItem(0) below; for three
	 * pages the dots are green, gray, gray.
	 */
	public void setViewPagerAdapter(FragmentViewPagerAdapter ad) {
		viewPager.setVisibility(VISIBLE);
		adapter = ad;
		// The array length is the page count at this call, and onPageSelected indexes it by page
		// position.
		textViews = new TextView[adapter.getCount()];
		for (int i = 0; i < adapter.getCount(); i++) {
			textView = new TextView(context);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					getResources().getDimensionPixelSize(
							R.dimen.viewpager_point), getResources()
							.getDimensionPixelSize(R.dimen.viewpager_point));
			lp.setMargins(0, 0, getResources().getDimensionPixelSize(
					R.dimen.viewpager_point), 0);
			textView.setLayoutParams(lp);
			textViews[i] = textView;
			if (i == 0) {
				textViews[i].setBackgroundResource(R.drawable.dot_green);
			} else {
				textViews[i].setBackgroundResource(R.drawable.dot_gray);
			}
			viewgroup.addView(textViews[i]);
		}
		// The adapter is attached only after the dots exist, so a selection callback finds them in
		// place.
		viewPager.setAdapter(ad);
		viewPager.setCurrentItem(0);
	}

	public ImageView getTopIv() {
		return topIv;
	}

	public void setTopIv(ImageView topIv) {
		this.topIv = topIv;
	}

	public TextView getText() {
		return text;
	}

	public void setText(TextView text) {
		this.text = text;
	}

	public ViewPager getViewPager() {
		return viewPager;
	}

	public void setViewPager(ViewPager viewPager) {
		this.viewPager = viewPager;
	}

	private class MyListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {
			// The selected page's dot is set to green and every other dot to gray; selecting page
			// 1 of 3 gives gray, green, gray.
			for (int i = 0; i < textViews.length; i++) {
				textViews[position].setBackgroundResource(R.drawable.dot_green);
				if (position != i) {
					textViews[i].setBackgroundResource(R.drawable.dot_gray);
				}
			}
		}
	}
}
