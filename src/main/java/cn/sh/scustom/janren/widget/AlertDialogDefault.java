/*
 * A dialog with a title, a text body and confirm and cancel buttons. BasicDialog sets the layout
 * and calls initComp and initListener from its constructor. Either button notifies the
 * CancelConfirmListener, if one is set, and then closes the dialog.
 */
package cn.sh.scustom.janren.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.sh.scustom.janren.R;

/**
 * 只有确定和取消的 默认的dialog
 * 
 */
public class AlertDialogDefault extends BasicDialog {
	private View cancel;
	private View confirm;
	private TextView content;
	private TextView title;
	private View line;

	public AlertDialogDefault(Context context) {
		super(context);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.view_default_alertdialog;
	}

	@Override
	protected void initComp() {
		cancel = findViewById(R.id.cancel);
		confirm = findViewById(R.id.confirm);
		content = (TextView) findViewById(R.id.content);
		title = (TextView) findViewById(R.id.title);
		line = findViewById(R.id.line);
	}

	@Override
	protected void initListener() {
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// In both buttons the listener is called before dismiss, and a missing listener
				// only skips the callback.
				if (cancelConfirmListener != null) {
					cancelConfirmListener.onCancelClick(v);
				}
				dismiss();
			}
		});
		confirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (cancelConfirmListener != null) {
					cancelConfirmListener.onConfirmClick(v);
				}
				dismiss();
			}
		});
	}

	/**
	 * Hiding either button also hides the divider line between them.
	 */
	protected void hideCancel(){
		cancel.setVisibility(View.GONE);
		line.setVisibility(View.GONE);
	}
	
	protected void hideConfirm(){
		confirm.setVisibility(View.GONE);
		line.setVisibility(View.GONE);
	}
	
	public void setContent(String s) {
		content.setText(s);
	}

	/**
	 * Writes into the layout's own title view instead of calling Dialog.setTitle.
	 */
	@Override
	public void setTitle(CharSequence s) {
		title.setText(s);
	}

	@Override
	public void dismiss() {
		// Any exception from closing is printed and swallowed, so callers never receive it.
		try {
			super.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


}
