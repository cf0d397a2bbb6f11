/*
 * Shows a fixed agreement layout under an action bar. It reads no intent data and returns no
 * result.
 */
package cn.sh.scustom.janren.activity;

import android.view.View;

import cn.sh.scustom.janren.BasicActivity;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.view.ActionbarView;

/**
 * 当地人认证的服务协议页 (IntentUtil.go2VerifyTreaty, 没有 extra)
 */
public class LocalServiceTreatyActivity extends BasicActivity {

	private ActionbarView actionbarView;

	@Override
	protected int getActivityLayoutId() {
		return R.layout.activity_local_service_treaty;
	}

	@Override
	protected void initComp() {
		actionbarView = (ActionbarView) findViewById(R.id.actionbar);
	}

	@Override
	protected void initListener() {
		// The left action-bar button acts like the system back key.
		actionbarView.setLeftOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	@Override
	protected void initData() {
		actionbarView.setMidTxt("服务协议");
	}
}
