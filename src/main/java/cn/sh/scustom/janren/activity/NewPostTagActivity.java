/*
 * A screen that supplies only its layout; its component, listener and data setup hooks are empty.
 */
package cn.sh.scustom.janren.activity;

import cn.sh.scustom.janren.BasicActivity;
import cn.sh.scustom.janren.R;

/**
 * 设置标签界面
 */
public class NewPostTagActivity extends BasicActivity{

	
	@Override
	protected int getActivityLayoutId() {
		return R.layout.pop_new_post_tag;
	}

	@Override
	protected void initComp() {
		
	}

	@Override
	protected void initListener() {
		
	}

	@Override
	protected void initData() {
		
	}

}
