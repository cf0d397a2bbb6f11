/*
 * Shows the registration agreement page, with the action bar's left button going back.
 */
package cn.sh.scustom.janren.activity;

import android.view.View;

import cn.sh.scustom.janren.BasicActivity;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.view.ActionbarView;

public class RegisterTreatyActivity extends BasicActivity {

	@Override
	protected int getActivityLayoutId() {
		return R.layout.activity_register_treaty;
	}

	@Override
	protected void initComp() {
		
	}

	@Override
	protected void initListener() {
		ActionbarView actionbarView = (ActionbarView) this.findViewById(R.id.actionbar);
		actionbarView.setLeftOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RegisterTreatyActivity.this.onBackPressed();
			}
		});
	}

	@Override
	protected void initData() {
		
	}
}
