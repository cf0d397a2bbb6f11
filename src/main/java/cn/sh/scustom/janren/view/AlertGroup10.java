/*
 * Dialog built from the alert_group10 layout whose left view dismisses it. The right view gets no
 * listener here, and the dialog also closes on back or an outside tap.
 */
package cn.sh.scustom.janren.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.sh.scustom.janren.BasicAlertDialog;
import cn.sh.scustom.janren.R;

public class AlertGroup10 extends BasicAlertDialog{

	private View left,right;
	private TextView msg;
	
	public AlertGroup10(Context context) {
		super(context);
		setCanceledOnTouchOutside(true);
		setCancelable(true);
	}

	@Override
	public int getLayoutId() {
		return R.layout.alert_group10;
	}

	@Override
	public void initComp() {
		left = findViewById(R.id.left);
		right = findViewById(R.id.right);
		msg = (TextView) findViewById(R.id.msg);
	}

	/**
	 * Must run after initComp, since left has to be found already or the call throws.
	 */
	@Override
	public void initListener() {
		left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
	
}
