package cn.sh.scustom.janren.popup;

import android.view.View;

/**
 * 界面组件的初始化步骤
 */
public interface ImpComp {
	/**
	 * 初始化组件
	 */
	void initComp();

	/**
	 * 初始化监听
	 */
	void initListener();

	/**
	 * 初始化数据
	 */
	void initData();

	/**
	 * 在内容布局中查找组件
	 */
	View findViewById(int id);
}
