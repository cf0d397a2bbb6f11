/*
 * Dialog whose right view opens the verification screen via IntentUtil and closes, and whose left
 * view only closes. setMessage(String) fills the msg text, and the dialog cancels on back or an
 * outside tap.
 */
package cn.sh.scustom.janren.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.sh.scustom.janren.BasicAlertDialog;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.tools.IntentUtil;

public class AlertVerify extends BasicAlertDialog{

	private View left,right;
	private TextView msg;
	
	public AlertVerify(Context context) {
		super(context);
		setCanceledOnTouchOutside(true);
		setCancelable(true);
	}

	@Override
	public int getLayoutId() {
		return R.layout.alert_verify;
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
		// Navigation is started before dismiss, and both buttons always close the dialog.
		right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentUtil.go2Verify(context);
				dismiss();
			}
		});
	}
	
	/**
	 * This is a String overload next to the CharSequence form. msg is null until initComp runs.
	 */
	public void setMessage(String tip){
		msg.setText(tip);
	}
	
}
