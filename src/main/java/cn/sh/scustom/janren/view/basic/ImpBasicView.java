package cn.sh.scustom.janren.view.basic;

/**
 * 由布局构建的界面组件: 布局id, 查找控件, 设置监听, 填充数据
 */
public interface ImpBasicView {
	/**
	 * 要加载的布局id, 0 表示不加载
	 */
	int getLayoutId();

	/**
	 * 查找控件
	 */
	void initComp();

	/**
	 * 设置监听
	 */
	void initListener();

	/**
	 * 填充数据
	 */
	void initData();
}
