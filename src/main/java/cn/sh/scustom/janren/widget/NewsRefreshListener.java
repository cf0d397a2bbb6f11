package cn.sh.scustom.janren.widget;

/**
 * NewsPullToRefreshListView_circle 的刷新监听
 */
public interface NewsRefreshListener {
	/**
	 * 下拉刷新
	 */
	void onRefresh();

	/**
	 * 到底部, 加载下一页
	 */
	void onGetDown();

	/**
	 * onRefreshComplete 之后回调, 刷新或加载结束
	 */
	void onFreshComplate();
}
