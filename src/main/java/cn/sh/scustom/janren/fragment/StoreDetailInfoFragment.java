/*
 * Shows up to two child pages for a store record in a ViewPager: first an image-text detail page
 * when the record has image text, then an info page when it has goods info. getInstance packs the
 * record and a member-visibility flag into the arguments, and onCreate reads them back. initData
 * builds the pages and hands each one the same ImpStoreDetailChnage callback. That callback also
 * receives every page selection from the pager. setIsShowMember passes the flag on to the info
 * page once that page exists.
 */
package cn.sh.scustom.janren.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import cn.mirilix.jr.model.GoodsIntroRes;
import cn.sh.scustom.janren.BasicFragment;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.adapter.FragmentViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * Description:门店详情
 * @Package cn.sh.scustom.janren.fragment
 * @ClassName StoreDetailInfoFragment
 */
public class StoreDetailInfoFragment extends BasicFragment{

	private GoodsIntroRes res;
	private ViewPager vp;
	private FragmentViewPagerAdapter fva;
	private List<Fragment> fragmentList = new ArrayList<Fragment>();
	private StoreDetailInfoInfoFragment infoFrg;
	private StoreDetailInfoDetailFragment detailFrg;
	private boolean isShowMember;
	/**
	 * This can run before initData builds the pages. In that case only the field is stored, and
	 * the flag reaches the info page later through getInstance.
	 */
	public void setIsShowMember(boolean isShowMember) {
		this.isShowMember = isShowMember;
		if (infoFrg!=null) {
			infoFrg.setIsShowMember(isShowMember);
		}
	}

	public static StoreDetailInfoFragment getInstance(GoodsIntroRes res,boolean isShowMember){
		StoreDetailInfoFragment f = new StoreDetailInfoFragment();
		Bundle b = new Bundle();
		b.putSerializable("value", res);
		b.putBoolean("is_show", isShowMember);
		f.setArguments(b);
		return f;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// getArguments() returns null for an instance not made through getInstance, so such an
		// instance would throw here.
		res = (GoodsIntroRes) getArguments().getSerializable("value");
		isShowMember = getArguments().getBoolean("is_show");
		super.onCreate(savedInstanceState);
	}

	@Override
	protected int getFragmentLayoutId() {
		return R.layout.fragment_store_detail_info;
	}

	@Override
	protected void initComp() {
		vp = (ViewPager) findViewById(R.id.store_detail_info_vp);
		vp.setOnPageChangeListener(new MyOnPageChangeListener());
	}
	
	/**
	 * Description: 设置指定的tab
	 * @param index 
	 */
	public void setChecks(int index){
		// The call is skipped when the page is already showing. The index counts pages in
		// fragmentList order, so when the record has no image text, index 0 is the info page.
		if (index!=vp.getCurrentItem()) {
			vp.setCurrentItem(index);
		}
	}
	
	@Override
	protected void initListener() {
	}

	@Override
	protected void initData() {
		// The list is cleared first so a second initData does not append the pages twice.
		fragmentList.clear();
		if(res.getImgText()!=null){
			detailFrg = StoreDetailInfoDetailFragment.getInstance(res);
			detailFrg.setImpStoreDetailChnage(callback);
			fragmentList.add(detailFrg);
		}
		
		if(res.getGoodsInfo()!=null){
			infoFrg = StoreDetailInfoInfoFragment.getInstance(res,isShowMember);
			infoFrg.setCallback(callback);
			fragmentList.add(infoFrg);
		}
		
		fva = new FragmentViewPagerAdapter(getChildFragmentManager(), fragmentList);
		vp.setAdapter(fva);
		vp.setOffscreenPageLimit(0);
		vp.setCurrentItem(0);
	}
	
	/**
	 * Set through setCallback. It must be set before initData runs for the child pages to get it,
	 * because each page receives the value held at that moment.
	 */
	private ImpStoreDetailChnage callback;
	private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener{

		@Override
		public void onPageScrollStateChanged(int arg0) {
			
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			
		}

		@Override
		public void onPageSelected(int index) {
			// Page selections are dropped while no callback is set.
			if (callback!=null) {
				callback.storeChnage(index);
			}
		}
	}
	
	public interface ImpStoreDetailChnage{
		void storeChnage(int index);
		void move2Up();
		void move2Down();
	}

	public void setCallback(ImpStoreDetailChnage callback) {
		this.callback = callback;
	}
}
