/*
 * Shows a dialog with a main text, an optional second text, and an action view. The second line is
 * hidden when its text is null or empty. By default the action dismisses the dialog; setAction
 * replaces that listener.
 */
package cn.sh.scustom.janren.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.sh.scustom.janren.R;

public class MyDialog2 extends Dialog {

	private TextView content1;
	private TextView content2;
	private TextView action;

	public MyDialog2(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		View v = LayoutInflater.from(context).inflate(R.layout.alertdialog_club, null);
		content1 = (TextView) v.findViewById(R.id.alertdialog_content1);
		content2 = (TextView) v.findViewById(R.id.alertdialog_content2);
		action = (TextView) v.findViewById(R.id.alertdialog_action);
		setContentView(v);
		
		
		// This default listener only dismisses the dialog.
		action.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MyDialog2.this.dismiss();
			}
		});
	}
	
	/**
	 * Replacing the listener drops the default dismissal, so the new listener must dismiss the
	 * dialog itself if needed.
	 */
	public void setAction(View.OnClickListener lis) {
		this.action.setOnClickListener(lis);
	}
	
	public MyDialog2 setContentTitle(String c1, String c2) {
		this.content1.setText(c1);
		if (TextUtils.isEmpty(c2)) {
			this.content2.setVisibility(View.GONE);
		} else {
			this.content2.setText(c2);
			this.content2.setVisibility(View.VISIBLE);
		}
		return this;
	}

}
