/*
 * Base for dialogs in the dialog style. The constructor sets the content view from getLayoutId and
 * then calls initComp and initListener, so subclasses find their views and wire clicks there.
 * Subclasses notify cancelConfirmListener from their buttons.
 */
package cn.sh.scustom.janren.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import cn.sh.scustom.janren.R;

/**
 * 基础dialog
 * 
 */
public abstract class BasicDialog extends Dialog {
	protected CancelConfirmListener cancelConfirmListener;

	public BasicDialog(Context context) {
		// 设置布局
		super(context, R.style.dialog);
		// The hooks below run inside this constructor, before subclass field initializers. A
		// subclass field with an initializer would therefore overwrite what initComp assigned to
		// it.
		int layouid = getLayoutId();
		setContentView(layouid);
		// 初始化控件
		initComp();
		initListener();
	}

	private BasicDialog(Context context, boolean cancelable,
			OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	private BasicDialog(Context context, int theme) {
		super(context, theme);
	}

	public void setCancelConfirmListener(
			CancelConfirmListener cancelConfirmListener) {
		this.cancelConfirmListener = cancelConfirmListener;
	}

	protected abstract int getLayoutId();

	protected abstract void initComp();

	protected abstract void initListener();

	public static interface CancelConfirmListener {
		public void onCancelClick(View v);

		public void onConfirmClick(View v);
	}
}
