/*
 * Base popup that inflates a layout as its content and lets clicks outside reach the window. It
 * then runs the subclass hooks initComp, initListener and initData, in that order. findViewById
 * searches the inflated view, so the hooks can look up their widgets.
 */
package cn.sh.scustom.janren.popup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

/**
 * popupWindow基类。
 * 使用方法：子类继承此类，重写{@link #initComp()}{@link #initData()}{@link #initListener()}
 * 初始化界面组件、数据、监听。这三个方法在构造时调用，findViewById只能在initComp及其后使用。
 */
public abstract class BasicPopupWindow extends PopupWindow implements ImpComp{
	private View contentView;
	/**
	 * 铺满屏幕的popupWindow
	 * @param context:上下文
	 * @param layout：内容布局
	 */
	public BasicPopupWindow(Context context,int layout){
		this(context, layout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
	}
	/**
	 * 自定义布局、高宽
	 * @param context:上下文
	 * @param layout：内容布局
	 * @param width:宽
	 * @param height:高
	 * @param focusable:聚焦（未使用）
	 */
	public BasicPopupWindow(Context context, int layout, int width , int height,boolean focusable){
		super(width, height);
		// With layout 0 nothing is inflated and no hook runs, and findViewById then returns null.
		if(layout!=0){
			contentView = View.inflate(context, layout, null);
			setContentView(contentView);
			setOutsideTouchable(true);
			setTouchable(true);
			// The hooks run inside this constructor, before the subclass's own field initializers
			// and constructor body. Values assigned there are not yet set while the hooks run.
			initComp();
			initListener();
			initData();
		}
	}
	
	@Override
	public View findViewById(int id) {
		return contentView==null?null:contentView.findViewById(id);
	}
}
