/*
 * Tappable tip bar whose text is set through setTipText. When a BasicScrollFragment has been
 * handed in, a tap anywhere on the view asks that fragment to move to its lower screen.
 */
package cn.sh.scustom.janren.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.fragment.scroll.BasicScrollFragment;
import cn.sh.scustom.janren.view.basic.BasicView;

/**
 * "更多" 提示条, 点击切到下屏
 */
public class MoreView extends BasicView {
	private TextView tip;
	private BasicScrollFragment basicScrollFragment;

	public MoreView(Context context) {
		super(context);
	}

	public MoreView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public int getLayoutId() {
		return R.layout.view_more;
	}

	@Override
	public void initComp() {
		// setTipText writes into tip, which is only assigned here, so that call depends on this
		// lookup having run.
		tip = (TextView) findViewById(R.id.more_tip);
	}

	@Override
	public void initListener() {
		// A caller may replace this listener with its own.
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The fragment is optional: until setBasicScrollFragment is called, or after it is
				// given null, a tap does nothing instead of failing.
				if (basicScrollFragment != null) {
					basicScrollFragment.move2Down();
				}
			}
		});
	}

	public void setTipText(String text) {
		tip.setText(text);
	}

	/**
	 * 点击时切换到该页面的下屏
	 */
	public void setBasicScrollFragment(BasicScrollFragment basicScrollFragment) {
		this.basicScrollFragment = basicScrollFragment;
	}
}
