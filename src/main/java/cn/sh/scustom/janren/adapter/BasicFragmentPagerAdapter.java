package cn.sh.scustom.janren.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.sh.scustom.janren.BasicFragment;

import java.util.List;

/**
 * 页卡为 BasicFragment 的 ViewPager 适配器。页卡标题取自各 Fragment 的 {@link BasicFragment#getTitle()}
 */
public class BasicFragmentPagerAdapter extends FragmentPagerAdapter {

	private List<BasicFragment> fragments;

	public BasicFragmentPagerAdapter(FragmentManager fm, List<BasicFragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments == null ? 0 : fragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// null until the fragment has set its title
		return fragments.get(position).getTitle();
	}
}
