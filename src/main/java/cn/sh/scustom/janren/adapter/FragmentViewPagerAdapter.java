/*
 * Serves a caller-supplied fragment list to a ViewPager through FragmentStatePagerAdapter, which
 * can save and discard the state of pages that leave view; a null list gives zero pages.
 */
package cn.sh.scustom.janren.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * 以给定 Fragment 列表为页卡的 ViewPager 适配器。
 * 页卡总是取列表里的实例，所以每次换上新的适配器都显示新列表的 Fragment。
 */
public class FragmentViewPagerAdapter extends FragmentStatePagerAdapter {

	private List<Fragment> fragments;

	public FragmentViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		// The position comes from the pager and stays below getCount(), so a null list is never
		// indexed here.
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments == null ? 0 : fragments.size();
	}
}
