/*
 * Dialog whose left view closes it and also finishes the host screen, and whose right view only
 * closes it. setMessage fills the msg text view.
 */
package cn.sh.scustom.janren.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.sh.scustom.janren.BasicAlertDialog;
import cn.sh.scustom.janren.R;

public class AlertInsurance extends BasicAlertDialog{

	private View left,right;
	private TextView msg;
	
	public AlertInsurance(Context context) {
		super(context);
		setCanceledOnTouchOutside(true);
		setCancelable(true);
	}

	@Override
	public int getLayoutId() {
		return R.layout.alert_insurance;
	}

	@Override
	public void initComp() {
		left = findViewById(R.id.left);
		right = findViewById(R.id.right);
		msg = (TextView) findViewById(R.id.msg);
	}
	
	/**
	 * Writes straight to msg, so it must come after initComp; before that msg is null.
	 */
	@Override
	public void setMessage(CharSequence message) {
		msg.setText(message);
	}
	
	@Override
	public void initListener() {
		// The cast in this handler needs the dialog's context to be an Activity, or a
		// ClassCastException is thrown on tap.
		left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				((Activity)context).finish();
			}
		});
		right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
	
}
