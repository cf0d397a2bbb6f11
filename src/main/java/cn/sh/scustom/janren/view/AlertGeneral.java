/*
 * Reusable confirmation dialog built from the alert_general layout. The left view only dismisses
 * it, while the right view does nothing until a caller hands a listener to setRightClick. Back and
 * outside taps also close it.
 */
package cn.sh.scustom.janren.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.sh.scustom.janren.BasicAlertDialog;
import cn.sh.scustom.janren.R;

public class AlertGeneral extends BasicAlertDialog{

	private View left,right;
	private TextView msg;
	
	public AlertGeneral(Context context) {
		super(context);
		setCanceledOnTouchOutside(true);
		setCancelable(true);
	}

	@Override
	public int getLayoutId() {
		return R.layout.alert_general;
	}

	@Override
	public void initComp() {
		left = findViewById(R.id.left);
		right = findViewById(R.id.right);
		msg = (TextView) findViewById(R.id.msg);
	}
	
	@Override
	public void initListener() {
		left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
	
	/**
	 * Call only after initComp has found the views, or right is still null. The passed listener
	 * replaces any earlier one and does not dismiss the dialog by itself.
	 */
	public void setRightClick(View.OnClickListener click){
		right.setOnClickListener(click);
	}
}
