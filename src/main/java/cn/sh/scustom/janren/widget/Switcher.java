/*
 * A labelled toggle. The widget_switcher layout is inflated into this RelativeLayout, its tip
 * TextView and CheckBox are kept, and each check-state change of the CheckBox is forwarded to an
 * optional ICheckedChanged listener. init runs from every constructor, so the child references
 * exist before any setter is used.
 */
package cn.sh.scustom.janren.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sh.scustom.janren.R;

public class Switcher extends RelativeLayout implements
		CompoundButton.OnCheckedChangeListener {
	private TextView tip;
	private CheckBox switcher;
	private ICheckedChanged callBack;

	public Switcher(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public Switcher(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public Switcher(Context context) {
		super(context);
		init();
	}

	private void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.widget_switcher,
				this);
		tip = (TextView) findViewById(R.id.w_edit_tip);
		switcher = (CheckBox) findViewById(R.id.w_edit_info);
		switcher.setOnCheckedChangeListener(this);
	}

	public void setTipText(String tipString) {
		tip.setText(tipString);
	}

	public void setTipTextColor(int color) {
		tip.setTextColor(color);
	}

	public void setInfoText(String infoString) {
		switcher.setText(infoString);
	}

	public void setInfoTextColor(int color) {
		switcher.setTextColor(color);
	}

	/**
	 * Sets the CheckBox background, the same as setCheckBoxIcon does.
	 */
	public void setInfoBackGround(int resid) {
		switcher.setBackgroundResource(resid);
	}

	public void setOnChangeListener(ICheckedChanged callBack) {
		this.callBack = callBack;
	}

	public void setCheckBoxChecked(boolean checked) {
		// CompoundButton notifies its listener only when the state actually changes. A
		// programmatic change therefore also reaches callBack, while setting the current value
		// fires nothing.
		switcher.setChecked(checked);
	}
	public boolean getCheckBoxChecked() {
		return switcher.isChecked();
	}
	public void setCheckBoxIcon(int resid) {
		switcher.setBackgroundResource(resid);
	}

	public interface ICheckedChanged {
		void onCheckChanged(boolean isChecked);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// With no listener set, check changes are ignored.
		if (callBack != null) {
			callBack.onCheckChanged(isChecked);
		}
	}
}
