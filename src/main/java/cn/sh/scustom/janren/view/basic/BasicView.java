/*
 * Base for LinearLayout views built from a layout resource. Every constructor ends in the
 * three-argument one, which inflates getLayoutId's layout into this view and then calls initComp
 * and initListener. initData is left to subclasses to call.
 */
package cn.sh.scustom.janren.view.basic;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public abstract class BasicView extends LinearLayout implements ImpBasicView {
	protected Context context;
	
	public BasicView(Context context) {
		this(context, null);
	}
	
	public BasicView(Context context, AttributeSet attrs) {
		this(context, attrs,0);
	}
	
	public BasicView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs,defStyle);
		this.context  = context;
		// Both hooks run inside this constructor, before any subclass field is assigned. A layout
		// id of 0 skips inflation and both hooks.
		if (getLayoutId() != 0) {
			inflate(context, getLayoutId(), this);
			initComp();
			initListener();
		}
	}
	
	/**
	 * 通过class跳转界面
	 * @param toClass
	 */
	public void startActivity(Class toClass){
		startActivity(new Intent(getContext(), toClass));
	}
	
	/**
	 * 通过Intent跳转界面
	 * @param intent
	 */
	public void startActivity(Intent intent){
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
