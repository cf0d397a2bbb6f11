package cn.sh.scustom.janren.imp;

/**
 * 刷新监听
 */
public interface OnRefreshListener {
	/**
	 * 刷新操作
	 */
	void onRefresh();
}
