/*
 * Wrapper view that inflates v_type_txt and forwards text, selection, click listener and
 * background to the inner TextView. Those states therefore live on the child, not on this view.
 */
package cn.sh.scustom.janren.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.view.basic.BasicView;

public class ChannelTypeTextView extends BasicView {
	private TextView tv;

	public ChannelTypeTextView(Context context) {
		super(context);
	}

	@Override
	public int getLayoutId() {
		return R.layout.v_type_txt;
	}

	@Override
	public void initComp() {
		tv = (TextView) findViewById(R.id.txt);
	}

	@Override
	public void initListener() {
	}

	/**
	 * Does not call super, so the wrapper's own selected state never changes, and isSelected
	 * reports the child's.
	 */
	@Override
	public void setSelected(boolean selected) {
		tv.setSelected(selected);
	}

	public void setText(String text) {
		tv.setText(text);
	}
	
	@Override
	public boolean isSelected() {
		return tv.isSelected();
	}
	
	/**
	 * Clicks register only on the inner TextView's area, not on any padding of the wrapper.
	 */
	@Override
	public void setOnClickListener(View.OnClickListener l) {
		tv.setOnClickListener(l);
	}
	
	@Override
	public void setBackgroundResource(int resid) {
		tv.setBackgroundResource(resid);
	}

}
