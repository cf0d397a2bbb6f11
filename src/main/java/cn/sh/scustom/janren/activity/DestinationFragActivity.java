/*
 * Hosts one DestinationFragment, built from the "title" extra, in the jianrenlist_main container.
 * All the work happens in initData.
 */
package cn.sh.scustom.janren.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import cn.sh.scustom.janren.BasicActivity;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.fragment.DestinationFragment;

/**
 * @description 目的地界面
 */
public class DestinationFragActivity extends BasicActivity{
	private Fragment jianrenFlag;
	
	@Override
	protected int getActivityLayoutId() {
		return R.layout.activity_jianren_list;
	}

	@Override
	protected void initComp() {
	}

	@Override
	protected void initListener() {
		
	}

	@Override
	protected void initData() {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		String title = getIntent().getStringExtra("title");
		// The fragment is looked up by its class-name tag, so one the FragmentManager already
		// holds, for example after recreation, is shown again instead of being added a second
		// time.
		jianrenFlag = fm.findFragmentByTag(DestinationFragment.class.getName());
		if (jianrenFlag == null){
			jianrenFlag = DestinationFragment.getInstance(title);
			ft.add(R.id.jianrenlist_main, jianrenFlag, DestinationFragment.class.getName());
		}else{
			ft.show(jianrenFlag);
		}
		// The commit goes through even if the activity state was already saved, at the risk of
		// this transaction being lost.
		ft.commitAllowingStateLoss();
	}

}
