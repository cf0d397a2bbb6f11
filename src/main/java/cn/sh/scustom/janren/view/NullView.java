/*
 * Shows a placeholder message in one TextView; callers set the text with setNullTip.
 */
package cn.sh.scustom.janren.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.view.basic.BasicView;

public class NullView extends BasicView {
	private TextView nulltv;

	public NullView(Context context) {
		super(context);
	}

	/**
	 * Lets the view be declared in XML layouts as well as built in code.
	 */
	public NullView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public int getLayoutId() {
		return R.layout.view_null;
	}

	@Override
	public void initComp() {
		nulltv = (TextView) findViewById(R.id.nullview);
	}

	@Override
	public void initListener() {
		
	}

	@Override
	public void initData() {
		
	}

	public void setNullTip(String nullTip) {
		// Depends on initComp having set nulltv; a null tip shows as empty text.
		nulltv.setText(nullTip);
	}

}
