/*
 * Dialog whose right view sends the user to the member-rights screen through IntentUtil and then
 * closes, while the left view only closes. Back and outside taps also cancel it.
 */
package cn.sh.scustom.janren.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.sh.scustom.janren.BasicAlertDialog;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.tools.IntentUtil;

public class AlertGroup3 extends BasicAlertDialog{

	private View left,right;
	private TextView msg;
	
	public AlertGroup3(Context context) {
		super(context);
		setCanceledOnTouchOutside(true);
		setCancelable(true);
	}

	@Override
	public int getLayoutId() {
		return R.layout.alert_group3;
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
		// Both buttons end in dismiss, so the dialog never stays open after either choice.
		right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentUtil.go2MemberRight(context);
				dismiss();
			}
		});
	}
	
}
