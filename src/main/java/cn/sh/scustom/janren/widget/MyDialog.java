/*
 * Builds a two-button message dialog from an inflated layout; both buttons start hidden. The
 * chained setters fill in the title and content, and each click setter shows its button and stores
 * its callback. A click always dismisses the dialog before the stored callback, if any, is run.
 */
package cn.sh.scustom.janren.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.sh.scustom.janren.R;

public class MyDialog extends Dialog {
	private DialogClick onNegativeClick;
	private DialogClick onPositiveClick;
	private TextView title;
	private TextView content;
	private Button cancel;
	private Button sure;
	private View line;
	private View line1;

	public MyDialog(Context context) {
		super(context, R.style.dialog);
		init(context);
	}

	private void init(Context context) {
		// Inflating with a null parent means layout params from the root element are not applied
		// until setContentView attaches the view.
		View v = LayoutInflater.from(context).inflate(R.layout.alertdialog, null);
		title = (TextView) v.findViewById(R.id.dialog_title);
		content = (TextView) v.findViewById(R.id.dialog_content);
		cancel = (Button) v.findViewById(R.id.dialog_cancel);
		sure = (Button) v.findViewById(R.id.dialog_confirm);
		line = v.findViewById(R.id.dialog_line);
		line1 = v.findViewById(R.id.dialog_line1);

		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is dismissed before the callback runs, so a callback that opens
				// another dialog does not stack on this one.
				MyDialog.this.dismiss();
				if (onNegativeClick != null)
					onNegativeClick.onClick();
			}
		});

		sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MyDialog.this.dismiss();
				if (onPositiveClick != null)
					onPositiveClick.onClick();
			}
		});
		// The buttons stay hidden unless setOnNegativeClick or setOnPositiveClick is called, so a
		// dialog with neither has no buttons.
		cancel.setVisibility(View.GONE);
		sure.setVisibility(View.GONE);
		setContentView(v);
	}

	public MyDialog setContentTitle(String str_title) {
		this.title.setText(str_title);
		return this;
	}

	public MyDialog setContent(String str_content) {
		this.content.setText(str_content);
		return this;
	}
	
	public MyDialog setContent(Spanned str_content) {
		this.content.setText(str_content);
		return this;
	}

	/**
	 * A null callback is allowed; the button still shows and only dismisses.
	 */
	public MyDialog setOnNegativeClick(String str_cancel, DialogClick onNegativeClick) {
		this.onNegativeClick = onNegativeClick;
		this.cancel.setText(str_cancel);
		this.cancel.setVisibility(View.VISIBLE);
		return this;
	}

	public MyDialog setOnPositiveClick(String str_positive, DialogClick onPositiveClick) {
		this.onPositiveClick = onPositiveClick;
		this.sure.setText(str_positive);
		this.sure.setVisibility(View.VISIBLE);
		return this;
	}

	public void setTitleVisibility(int visibility){
		this.title.setVisibility(visibility);
	}
	
	
	public interface DialogClick {
		public void onClick();
	}
	
	public void setLineVisibility(int visibility){
		this.line.setVisibility(visibility);
	}
	
	public void setLine1Visibility(int visibility){
		this.line1.setVisibility(visibility);
	}

}
