/*
 * Two-button dialog with no built-in actions: initListener and initData are empty, so both views
 * stay inert until setLeftClick and setRightClick are called. Back cancels it, but an outside tap
 * does not.
 */
package cn.sh.scustom.janren.view;

import android.content.Context;
import android.view.View;

import cn.sh.scustom.janren.BasicAlertDialog;
import cn.sh.scustom.janren.R;

public class AlertPostSuccess extends BasicAlertDialog{

	private View left,right;
	
	public AlertPostSuccess(Context context) {
		super(context);
		setCanceledOnTouchOutside(false);
		setCancelable(true);
	}

	@Override
	public int getLayoutId() {
		return R.layout.alert_post_success;
	}

	@Override
	public void initComp() {
		left = findViewById(R.id.left);
		right = findViewById(R.id.right);
	}

	@Override
	public void initListener() {
		
	}
	
	/**
	 * Each setter replaces any earlier listener and does not dismiss on its own; call after
	 * initComp.
	 */
	public void setLeftClick(View.OnClickListener click){
		left.setOnClickListener(click);
	}
	
	public void setRightClick(View.OnClickListener click){
		right.setOnClickListener(click);
	}

	@Override
	public void initData() {
		
	}
	
}
