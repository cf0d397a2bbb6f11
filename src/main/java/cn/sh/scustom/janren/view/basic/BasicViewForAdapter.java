/*
 * Built like BasicView with one switch. When getHold returns true, the layout is not inflated and
 * initComp is skipped, but initListener still runs.
 */
package cn.sh.scustom.janren.view.basic;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public abstract class BasicViewForAdapter extends LinearLayout implements
		ImpBasicView {
	protected Context context;

	public BasicViewForAdapter(Context context) {
		this(context, null);
	}

	public BasicViewForAdapter(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BasicViewForAdapter(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		if (getLayoutId() != 0) {
			// getHold is called before the subclass constructor body runs, so its result cannot
			// depend on fields that body assigns.
			if(!getHold()){
				inflate(context, getLayoutId(), this);
				initComp();
			}
			initListener();
		}
	}

	public abstract boolean getHold();

	/**
	 * 通过class跳转界面
	 * 
	 * @param toClass
	 */
	public void startActivity(Class toClass) {
		startActivity(new Intent(getContext(), toClass));
	}

	/**
	 * 通过Intent跳转界面
	 * 
	 * @param intent
	 */
	public void startActivity(Intent intent) {
		getContext().startActivity(intent);
	}

	@Override
	public abstract int getLayoutId();

	@Override
	public abstract void initComp();

	@Override
	public abstract void initListener();

	@Override
	public void initData() {

	}

}
