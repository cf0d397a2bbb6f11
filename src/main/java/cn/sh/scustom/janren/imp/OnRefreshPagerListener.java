package cn.sh.scustom.janren.imp;

/**
 * Refresh listener that also loads the next page; subclasses must implement both.
 */
public  abstract class OnRefreshPagerListener implements OnRefreshListener
{
	
	/**
	 * 
	 * @Description 下一页操作
	 * @return void
	 */
	public abstract void nextPage();
	/**
	 * 
	 * @Description 刷新操作
	 * @return void
	 */
	@Override
	public abstract void onRefresh();
}
