package cn.sh.scustom.janren.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.view.basic.BasicView;

/**
 * 顶部标题栏: 左侧返回图标, 中间标题, 右侧文字或图标按钮
 */
public class ActionbarView extends BasicView {
	private ImageView left;
	private TextView mid;
	private TextView right;

	public ActionbarView(Context context) {
		super(context);
	}

	public ActionbarView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public int getLayoutId() {
		return R.layout.view_actionbar;
	}

	@Override
	public void initComp() {
		left = (ImageView) findViewById(R.id.actionbar_left);
		mid = (TextView) findViewById(R.id.actionbar_mid);
		right = (TextView) findViewById(R.id.actionbar_right);
		// The green bar is the default. A background given in the layout is kept, and callers may
		// change it later (for example fading it in while a page scrolls).
		if (getBackground() == null) {
			setBackgroundResource(R.color.appcolor);
		}
	}

	@Override
	public void initListener() {
	}

	public void setLeftOnClickListener(OnClickListener l) {
		left.setOnClickListener(l);
	}

	public void setMidOnClickListener(OnClickListener l) {
		mid.setOnClickListener(l);
	}

	public void setRightOnClickListener(OnClickListener l) {
		right.setOnClickListener(l);
	}

	public void setMidTxt(String txt) {
		mid.setText(txt);
	}

	public String getMidTxt() {
		return mid.getText().toString();
	}

	public void setRightTxt(String txt) {
		right.setText(txt);
	}

	/**
	 * 右侧按钮的图标, 显示在文字右边
	 */
	public void setDrawableRight(int resId) {
		setDrawableRight(getResources().getDrawable(resId));
	}

	/**
	 * 右侧按钮的图标, null 去掉图标
	 */
	public void setDrawableRight(Drawable drawable) {
		right.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
	}

	public void setLeftDrawable(int resId) {
		left.setImageResource(resId);
	}

	/**
	 * @param visibility View.VISIBLE / INVISIBLE / GONE
	 */
	public void setLeftVisible(int visibility) {
		left.setVisibility(visibility);
	}

	/**
	 * @param visibility View.VISIBLE / INVISIBLE / GONE
	 */
	public void setRightVisible(int visibility) {
		right.setVisibility(visibility);
	}

	/**
	 * A disabled button ignores taps and is drawn faded.
	 */
	public void setRightEnabled(boolean enabled) {
		right.setEnabled(enabled);
		right.setAlpha(enabled ? 1f : 0.5f);
	}

	/**
	 * 右侧按钮的选中状态, 由调用者按需切换 (如排序方向, 是否已订阅)
	 */
	public void setRightSelected(boolean selected) {
		right.setSelected(selected);
	}

	public boolean isRightSelected() {
		return right.isSelected();
	}
}
